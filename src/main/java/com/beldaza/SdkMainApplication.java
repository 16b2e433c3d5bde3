/*
 * Application class that forwards its lifecycle callbacks to the MainApplication singleton, either
 * as the real application or, through the onInit methods, when another Application drives it.
 * Startup also triggers an optional library entry point found by reflection. getSystemService and
 * getResources can be replaced by MainApplication's versions when isOtherProxy reports that a
 * proxy application is configured.
 */
package com.beldaza;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.beldaza.sdk.BuglyApplication;
import com.beldaza.utils.Logger;
import com.beldaza.utils.ZQBugUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SdkMainApplication extends BuglyApplication {
    private static final String TAG = "SdkMainApplication";
    @SuppressLint("StaticFieldLeak")
    private Context mContext = null;

    private Bundle metaData;


    /**
     * Order matters: error tracking and MainApplication are set up, then the reflective entry
     * point, and the superclass onCreate runs last.
     */
    public void onCreate() {
        Logger.d(TAG, "onCreate");
        ZQBugUtils.getInstance().init(getApplicationContext());

        MainApplication.getInstance().onAppCreate(this);
        // The class and method are looked up by name; if they are absent or throw, the error is
        // printed and startup carries on.
        try {
            Class libraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method initEntry = libraryClass.getMethod("InitEntry", Context.class);
            initEntry.invoke(null, this);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        super.onCreate();
    }

    public void attachBaseContext(Context base) {
        // MultiDex is installed before any other call so classes in secondary dex files can load.
        MultiDex.install(this);
        Logger.d(TAG, "attachBaseContext");
        MainApplication.getInstance().onAppAttachBaseContext(this, base);
        super.attachBaseContext(base);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Logger.d(TAG, "onConfigurationChanged");
        MainApplication.getInstance().onAppConfigurationChanged(this, newConfig);
        super.onConfigurationChanged(newConfig);
    }

    public void onInitCreate(Application application) {
        Logger.d(TAG, "onCreate");
        // Uses mContext, which is only set in onInitAttachBaseContext, so that method must be
        // called first or init receives null.
        ZQBugUtils.getInstance().init(mContext);

        MainApplication.getInstance().onAppCreate(application);
        // Runs this object's own superclass onCreate, not the passed application's.
        super.onCreate();
    }

    public void onInitAttachBaseContext(Application application, Context base) {
        mContext = base;

        MultiDex.install(application);
        Logger.d(TAG, "attachBaseContext");
        MainApplication.getInstance().onAppAttachBaseContext(application, base);
        super.attachBaseContext(base);
    }

    public void onInitConfigurationChanged(Application application, Configuration newConfig) {
        Logger.d(TAG, "onConfigurationChanged");
        MainApplication.getInstance().onAppConfigurationChanged(application, newConfig);
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public Object getSystemService(String name) {
        // MainApplication's service wins when it returns non-null; otherwise the normal lookup is
        // used. The delegate is queried twice when it answers.
        if (isOtherProxy()) {
            if (MainApplication.getInstance().getAppSystemService(this, name) == null) {
                return super.getSystemService(name);
            } else {
                return MainApplication.getInstance().getAppSystemService(this, name);
            }
        }
        return super.getSystemService(name);
    }

    @Override
    public Resources getResources() {
        if (isOtherProxy()) {
            if (MainApplication.getInstance().getAppResources(this) == null) {
                return super.getResources();
            } else {
                return MainApplication.getInstance().getAppResources(this);
            }
        }
        return super.getResources();
    }

    private boolean isOtherProxy() {
        String platformId = MainApplication.getInstance().getPropertiesByKey("PlatformId");

        // A PlatformId that is set and differs from "277" ends the check at once; a missing id or
        // "277" goes on to the plugin metadata test.
        if (platformId != null && !"277".equals(platformId)) {
            return false;
        }

        // Plugin info is loaded and metaData overwritten on every call, and getResources calls
        // this each time, so the key check always sees fresh metadata.
        PluginFactory.getInstance().loadPluginInfo(getApplicationContext());
        metaData = PluginFactory.getInstance().getMetaData(getApplicationContext());
        if (metaData.containsKey("ZQ_APPLICATION_PROXY_OTHER_NAME")) {
            return true;
        }
        return false;
    }
}
