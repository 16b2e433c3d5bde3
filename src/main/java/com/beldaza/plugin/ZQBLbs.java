/*
 * Gives one shared entry point for starting, stopping and restarting location services through the
 * ILbs plugin that PluginFactory returns for the number used in init. Every call goes through
 * isPluginInited, which writes an error log and blocks the call when init has not run or returned
 * null.
 */
package com.beldaza.plugin;

import com.beldaza.ILbs;
import com.beldaza.PluginFactory;
import com.beldaza.utils.Logger;

public class ZQBLbs {
    private static ZQBLbs instance = null;
    private ZQBLbs() {

    }
    /**
     * Declared after the constructor but assigned only in init; null until then.
     */
    private ILbs lbsPlugin = null;
    public void init() {
        Logger.d("ZQSDK PLUGIN", "ZQBLbs init()");
        lbsPlugin = (ILbs) PluginFactory.getInstance().initPlugin(14);
    }

    public static ZQBLbs getInstance() {
        if (instance == null) {
            instance = new ZQBLbs();
        }
        return instance;
    }

    public boolean isSupport(String name) {
        if (isPluginInited()) {
            return lbsPlugin.isSupportMethod(name);
        }
        return false;
    }

    public void startLbs() {
        Logger.d("ZQSDK PLUGIN", "ZQBLbs startLbs()");
        if (isPluginInited()) {
            lbsPlugin.startLbs();
        }
    }

    public void stopLbs() {
        Logger.d("ZQSDK PLUGIN", "ZQBLbs stopLbs()");
        if (isPluginInited()) {
            lbsPlugin.stopLbs();
        }
    }

    public void reStartLbs() {
        Logger.d("ZQSDK PLUGIN", "ZQBLbs reStartLbs()");
        if (isPluginInited()) {
            lbsPlugin.reStartLbs();
        }
    }

    /**
     * Puts the null check in one place, so each skipped call leaves an error-level log line
     * instead of being dropped silently.
     */
    private boolean isPluginInited() {
        if (lbsPlugin == null) {
            Logger.e("ZQSDK PLUGIN", "The LBS plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }
}
