/*
 * Routes share requests and activity results to an IShare plugin loaded from PluginFactory, held
 * by a single lazily created instance. init() must run before share or onActivityResult; until
 * then isPluginInited logs an error and the call is skipped.
 */
package com.beldaza.plugin;

import android.content.Intent;

import com.beldaza.IShare;
import com.beldaza.PluginFactory;
import com.beldaza.ShareParams;
import com.beldaza.utils.Logger;

public class ZQBShare {
    private static ZQBShare instance = null;
    private IShare sharePlugin;

    static public ZQBShare getInstance() {
        if (ZQBShare.instance == null) {
            ZQBShare.instance = new ZQBShare();
        }
        return ZQBShare.instance;
    }

    private ZQBShare() {
    }

    public void init() {
        Logger.d("ZQSDK PLUGIN", "ZQBShare init()");
        sharePlugin = (IShare) PluginFactory.getInstance().initPlugin(
            4);
    }

    public boolean isSupport(String methodName) {
        if (isPluginInited()) {
            return sharePlugin.isSupportMethod(methodName);
        }
        return false;
    }

    /**
     * params must be non-null, because its toString() is called for the log before the plugin
     * check.
     */
    public void share(ShareParams params) {
        Logger.d("ZQSDK PLUGIN", "ZQBShare share()");
        Logger.d("ZQSDK PLUGIN", "ZQBShare ShareParams:" + params.toString());
        if (isPluginInited()) {
            sharePlugin.share(params);
        }
    }

    /**
     * Passes all three arguments through unchanged; with no plugin loaded, the result is discarded
     * after the error log.
     */
    public void onActivityResult(int requestCode, int resultCode,
            Intent resultIntent) {
        Logger.d("ZQSDK PLUGIN", "ZQBShare onActivityResult()");
        if (isPluginInited()) {
            sharePlugin.onActivityResult(requestCode, resultCode, resultIntent);
        }
    }

    /**
     * Shared by isSupport, share and onActivityResult, so each of them logs an error whenever it
     * is called with no plugin loaded.
     */
    private boolean isPluginInited() {
        if (sharePlugin == null) {
            Logger.e("ZQSDK PLUGIN",
                "The share plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }
}
