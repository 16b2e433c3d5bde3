/*
 * The game activity's lifecycle, as MainApplication forwards it to the SDK.
 */
package com.beldaza;

import android.content.Intent;
import android.os.Bundle;

/**
 * Each method carries the Activity callback of the same name, with the same parameter types;
 * StartBaseActivity's overrides are where those callbacks begin.
 */
public interface ActivityLifeListener {

    /**
     * savedInstanceState is null on a first start and non-null when the activity is re-created, as
     * in Activity.onCreate.
     */
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
