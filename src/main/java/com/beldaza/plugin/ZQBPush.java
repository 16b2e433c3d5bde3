/*
 * Exposes push-notification control (start, stop, scheduling, tags, aliases, account binding)
 * through one shared instance that forwards to the IPush plugin PluginFactory returns for the
 * number used in init. Every method first calls isPluginInited, which writes an error log and
 * skips the call when the plugin is missing.
 */
package com.beldaza.plugin;

import com.beldaza.IPush;
import com.beldaza.PluginFactory;
import com.beldaza.utils.Logger;

public class ZQBPush {
    private static ZQBPush instance = null;
    private ZQBPush() {

    }
    /**
     * Assigned only in init; null until then, or when the factory returns null.
     */
    private IPush pushPlugin = null;
    public void init() {
        Logger.d("ZQSDK PLUGIN", "ZQBPush init()");
        pushPlugin = (IPush) PluginFactory.getInstance().initPlugin(3);
    }

    public static ZQBPush getInstance() {
        if (instance == null) {
            instance = new ZQBPush();
        }
        return instance;
    }

    public boolean isSupport(String name) {
        if (isPluginInited()) {
            return pushPlugin.isSupportMethod(name);
        }
        return false;
    }

    /**
     * The only method here that writes no debug line before forwarding; its string argument is
     * passed unchanged.
     */
    public void scheduleNotification(String tttl) {
        if (isPluginInited()) {
            pushPlugin.scheduleNotification(tttl);
        }
    }

    public void startPush() {
        Logger.d("ZQSDK PLUGIN", "ZQBPush startPush()");
        if (isPluginInited()) {
            pushPlugin.startPush();
        }
    }

    public void stopPush() {
        Logger.d("ZQSDK PLUGIN", "ZQBPush stopPush()");
        if (isPluginInited()) {
            pushPlugin.stopPush();
        }
    }

    /**
     * Varargs let callers pass any number of tags; calling with none forwards an empty array.
     */
    public void addTags(String... tags) {
        Logger.d("ZQSDK PLUGIN", "ZQBPush addTags()");
        if (isPluginInited()) {
            pushPlugin.addTags(tags);
        }
    }

    public void removeTags(String... tags) {
        Logger.d("ZQSDK PLUGIN", "ZQBPush removeTags()");
        if (isPluginInited()) {
            pushPlugin.removeTags(tags);
        }
    }

    /**
     * Both alias values go to the plugin together, and removeAlias takes the same pair of values.
     */
    public void addAlias(String customerAlias, String pushTypeAlias) {
        Logger.d("ZQSDK PLUGIN", "ZQBPush addAlias()");
        if (isPluginInited()) {
            pushPlugin.addAlias(customerAlias, pushTypeAlias);
        }
    }

    public void removeAlias(String customerAlias, String pushTypeAlias) {
        Logger.d("ZQSDK PLUGIN", "ZQBPush removeAlias()");
        if (isPluginInited()) {
            pushPlugin.removeAlias(customerAlias, pushTypeAlias);
        }
    }

    /**
     * Each skipped call leaves an error-level log line, which makes a missing init visible in the
     * logs.
     */
    private boolean isPluginInited() {
        if (pushPlugin == null) {
            Logger.e("ZQSDK PLUGIN", "The push plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }

    /**
     * Forwards the account string unchanged once the plugin is loaded; before that the call is
     * skipped with an error log.
     */
    public void appendAccount(String account) {
        Logger.d("ZQSDK PLUGIN", "ZQBPush appendAccount()");
        if (isPluginInited()) {
            pushPlugin.appendAccount(account);
        }
    }
}
