/*
 * Stand-in for the channel's sign-in and billing SDK (com.quicksdk), which cannot be had here:
 * only the members the project calls. See README.md, "Stand-ins".
 */
package com.quicksdk.entity;

/**
 * A channel account: who it is, its session token, and its real-name state.
 */
public class UserInfo {

    private final String uid;
    private final String userName;
    private final int age;
    private final boolean realName;
    private final boolean resumeGame;
    private String token;

    /**
     * @param age        the age the channel's real-name check found
     * @param realName   whether the account passed the real-name check
     * @param resumeGame whether the channel lets the account go on playing
     */
    public UserInfo(String uid, String userName, int age, boolean realName, boolean resumeGame) {
        this.uid = uid;
        this.userName = userName;
        this.age = age;
        this.realName = realName;
        this.resumeGame = resumeGame;
    }

    public String getUID() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getAge() {
        return age;
    }

    public boolean isRealName() {
        return realName;
    }

    public boolean isResumeGame() {
        return resumeGame;
    }

    public String getPlatformUid() {
        return uid;
    }

    public String getPlatformUsername() {
        return userName;
    }

    /**
     * The stand-in keeps no password.
     */
    public String getPlatformPassword() {
        return "";
    }

    public String getPlatformStatus() {
        return realName ? "verified" : "unverified";
    }

    public String getChannelToken() {
        return token;
    }
}
