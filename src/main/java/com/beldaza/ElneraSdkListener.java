/*
 * The game's listener: every result the SDK hands the game, as JSON text.
 */
package com.beldaza;

public interface ElneraSdkListener {

    void onInitComplete(String initResult);

    void onLoginResult(String loginResult);

    void onLogoutResult(String logoutResult);

    void onChangeAccountResult(String result);

    void onPayResult(String payResult);

    void onExitAppResult();

    void onResult(String result);
}
