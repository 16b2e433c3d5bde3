/*
 * Stand-in for the push plugin (plugin type 3), which cannot be had here: it records each call.
 * See README.md, "Stand-ins".
 */
package stub.plugins;

import com.beldaza.IPush;

/**
 * Unlike the push SDK, nothing is scheduled, registered or sent: the only effect of each call is
 * one debug log line.
 */
public class StubPush extends StubPlugin implements IPush {

    @Override
    public void scheduleNotification(String tttl) {
        record("scheduleNotification", tttl);
    }

    @Override
    public void startPush() {
        record("startPush");
    }

    @Override
    public void stopPush() {
        record("stopPush");
    }

    @Override
    public void addTags(String... tags) {
        record("addTags", (Object) tags);
    }

    @Override
    public void removeTags(String... tags) {
        record("removeTags", (Object) tags);
    }

    @Override
    public void addAlias(String customerAlias, String pushTypeAlias) {
        record("addAlias", customerAlias, pushTypeAlias);
    }

    @Override
    public void removeAlias(String customerAlias, String pushTypeAlias) {
        record("removeAlias", customerAlias, pushTypeAlias);
    }

    @Override
    public void appendAccount(String account) {
        record("appendAccount", account);
    }
}
