/*
 * Sends the SDK's own statistics events (activation, logins, role creation, payment, error logs,
 * custom data) to a fixed statistics server. Each public method picks a path and hands the
 * caller's string to postRequest, which Base64-encodes it and posts it on a ThreadPoolUtils
 * worker. Callers therefore return at once and never see the response. Uploading can be switched
 * off through the ZQBInternalAnalyticsIsReport property, which getInstance reads again on every
 * call. Only uploadErrorData gets a signal back: its callback runs on the worker thread when the
 * server answers with an empty string.
 */
package com.beldaza.plugin;

import android.text.TextUtils;
import android.util.Base64;

import com.beldaza.MainApplication;
import com.beldaza.utils.HttpClientUtil;
import com.beldaza.utils.Logger;
import com.beldaza.utils.ThreadPoolUtils;

public class ZQBInternalAnalytics {
    private static ZQBInternalAnalytics instance = null;
    /**
     * Log tag for the URL, payload and response lines printed by postRequest.
     */
    private String TAG = "ZQBInternalAnalytics";

    private String requestResult = null;

    /**
     * Static and true by default, so uploads stay on unless the property turns them off. It is
     * checked when a request is queued, not when it runs.
     */
    private static boolean isReport = true;

    private ZQBInternalAnalytics() {

    }

    public static ZQBInternalAnalytics getInstance() {
        if (instance == null) {
            instance = new ZQBInternalAnalytics();
        }
        // 读取游戏包中配置文件，是否需要上传统计数据的配置
        String isUpload = MainApplication.getInstance().getPropertiesByKey("ZQBInternalAnalyticsIsReport");
        // An empty or absent property leaves the previous value in place, so removing the key does
        // not turn reporting back on. Boolean.parseBoolean ignores case and treats anything but
        // "true" as false: "TRUE" enables reporting, while "yes" or "1" disables it.
        if (!TextUtils.isEmpty(isUpload)) {
            isReport = Boolean.parseBoolean(isUpload);
        }
        return instance;
    }

    /**
     * 初始化统计插件
     */
    public void init() {
        // Only logs. No setup is needed, and getInstance alone reads the report switch.
        Logger.d("ZQSDK PLUGIN", "ZQBInternalAnalytics init()");
    }

    /**
     * 激活
     * @param data 传入参数
     */
    public void activation(String data) {
        String url = "/ZqActivation";
        // The event methods differ only in the path appended to the server address; data is sent
        // unchanged apart from the Base64 encoding in postRequest.
        postRequest(url, data);
    }

    /**
     * 登录
     * @param data 传入参数
     */
    public void login(String data) {
        String url = "/ZqLogin";
        postRequest(url, data);
    }

    /**
     * 角色登录
     * @param data 传入参数
     */
    public void loginRole(String data) {
        String url = "/ZqRoleLogin";
        postRequest(url, data);
    }

    /**
     * 创建角色事件
     * @param data 传入参数
     */
    public void createRole(String data) {
        String url = "/ZqCreateRole";
        postRequest(url, data);
    }

    /**
     * 支付事件
     * @param data 传入参数
     */
    public void pay(String data) {
        String url = "/ZqPay";
        postRequest(url, data);
    }

    /**
     * 错误日志上传
     * @param data 传入参数
     * @param callback 返回结果为空时回调
     */
    public void uploadErrorData(String data, InternalAnalyticsCallback callback) {
        String url = "/SdkError";
        // The only event that uses the callback overload of postRequest.
        postRequest(url, data, callback);
    }

    /**
     * 自定义数据上传
     * @param data 传入参数
     */
    public void uploadCustomData(String data) {
        String url = "/SdkUserDefine";
        postRequest(url, data);
    }

    /**
     * 小程序登录
     * @param data 传入参数
     */
    public void AppletLogin(String data) {
        String url = "/AppletLogin";
        postRequest(url, data);
    }

    /**
     * 发送post请求到服务器
     *
     * @param postUrl  请求路径
     * @param jsonData 要发送的数据
     */
    private void postRequest(String postUrl, String jsonData) {
        // 判断统计数据是否需要上传
        if (!isReport) {
            // When reporting is off the data is discarded at once; nothing is queued or kept for a
            // later upload.
            return;
        }
        // 启动线程，请求服务器
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // Any exception, including one from the HTTP call, is caught and only printed, so
                // a failed upload is lost without any signal to the caller.
                try {
                    Logger.d(TAG, "url:" + postUrl);
                    Logger.d(TAG, "data:" + jsonData);

                    // 服务器地址
                    String host = "https://stats.example";
                    // The URL is the fixed host plus the event path. The body is the Base64 form
                    // of jsonData's platform-default bytes, and Base64.DEFAULT inserts line
                    // breaks: a 100-byte payload becomes 136 characters, broken after the 76th,
                    // with a trailing newline.
                    String url = host + postUrl;
                    // 转BASE64
                    String sendData = Base64.encodeToString(jsonData.getBytes(), Base64.DEFAULT);
                    Logger.d(TAG, "request url:" + url);
                    // Blocks this worker thread until the response arrives; the result is only
                    // logged, never returned.
                    String result = HttpClientUtil.postJSONData(url, sendData);
                    // 响应数据，打印信息
                    Logger.d(TAG, "result:" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送post请求到服务器
     *
     * @param postUrl  请求路径
     * @param jsonData 要发送的数据
     * @param callback 返回结果为空时回调
     */
    private void postRequest(String postUrl, String jsonData, InternalAnalyticsCallback callback) {
        // 判断统计数据是否需要上传
        if (!isReport) {
            return;
        }
        // 启动线程，请求服务器
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.d(TAG, "url:" + postUrl);
                    Logger.d(TAG, "data:" + jsonData);

                    // 服务器地址
                    String host = "https://stats.example";
                    String url = host + postUrl;
                    // 转BASE64
                    String sendData = Base64.encodeToString(jsonData.getBytes(), Base64.DEFAULT);
                    Logger.d(TAG, "request url:" + url);
                    String result = HttpClientUtil.postJSONData(url, sendData);
                    // 响应数据，打印信息
                    Logger.d(TAG, "result:" + result);

                    // The literal comparison means only an empty string triggers the callback, not
                    // a null result. The callback runs on the pool thread, so a callback that
                    // touches the UI must switch threads itself.
                    if ("".equals(result)) {
                        callback.callback();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Implemented by callers of uploadErrorData. callback takes no arguments, so it only signals
     * that the server returned an empty response.
     */
    public interface InternalAnalyticsCallback {
        void callback();
    }
}
