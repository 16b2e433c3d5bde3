/*
 * Stand-in for the channel's sign-in and billing SDK (com.quicksdk), which cannot be had here:
 * only the members the project calls. See README.md, "Stand-ins".
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Extend {

    /**
     * The real-name and anti-addiction state of the signed-in account.
     */
    static final int FUNC_REAL_NAME_INFO = 105;

    private static Extend instance;

    public static synchronized Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    public boolean isFunctionSupported(int funcType) {
        return funcType == FUNC_REAL_NAME_INFO;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack) {
        UserInfo user = User.getInstance().signedIn;
        if (funcType != FUNC_REAL_NAME_INFO) {
            callBack.onFailed("function " + funcType + " is not supported");
        } else if (user == null) {
            callBack.onFailed("nobody is signed in");
        } else {
            try {
                JSONObject info = new JSONObject();
                info.put("uid", user.getUID());
                info.put("age", user.getAge());
                info.put("realName", user.isRealName());
                info.put("resumeGame", user.isResumeGame());
                info.put("other", "");
                callBack.onSuccess(info);
            } catch (JSONException e) {
                callBack.onFailed(e.getMessage());
            }
        }
    }
}
