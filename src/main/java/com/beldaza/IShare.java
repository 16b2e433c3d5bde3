/*
 * Plugin type 4: sharing.
 */
package com.beldaza;

import android.content.Intent;

public interface IShare {

    boolean isSupportMethod(String methodName);

    /**
     * ShareParams carries what is to be shared.
     */
    void share(ShareParams params);

    /**
     * Takes the arguments of Activity.onActivityResult, ready for forwarding.
     */
    void onActivityResult(int requestCode, int resultCode, Intent resultIntent);
}
