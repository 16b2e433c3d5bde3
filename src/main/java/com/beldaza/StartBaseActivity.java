/*
 * The game's activity and the start of the SDK: onCreate hands it to MainApplication.initSdk with
 * a listener that logs every result the SDK hands the game, and the other lifecycle calls,
 * results, permission results and the back key go to MainApplication's forwarders.
 */
package com.beldaza;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beldaza.utils.Logger;

public class StartBaseActivity extends Activity {

    private static final String TAG = "StartBaseActivity";

    /**
     * Static so the current activity can be reached without a reference; the annotation quiets the
     * leak warning, and onDestroy clears the field when it still points here.
     */
    @SuppressLint("StaticFieldLeak")
    private static StartBaseActivity instance;

    /**
     * Lets outside code drop the reference as well.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Every callback only logs, so no SDK result changes this activity's state.
     */
    private final ElneraSdkListener listener = new ElneraSdkListener() {
        @Override
        public void onInitComplete(String initResult) {
            Logger.d(TAG, "onInitComplete:" + initResult);
        }

        @Override
        public void onLoginResult(String loginResult) {
            Logger.d(TAG, "onLoginResult:" + loginResult);
        }

        @Override
        public void onLogoutResult(String logoutResult) {
            Logger.d(TAG, "onLogoutResult:" + logoutResult);
        }

        @Override
        public void onChangeAccountResult(String result) {
            Logger.d(TAG, "onChangeAccountResult:" + result);
        }

        @Override
        public void onPayResult(String payResult) {
            Logger.d(TAG, "onPayResult:" + payResult);
        }

        @Override
        public void onExitAppResult() {
            Logger.d(TAG, "onExitAppResult");
        }

        @Override
        public void onResult(String result) {
            Logger.d(TAG, "onResult:" + result);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initSdk, so the field already holds this activity while the SDK starts.
        instance = this;
        // Runs on every onCreate, re-creation included, each time with this same listener.
        MainApplication.getInstance().initSdk(this, listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override calls super first and then MainApplication, so the framework has
        // done its part before the SDK hears of it.
        MainApplication.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MainApplication.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MainApplication.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MainApplication.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.getInstance().onDestroy();
        // The check leaves the field alone if another instance has set it since, so only this
        // activity's own reference is dropped.
        if (instance == this) {
            clearInstance();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MainApplication.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MainApplication.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MainApplication.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on whatever the request code; PermissionsActivity gets its own results, so those
        // never reach this point.
        MainApplication.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back doesn't finish the activity;
        // MainApplication.onKeyBack decides what happens.
        MainApplication.getInstance().onKeyBack();
    }
}
