/*
 * What the game asks of the SDK through MainApplication: login, payment, role reports and the
 * channel's extra calls. SdkCommonObject implements it and the channel adapter extends that.
 */
package com.beldaza;

import android.app.Activity;
import android.app.Application;

import com.beldaza.models.PayData;
import com.beldaza.models.PlayerData;

/**
 * Each call goes one way; results come back through RequestBase and not as return values, except
 * for the few getters that return text.
 */
public interface SdkBase {

    /**
     * Has a single constant, so getLoginCode can return only Success or null.
     */
    enum LoginCode {
        Success
    }

    /**
     * PluginFactory.initPlugin passes what this returns to a plugin's one-argument constructor
     * and, when it is null, uses the no-argument constructor.
     */
    Activity getCurrentContext();

    void setCurrentActivity(Activity activity);

    void initCommonSdkObject(Activity act);

    void onActivityCreate(Activity act);

    void onActivityDestroy();

    void onApplicationStart(Application application);

    void onApplicationTerminate();

    void onGameResume();

    void onGameFade();

    void onKeyBack();

    void setGameActivity(Activity gameActivity);

    void setMainActivity(Activity mainActivity);

    void setRestartWhenSwitchAccount(boolean restart);

    /**
     * Two forms of login: plain, or with an int login id.
     */
    void login();

    void login(int loginId);

    void logout();

    void changeAccount();

    LoginCode getLoginCode();

    void pay(PayData data);

    void createRole(PlayerData data);

    void enterGame(PlayerData data);

    void userUpLevel(PlayerData data);

    void uploadScore(String strScore, String topnId);

    void showUserCenter();

    void showToolBar();

    void destroyToolBar();

    /**
     * callMethod names one of the channel's extra calls as text, with or without a data string.
     */
    void callMethod(String method);

    void callMethod(String method, String data);

    String getPlatformId();

    String getNotifyUri();

    /**
     * getIsAntiAddiction and getOAID return nothing despite their names, so no value comes back
     * from the call itself.
     */
    void getIsAntiAddiction();

    String getAppKey();

    String getAppId();

    String getAppSecret();

    void getOAID();
}
