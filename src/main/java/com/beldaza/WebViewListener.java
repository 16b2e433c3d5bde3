/*
 * Told by WebViewActivity when the page is left.
 */
package com.beldaza;

public interface WebViewListener {

    void onWebviewFinish();
}
