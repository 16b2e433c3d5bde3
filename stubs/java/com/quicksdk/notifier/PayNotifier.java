/*
 * Stand-in for the channel's sign-in and billing SDK (com.quicksdk), which cannot be had here:
 * only the members the project calls. See README.md, "Stand-ins".
 */
package com.quicksdk.notifier;

public interface PayNotifier {

    void onSuccess(String msg, String code, String extention);

    void onCancel(String msg);

    void onFailed(String msg, String code, String extention);
}
