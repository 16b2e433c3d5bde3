/*
 * The results that come back to the SDK from the channel and from MainApplication.onResult, on
 * their way to the game's ElneraSdkListener.
 */
package com.beldaza;

import com.beldaza.models.LoginData;
import com.beldaza.models.PayData;

public interface RequestBase {

    void onInitComplete(int code, String msg);

    void onLoginedRequest(LoginData data, int type);

    void onPaidRequest(PayData data, int status);

    void onLogoutRequest(int code);

    void onChangeAccountRequest(LoginData loginData, int status);

    void onExitAppRequest();

    void onRequest(String requestCode, String ret);
}
