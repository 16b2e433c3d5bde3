/*
 * Shows a splash image that fades in once, then decides how to reach the game activity. On Android
 * 6+ with a target SDK of 6+, missing permissions lead through an optional privacy-protocol dialog
 * and then a runtime permission request. Two preference files remember whether the protocol was
 * accepted and whether a permission request was ever denied, so later launches can skip those
 * steps. Every branch, including a declined protocol, a denied request or an activity result, ends
 * in startGameActivity, which launches the game and finishes this screen.
 */
package com.beldaza;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beldaza.permissions.OnPermissionCallback;
import com.beldaza.permissions.ZQPermissions;
import com.beldaza.utils.Logger;
import com.beldaza.utils.ProtocolDialog;

import java.util.List;

public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity";

    /**
     * Checked together by ZQPermissions.isGranted; the game starts without any dialog only when
     * both are already held.
     */
    static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Holds SP_PROTOCOL_KEY, where 1 means the protocol was accepted; permission_sp holds
     * permission_refuse_status.
     */
    private SharedPreferences protocol_sp;
    SharedPreferences permission_sp = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is found by name at runtime, so a layout named zq_splash must exist in the
        // host package.
        setContentView(getResources().getIdentifier("zq_splash", "layout", getPackageName()));
        // On Android 9+ the window goes fullscreen and lays out into the short-edge display
        // cutout.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        protocol_sp = getSharedPreferences(ProtocolDialog.SP_NAME, MODE_PRIVATE);
        permission_sp = getSharedPreferences("sdkpermission", MODE_PRIVATE);
        appendAnimation();

    }

    private void appendAnimation() {
        Logger.d(TAG, "start appendAnimation");
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
        // No repeats, so the fade from transparent to opaque plays once and onAnimationEnd fires
        // after about 2000 ms.
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setDuration(2000);
        int viewId = getResources().getIdentifier("zq_splash_img", "id", getPackageName());
        ImageView image = findViewById(viewId);
        // When the layout has no view named zq_splash_img, the first child of its
        // zq_splash_layout is used instead.
        if (image == null) {
            Logger.d(TAG, "image == null");
            viewId = getResources().getIdentifier("zq_splash_layout", "id", getPackageName());
            RelativeLayout layout = findViewById(viewId);
            image = (ImageView) layout.getChildAt(0);
        }
        image.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Logger.d(TAG, "onAnimationStart");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Logger.d(TAG, "onAnimationRepeat");

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Logger.d(TAG, "onAnimationEnd");
                // Runtime permissions are handled only when both the device and the app's target
                // SDK are Marshmallow or newer; otherwise the game starts at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                    boolean isGranted = ZQPermissions.isGranted(SplashActivity.this, PERMISSIONS);
                    if (isGranted) {
                        Logger.d(TAG, "onAnimationEnd isGranted true");
                        startGameActivity();
                    } else {

                        Logger.d(TAG, "onAnimationEnd isGranted false");
                        // Only the exact value "no" skips the protocol step; any other value,
                        // including null, goes through the protocol check.
                        String showSdkProtocol = MainApplication.getInstance().getPropertiesByKey("ProtocolPrivacy");
                        if ("no".equals(showSdkProtocol)) {
                            openPermissions();
                        } else {
                            int isAgree = protocol_sp.getInt(ProtocolDialog.SP_PROTOCOL_KEY, 0);
                            ProtocolDialog dlg = new ProtocolDialog(SplashActivity.this);
                            dlg.setCallback(new ProtocolDialog.ProtocolDialogCallback() {
                                @Override
                                public void agree() {

                                    openPermissions();
                                }

                                @Override
                                public void cancel() {

                                    // Declining the protocol skips the permission request and
                                    // starts the game anyway.
                                    startGameActivity();
                                }
                            });
                            // The dialog cannot be dismissed by the back key or an outside touch,
                            // so only agree or cancel leave it.
                            dlg.setCanceledOnTouchOutside(false);
                            dlg.setCancelable(false);
                            Logger.d(TAG, "onAnimationEnd isAgree " + isAgree);
                            // Example: a stored value of 1 goes straight to the permission
                            // request, while the default 0 shows the dialog.
                            if (isAgree != 1) {
                                dlg.show();
                            } else {
                                openPermissions();
                            }
                        }
                    }
                } else {
                    Logger.d(TAG, "onAnimationEnd VERSION " + Build.VERSION.SDK_INT);
                    startGameActivity();
                }
            }
        });
    }

    /**
     * Decides between requesting permissions and starting the game directly; every path ends in
     * startGameActivity.
     */
    private void openPermissions() {

        String isHidePermissionDialog = MainApplication.getInstance().getPropertiesByKey("isHidePermission");
        // Boolean.parseBoolean gives true only for "true", ignoring case; null or any other text
        // gives false, so the request goes ahead.
        boolean flag = Boolean.parseBoolean(isHidePermissionDialog);
        // Once a request has been denied, later launches skip the request entirely.
        boolean is_refuse = permission_sp.getBoolean("permission_refuse_status", false);
        if (is_refuse) {
            flag = true;
        }

        if (flag) {
            startGameActivity();
        } else {
            ZQPermissions.with(this)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .permission(Manifest.permission.READ_PHONE_STATE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                Logger.d(TAG, "获取权限成功");
                            } else {
                                Logger.d(TAG, "获取权限成功，部分权限未正常授予");
                            }
                            startGameActivity();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                Logger.d(TAG, "被永久拒绝授权，请手动授予权限");
                            } else {
                                Logger.d(TAG, "获取权限失败");
                            }
                            // commit writes synchronously, so the refusal flag is stored before
                            // the game activity starts.
                            permission_sp.edit().putBoolean("permission_refuse_status", true).commit();
                            startGameActivity();
                        }
                    });
        }
    }

    /**
     * Loads the game activity class by name, launches it and finishes the splash so it does not
     * stay on the back stack. If the class cannot be loaded, the exception is printed and the
     * splash stays open.
     */
    private void startGameActivity() {
        try {
            Class c = Class.forName(MainApplication.getInstance().getPropertiesByKey("ZQSDK_Game_Activity"));
            Intent intent = new Intent(this, c);
            startActivity(intent);
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Any returning result, whatever its request or result code, launches the game.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "onActivityResult");
        startGameActivity();
    }
}
