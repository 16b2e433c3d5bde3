/*
 * Shows a consent dialog for the user agreement and privacy policy, built from a layout that
 * MResource looks up by name, plus text views created in onCreate. Tapping either link opens
 * ProtocolWebViewActivity with a URL that a MainApplication property may override. Each button
 * stores the choice in shared preferences (1 for agree, 2 for refuse), dismisses the dialog and
 * notifies the ProtocolDialogCallback. The isRefusePrivacyProtocolFinishGame property is read in
 * onCreate before the buttons are wired, and it decides whether refusing also finishes the host
 * activity.
 */
package com.beldaza.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaza.MainApplication;
import com.beldaza.ProtocolWebViewActivity;

public class ProtocolDialog extends Dialog {

    private static final String TAG = "ProtocolDialog";

    /**
     * Preference file and key where the button handlers store the choice: 1 after agree, 2 after
     * refuse. Nothing is written until a button is tapped.
     */
    public static final String SP_NAME = "protocol_sp";
    public static final String SP_PROTOCOL_KEY = "SP_PROTOCOL_KEY";

    static final float[] DIMENSIONS_DIFF_LANDSCAPE = {20.0F, 60.0F};
    static final float[] DIMENSIONS_DIFF_PORTRAIT = {40.0F, 60.0F};

    private Context mContext;
    private LayoutInflater inflater;

    private String protocolUrl = "";
    private String privacyUrl = "";

    /**
     * Set in onCreate from a string property. Boolean.parseBoolean gives true only for "true" in
     * any letter case, so a missing property leaves refusal non-fatal.
     */
    private boolean isRefusePrivacyProtocolFinishGame = false;
    /**
     * Optional: both button handlers skip the notification when it is null, so it must be set
     * before a tap for the caller to hear about it.
     */
    private ProtocolDialogCallback mCallback;
    private LinearLayout protocolLayout;

    public void setCallback(ProtocolDialogCallback callback) {
        mCallback = callback;
    }

    static final FrameLayout.LayoutParams FILL =
            new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

    public ProtocolDialog(@NonNull Context context) {
        // The theme id is resolved at run time from the style name protocol_dialog rather than
        // from a generated resource constant.
        super(context, MResource.getIdByName(context, "style", "protocol_dialog"));
        mContext = context;
    }

    private LinearLayout centerLayout; // 主区域
    private TextView titleTv; // 用户协议和隐私条款标题
    private Button confirmButton; // 确定按钮
    private Button cancelButton; //拒绝退出或不同意支持后续体验游戏

    private TextView protocolTv;
    private TextView protocolTv1;
    private TextView protocolTv2;
    private TextView privacyTv;
    private TextView protocolTv3;


    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature must run before setContentView, or the window throws; it removes the
        // title bar.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        inflater = LayoutInflater.from(mContext);
        LinearLayout root = (LinearLayout) inflater.inflate(MResource.getIdByName(mContext, "layout", "zq_dialog_protocol"), null);
        setContentView(root);

        // Default link targets, used unless a click handler finds a property override.
        protocolUrl = "https://www.game-portal.example/support/agreement.html";
        privacyUrl = "https://www.game-portal.example/support/privacyN.html";

        // Must be read before initButtonBar, which uses the flag to relabel the cancel button.
        String isRefusePrivacyProtocolFinishGameStr= MainApplication.getInstance().getPropertiesByKey("isRefusePrivacyProtocolFinishGame");
        isRefusePrivacyProtocolFinishGame = Boolean.parseBoolean(isRefusePrivacyProtocolFinishGameStr) ;
        //按钮关联
        initButtonBar(root);

        titleTv = findViewById(MResource.getIdByName(mContext, "id", "uniform_dialog_title"));
        centerLayout = findViewById(MResource.getIdByName(mContext, "id", "center_layout"));

        protocolTv1 = new TextView(mContext);
        // Html.fromHtml turns the break tag into a new line and the entities into non-breaking
        // spaces that indent the second line.
        protocolTv1.setText(Html.fromHtml("尊敬的用户：<br /> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; 请您务必仔细阅读"));

        protocolTv2 = new TextView(mContext);
        protocolTv2.setText("和");

        protocolTv3 = new TextView(mContext);
        protocolTv3.setText("，并同意你已全部了解关于您的个人信息的收集使用规则。");
        privacyTv = new TextView(mContext);

