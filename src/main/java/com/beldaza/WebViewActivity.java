/*
 * Shows the SDK's pay page. The page reports its result through the JavaScript interface "zqsdk"
 * (zqsdk.payResult(ok, orderId)), which reaches WebViewCallback.onWebviewPayFinish. Back with no
 * history, or close, tells WebViewListener.onWebviewFinish and finishes.
 */
package com.beldaza;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldaza.utils.Logger;
import com.beldaza.utils.MResource;

public class WebViewActivity extends Activity {

    private static final String TAG = "WebViewActivity";
    private static final String EXTRA_URL = "url";

    /**
     * Static hand-off slots, because listeners can't go in an Intent: startMe fills them and
     * onCreate copies them; a second startMe before onCreate overwrites the first pair, and they
     * are never cleared.
     */
    private static WebViewCallback sCallback;
    private static WebViewListener sListener;

    /**
     * Per-instance copies, so a later startMe doesn't change which callback and listener this page
     * reports to.
     */
    private WebViewCallback callback;
    private WebViewListener listener;
    private WebView webView;

    public static void startMe(Activity activity, String url, WebViewCallback callback, WebViewListener listener) {
        sCallback = callback;
        sListener = listener;
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra(EXTRA_URL, url));
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is set fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Layout and ids are looked up by name at run time, so the host app must carry resources
        // with these names.
        setContentView(MResource.getIdByName(this, "layout", "zq_base_webview_activity"));
        callback = sCallback;
        listener = sListener;

        webView = findViewById(MResource.getIdByName(this, "id", "zq_base_gameWebView"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link loads inside this WebView instead of passing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // Page scripts see the bridge as zqsdk; only its @JavascriptInterface methods can be
        // called.
        webView.addJavascriptInterface(new PayBridge(), "zqsdk");

        findViewById(MResource.getIdByName(this, "id", "zq_base_webview_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back button acts like the system Back key: page history first,
                // then close.
                onBackPressed();
            }
        });
        findViewById(MResource.getIdByName(this, "id", "zq_base_webview_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // The url comes only from the extra that startMe set.
        String url = getIntent().getStringExtra(EXTRA_URL);
        Logger.d(TAG, "load " + url);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
    }

    /**
     * The listener hears of exits through Back or close only; when the system destroys the
     * activity, it is not told.
     */
    private void close() {
        if (listener != null) {
            listener.onWebviewFinish();
        }
        finish();
    }

    /**
     * 支付页面通过 JavaScript 回传支付结果
     */
    class PayBridge {
        @JavascriptInterface
        public void payResult(boolean ok, String orderId) {
            Logger.d(TAG, "payResult " + ok + " " + orderId);
            if (callback != null) {
                callback.onWebviewPayFinish(ok, orderId);
            }
        }
    }
}
