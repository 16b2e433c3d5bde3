/*
 * Told by WebViewActivity when the pay page reports its result.
 */
package com.beldaza;

public interface WebViewCallback {

    void onWebviewPayFinish(boolean ok, String orderId);
}