        // The anchor markup only gives the text link styling; opening the page is done by the
        // click listener below.
        privacyTv.setText(Html.fromHtml("<a href=\"\">《隐私政策》</a>"));
        privacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Privacy property replaces the default unless it is empty or the literal "no".
                // The replacement is kept in the field, so it also holds for later taps.
                String privacy = MainApplication.getInstance().getPropertiesByKey("Privacy");
                if (!TextUtils.isEmpty(privacy) && !"no".equals(privacy)) {
                    privacyUrl = privacy;
                }

                Logger.d(TAG, privacyUrl);
                // Casts mContext to Activity, so the dialog must be built with an Activity context
                // or the tap throws ClassCastException.
                Intent intent = new Intent((Activity) mContext, ProtocolWebViewActivity.class);
                intent.putExtra("ad_url", privacyUrl);
                // Only the value "portrait" adds the orientation extra; any other or missing value
                // sends no orientation.
                String orientation = MainApplication.getInstance().getPropertiesByKey("orientation");
                if (!TextUtils.isEmpty(orientation)) {
                    if ("portrait".equals(orientation)) {
                        intent.putExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
                ((Activity)mContext).startActivity(intent);
            }
        });

        protocolTv = new TextView(mContext);

        protocolTv.setText(Html.fromHtml("<a href=\"\">《用户协议》</a>"));
        protocolTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same override rule as the privacy link, read from the ProtocolPrivacy property.
                String explicitVal = MainApplication.getInstance().getPropertiesByKey("ProtocolPrivacy");
                if (!TextUtils.isEmpty(explicitVal) && !"no".equals(explicitVal)) {
                    protocolUrl = explicitVal;
                }

                Logger.d(TAG, protocolUrl);
                Intent intent = new Intent((Activity) mContext, ProtocolWebViewActivity.class);
                intent.putExtra("ad_url", protocolUrl);
                String orientation = MainApplication.getInstance().getPropertiesByKey("orientation");
                if (!TextUtils.isEmpty(orientation)) {
                    if ("portrait".equals(orientation)) {
                        intent.putExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
                ((Activity)mContext).startActivity(intent);
            }
        });

        // Puts the two links and the joining word side by side in one row, between the greeting
        // above and the closing sentence below. The add order sets the on-screen order.
        protocolLayout  = new LinearLayout(mContext);
        protocolLayout.setOrientation(LinearLayout.HORIZONTAL);
        centerLayout.addView(protocolTv1);
        protocolLayout.addView(protocolTv);
        protocolLayout.addView(protocolTv2);
        protocolLayout.addView(privacyTv);
        centerLayout.addView(protocolLayout);
        centerLayout.addView(protocolTv3);

        initButtonBar(root);
    }

    private void loadWebView(String url) {
        mWebView = new WebView(getContext());
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new DialogWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        System.out.println(" mURL = " + url);
        mWebView.loadUrl(url);
        mWebView.setLayoutParams(FILL);
        centerLayout.addView(mWebView);
    }

    /**
     * initButtonBar 配置按钮
     */
    private void initButtonBar(LinearLayout root) {
        // Both buttons are found inside root, so root must be the inflated layout that holds
        // base_okBtn and base_cancelBtn.
        confirmButton = root.findViewById(MResource.getIdByName(mContext, "id", "base_okBtn"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the stored 1 is in place before the dialog
                // closes and agree() runs.
                mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(SP_PROTOCOL_KEY, 1).commit();
                ProtocolDialog.this.dismiss();
                if(mCallback != null) {
                    mCallback.agree();
                }
            }
        });
        cancelButton = root.findViewById(MResource.getIdByName(mContext, "id", "base_cancelBtn"));
        // 拒绝退出
        if (isRefusePrivacyProtocolFinishGame) {
           cancelButton.setText("拒绝并退出");
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores 2 and dismisses first, then finishes the activity and calls cancel(), so
                // the callback runs after finish() has been requested.
                mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(SP_PROTOCOL_KEY, 2).commit();
                ProtocolDialog.this.dismiss();
                // 关闭游戏
                if (isRefusePrivacyProtocolFinishGame) {
                    // With a non-Activity context the finish is skipped, and cancel() still runs.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                }
                if(mCallback!=null) {
                    mCallback.cancel();
                }
            }
        });
    }


    /**
     * agree() follows a stored 1 and cancel() follows a stored 2. Each fires after the dialog has
     * been dismissed.
     */
    public interface ProtocolDialogCallback {
        public void agree();
        public void cancel();

    }

    /**
     * Keeps navigation inside the same WebView by loading each requested URL itself and returning
     * true. Any load error closes the whole dialog.
     */
    private class DialogWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            ProtocolDialog.this.dismiss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebView.getTitle();
        }
    }
}
