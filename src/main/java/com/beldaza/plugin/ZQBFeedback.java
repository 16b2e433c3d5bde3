/*
 * Offers one shared way to open the feedback screen of the IFeedback plugin that PluginFactory
 * returns for the number used in init. Calls made before a successful init are skipped, and
 * isPluginInited writes an error log each time.
 */
package com.beldaza.plugin;

import com.beldaza.IFeedback;
import com.beldaza.PluginFactory;
import com.beldaza.utils.Logger;

public class ZQBFeedback {
    private static ZQBFeedback instance = null;
    /**
     * Null until init, and stays null if the factory returns null.
     */
    private IFeedback feedbackPlugin = null;

    private ZQBFeedback() {

    }

    public static ZQBFeedback getInstance() {
        if (instance == null) {
            instance = new ZQBFeedback();
        }
        return instance;
    }

    /**
     * Init the feedback plugin
     */
    public void init() {
        Logger.d("ZQSDK PLUGIN", "ZQBFeedback init()");
        feedbackPlugin = (IFeedback) PluginFactory.getInstance().initPlugin(7);
    }

    /**
     * Determine whether the plugin supports the specified method
     *
     * @param name 方法名
     * @return
     */
    public boolean isSupport(String name) {
        // Because isSupport goes through isPluginInited, even a simple capability check writes an
        // error log when no plugin is loaded.
        if (isPluginInited()) {
            return feedbackPlugin.isSupportMethod(name);
        }
        return false;
    }

    /**
     * Open feedback.
     */
    public void openFeedback() {
        Logger.d("ZQSDK PLUGIN", "ZQBFeedback openFeedback()");
        if (isPluginInited()) {
            feedbackPlugin.openFeedback();
        }
    }

    /**
     * Determine whether the plugin is inited or inited failed
     *
     * @return result
     */
    private boolean isPluginInited() {
        // Logs and returns false on null, so callers only need to test the boolean.
        if (feedbackPlugin == null) {
            Logger.e("ZQSDK PLUGIN", "The feedback plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }

}
