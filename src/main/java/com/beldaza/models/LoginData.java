/*
 * A signed-in account as the game receives it; ex carries the channel's extra fields and the
 * result status.
 */
package com.beldaza.models;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class LoginData {

    private String userId;
    private String sessionId;
    private String username;
    private String nickName;
    /**
     * Starts empty, but setEx accepts null, which toJSON treats as an empty map.
     */
    private HashMap<String, String> ex = new HashMap<String, String>();

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Returns the live map, so a caller's changes show up in later toJSON output.
     */
    public HashMap<String, String> getEx() {
        return ex;
    }

    public void setEx(HashMap<String, String> ex) {
        this.ex = ex;
    }

    /**
     * Null fields are left out, since JSONObject.put with a null value removes the key; a null
     * nickName gives no nickName key at all.
     */
    public String toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("sessionId", sessionId);
            json.put("username", username);
            json.put("nickName", nickName);
            // ex becomes a nested object rather than a string, for example "ex":{"status":"1"}.
            json.put("ex", new JSONObject(ex == null ? new HashMap<String, String>() : ex));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
