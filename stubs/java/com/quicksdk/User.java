/*
 * Stand-in for the channel's sign-in and billing SDK (com.quicksdk), which cannot be had here:
 * only the members the project calls. See README.md, "Stand-ins".
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {

    private static final String TAG = "QuickSdkStub";
    private static User instance;

    /**
     * The account that the channel's sign-in screen would sign in; null when nobody can.
     */
    private UserInfo account = new UserInfo("100001", "player100001", 20, true, true);
    UserInfo signedIn;

    public static synchronized User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    /**
     * What the person would enter on the channel's sign-in screen.
     */
    public void setAccount(UserInfo account) {
        this.account = account;
    }

    public void login(Activity activity) {
        if (!Sdk.getInstance().inited) {
            loginFailed("sdk is not initialised", "-1");
        } else if (account == null) {
            loginFailed("no account to sign in", "-2");
        } else {
            signIn(account);
            Log.d(TAG, "login " + signedIn.getUID());
            if (QuickSDK.getInstance().loginNotifier != null) {
                QuickSDK.getInstance().loginNotifier.onSuccess(signedIn);
            }
        }
    }

    /**
     * The account switch that the channel's own screen makes: null is the person backing out.
     */
    public void switchAccount(Activity activity, UserInfo next) {
        if (QuickSDK.getInstance().switchAccountNotifier == null) {
            return;
        }
        if (next == null) {
            QuickSDK.getInstance().switchAccountNotifier.onCancel();
        } else if (!Sdk.getInstance().inited) {
            QuickSDK.getInstance().switchAccountNotifier.onFailed("sdk is not initialised", "-1");
        } else {
            account = next;
            signIn(next);
            QuickSDK.getInstance().switchAccountNotifier.onSuccess(signedIn);
        }
    }

    public void logout(Activity activity) {
        if (QuickSDK.getInstance().logoutNotifier == null) {
            return;
        }
        if (signedIn == null) {
            QuickSDK.getInstance().logoutNotifier.onFailed("nobody is signed in", "-1");
        } else {
            Log.d(TAG, "logout " + signedIn.getUID());
            signedIn = null;
            QuickSDK.getInstance().logoutNotifier.onSuccess();
        }
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.d(TAG, (isCreateRole ? "create role " : "role ") + roleInfo);
    }

    private void signIn(UserInfo user) {
        user.setToken(UUID.randomUUID().toString());
        signedIn = user;
    }

    private void loginFailed(String msg, String code) {
        Log.d(TAG, "login failed: " + msg);
        if (QuickSDK.getInstance().loginNotifier != null) {
            QuickSDK.getInstance().loginNotifier.onFailed(msg, code);
        }
    }
}
