/*
 * Triggers an update check through an IUpdate plugin loaded from PluginFactory under 8, held by
 * one instance made on first use. queryUpdate works only after init has loaded the plugin.
 */
package com.beldaza.plugin;

import com.beldaza.IUpdate;
import com.beldaza.PluginFactory;
import com.beldaza.utils.Logger;

public class ZQBUpdate {
    private static ZQBUpdate instance = null;
    private IUpdate updatePlugin;

    static public ZQBUpdate getInstance() {
        if (ZQBUpdate.instance == null)
            ZQBUpdate.instance = new ZQBUpdate();
        return ZQBUpdate.instance;
    }

    private ZQBUpdate() {
    }

    public void init() {

        Logger.d("ZQSDK PLUGIN", "ZQBUpdate init()");
        updatePlugin = (IUpdate) PluginFactory.getInstance().initPlugin(
                8);

    }

    public void queryUpdate() {
        Logger.d("ZQSDK PLUGIN", "ZQBUpdate queryUpdate()");
        if (isPluginInited()) {
            updatePlugin.queryUpdate();
        }
    }

    /**
     * Returns false and logs each time updatePlugin is null, whether init was never called or the
     * factory returned null.
     */
    private boolean isPluginInited() {
        if (updatePlugin == null) {
            Logger.e("ZQSDK PLUGIN",
                    "The update plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }
}
