/*
 * Makes the plugins that the plugin wrappers cast to their interfaces. Which class serves which
 * plugin type is read from assets/pluginConfig.properties ("type=class name"). It also reads the
 * application's manifest meta-data. SdkMainApplication calls it from getResources, so it touches
 * the context's assets and package manager only, never its resources.
 */
package com.beldaza;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.beldaza.utils.Logger;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PluginFactory {

    private static final String TAG = "PluginFactory";
    private static final String PLUGIN_CONFIG = "pluginConfig.properties";

    /**
     * Made on the first getInstance call and kept for the life of the process.
     */
    private static PluginFactory instance;

    /**
     * Plugin type number to class name, filled by loadPluginInfo and read by initPlugin, each
     * under this map's own monitor.
     */
    private final Map<Integer, String> pluginClasses = new HashMap<Integer, String>();

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * 读取插件配置
     */
    public void loadPluginInfo(Context context) {
        // A missing or unreadable config returns before the clear, so the previous mapping stays
        // as it was.
        Properties p = new Properties();
        try {
            try (InputStream in = context.getAssets().open(PLUGIN_CONFIG)) {
                p.load(in);
            }
        } catch (Exception e) {
            Logger.e(TAG, "no plugin config: " + e.getMessage());
            return;
        }
        synchronized (pluginClasses) {
            // Clearing first means the config replaces the mapping instead of adding to it.
            pluginClasses.clear();
            for (String type : p.stringPropertyNames()) {
                try {
                    // Key and value are trimmed, so "18 = SomeAds " maps 18 to "SomeAds"; a key
                    // that is not a number is logged and skipped.
                    pluginClasses.put(Integer.valueOf(type.trim()), p.getProperty(type).trim());
                } catch (NumberFormatException e) {
                    Logger.e(TAG, "bad plugin type: " + type);
                }
            }
        }
    }

    /**
     * 应用的 meta-data，没有时为空 Bundle
     */
    public Bundle getMetaData(Context context) {
        try {
            // GET_META_DATA is needed for info.metaData to be filled at all.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (Exception e) {
            Logger.e(TAG, "getMetaData: " + e.getMessage());
        }
        // Returns an empty Bundle on any failure or when there is no meta-data, so callers never
        // receive null.
        return new Bundle();
    }

    /**
     * 创建指定类型的插件，没有配置或无法创建时返回 null
     */
    public Object initPlugin(int type) {
        String name;
        synchronized (pluginClasses) {
            name = pluginClasses.get(type);
        }
        // An unconfigured type and an empty class name both give null.
        if (SDKTools.isNullOrEmpty(name)) {
            Logger.e(TAG, "no plugin for type " + type);
            return null;
        }
        try {
            Class<?> cls = Class.forName(name);
            // The candidate constructor argument is the activity that the SDK reports, and only
            // when the SDK object exists.
            SdkBase sdk = MainApplication.getInstance().getSdkInstance();
            Activity activity = sdk == null ? null : sdk.getCurrentContext();
            // The first public one-argument constructor that accepts that activity wins;
            // getConstructors returns them in no set order, so with several matches the pick isn't
            // fixed.
            for (Constructor<?> c : cls.getConstructors()) {
                Class<?>[] params = c.getParameterTypes();
                if (params.length == 1 && activity != null && params[0].isInstance(activity)) {
                    return c.newInstance(activity);
                }
            }
            // Otherwise the public no-argument constructor is used; if there is none, the
            // exception below returns null.
            return cls.newInstance();
        } catch (Exception e) {
            // Any failure, including a class that can't be found, is logged and returns null, so
            // each caller has to handle null.
            Logger.e(TAG, "can not make plugin " + name + " for type " + type + ": " + e);
            return null;
        }
    }
}
