/*
 * Shows a web page whose address arrives in the "ad_url" intent extra, inside a full-screen
 * activity with its own back and close buttons. onCreate fixes the orientation, inflates a layout
 * looked up by name, finds the views in initView and only then configures and loads the WebView in
 * initWebView, because the WebView field is set in initView. Navigation stays inside the WebView
 * except for three app schemes and downloads, which go out as VIEW intents. Back and close share
 * one exit path that always reports RESULT_OK.
 */
package com.beldaza;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaza.utils.CircleWebView;
import com.beldaza.utils.Logger;
import com.beldaza.utils.MResource;

public class ProtocolWebViewActivity extends Activity {
    private ImageView goBack, goClose;
    private CircleWebView gameWebView;
    private String gameUrl;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // On API 26 the requested orientation is left untouched and only logged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Logger.i("ProtocolWebViewActivity", "avoid calling setRequestedOrientation when Oreo.");
        } else {
            // 1 = portrait, 2 = landscape (default)
            int orientation = getIntent().getIntExtra("orientation", 2);
            if (orientation == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else if (orientation == 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }

        // Layout and view ids are resolved by name at run time, so renaming the layout or its ids
        // breaks these lookups.
        setContentView(MResource.getIdByName(this.getApplication(), "layout", "zq_ad_webview_activity"));

        gameUrl = getIntent().getStringExtra("ad_url");

        initView();
        initWebView();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Forces software rendering for this WebView only.
        gameWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings webSettings = gameWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        gameWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only these three scheme prefixes are handed to an external VIEW intent; if
                // startActivity throws, the link is dropped (the WebView can't load these).
                if (url.startsWith("mqqapi://forward/url?") || url.startsWith("weixin://wap") || url.startsWith("tmast://appdetails?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Returning true after loading here means every other navigation, http or not, is
                // loaded by this same WebView rather than left to the default handling.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                ProtocolWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });

        // Download links are not fetched by the WebView; the URL is passed to whatever app handles
        // VIEW for it (with none, nothing happens), and the MIME type and length arguments are
        // ignored.
        gameWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Logger.d("setDownloadListener", url);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        gameWebView.loadUrl(gameUrl);
    }

    /**
     * Reacts only to what == 1: if the page is still below 100% progress, it shows a short toast
     * raised to the middle of the screen by the 0.5 vertical margin; if loading has finished,
     * nothing appears.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.d("handleMessage", "" + msg.what);
            if (msg.what == 1) {
                if (gameWebView != null && gameWebView.getProgress() < 100) {
                    Logger.d("handleMessage", "timeout.......");
                    Toast toast = Toast.makeText(ProtocolWebViewActivity.this, "网络超时", Toast.LENGTH_SHORT);
                    toast.setMargin(0, 0.5f);
                    toast.show();
                }
            }
        }
    };

    private void initView() {
        // All four views must exist in the layout; a missing id would leave a null field and fail
        // at the setVisibility or setOnClickListener calls below.
        goBack = findViewById(MResource.getIdByName(getApplication(), "id", "webview_back"));
        gameWebView = findViewById(MResource.getIdByName(getApplication(), "id", "gameWebView"));
        goClose = findViewById(MResource.getIdByName(getApplication(), "id", "webview_close"));
        mTvTitle = findViewById(MResource.getIdByName(getApplication(), "id", "webview_title"));
        mTvTitle.setVisibility(View.GONE);

        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through the WebView history first and leaves only when there is none,
                // the same rule as the hardware back key.
                if (gameWebView.canGoBack()) {
                    gameWebView.goBack();
                } else {
                    finishActivity();
                }
            }
        });

        goClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (gameWebView.canGoBack()) {
            gameWebView.goBack();
        } else {
            finishActivity();
        }
    }

    /**
     * Both exits set RESULT_OK with an empty intent, so the caller cannot tell back from close.
     */
    private void finishActivity() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
}
