/*
 * Plugin type 3: push notifications.
 */
package com.beldaza;

public interface IPush {

    boolean isSupportMethod(String methodName);

    void scheduleNotification(String tttl);

    void startPush();

    void stopPush();

    /**
     * Variadic, so one call may add or remove several tags, or none.
     */
    void addTags(String... tags);

    void removeTags(String... tags);

    /**
     * Each alias call pairs an alias with its alias type.
     */
    void addAlias(String customerAlias, String pushTypeAlias);

    void removeAlias(String customerAlias, String pushTypeAlias);

    void appendAccount(String account);
}
