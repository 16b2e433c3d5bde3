/*
 * Application subclass that starts Bugly crash reporting once a stored protocol flag or the
 * isUseGamePermission property allows it, and also directly through the IApplicationListener proxy
 * hook. onCreate polls a private SharedPreferences value once a second on a Timer thread. The
 * first tick that finds the flag or the property set initialises CrashReport and then stops the
 * timer.
 */
package com.beldaza.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import com.quicksdk.QuickSdkApplication;
import com.beldaza.IApplicationListener;
import com.beldaza.MainApplication;
import com.beldaza.utils.ProtocolDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Timer;
import java.util.TimerTask;

public class BuglyApplication extends QuickSdkApplication implements IApplicationListener {
    private static final String TAG  = BuglyApplication.class.getSimpleName();
    private SharedPreferences protocol_sp;
    private Timer protocolTimer;
    private TimerTask protocolTask;

    @Override
    public void onCreate() {
        super.onCreate();
        protocol_sp = getApplicationContext().getSharedPreferences(ProtocolDialog.SP_NAME, Context.MODE_PRIVATE);
        protocolTimer = new Timer();
        // Polls every second until the protocol is accepted, then starts Bugly once
        protocolTask = new TimerTask(){
            @Override
            public void run() {
                // Only the value 1 enables init here; a missing key reads as 0 and polling
                // continues.
                int protocolInt = protocol_sp.getInt(ProtocolDialog.SP_PROTOCOL_KEY, 0);
                boolean isUseGamePermission = Boolean.parseBoolean(MainApplication.getInstance().getPropertiesByKey("isUseGamePermission"));
                if(protocolInt == 1 || isUseGamePermission) {
                    Log.d(TAG, "bugly init");
                    CrashReport.initCrashReport(getApplicationContext());
                    // Cancelling both the timer and this task, and clearing the fields, ends the
                    // once-a-second polling after the first successful init.
                    if(protocolTimer != null) {
                        protocolTimer.cancel();
                        protocolTimer = null;
                        cancel();
                        protocolTask = null;
                    }
                }
            }
        };
        protocolTimer.schedule(protocolTask, 0, 1000);
    }

    @Override
    public void onProxyCreate(Application application) {
        CrashReport.initCrashReport(application.getApplicationContext());
    }

    @Override
    public void onProxyAttachBaseContext(Application application, Context context) {

    }

    @Override
    public void onProxyConfigurationChanged(Application application, Configuration configuration) {

    }
}
