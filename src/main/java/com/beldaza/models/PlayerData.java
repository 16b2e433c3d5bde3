/*
 * The game's role as reported at creation, entry and level-up; ex holds roleCTime, the role's
 * creation time in seconds, as text.
 */
package com.beldaza.models;

import java.util.HashMap;
import java.util.Map;

public class PlayerData {

    private String serverNo;
    private String serverName;
    private String roleName;
    /**
     * roleId is a long that defaults to 0; roleIdStr holds the id as text and is set on its own,
     * so the two need not agree.
     */
    private long roleId;
    private String roleIdStr;
    private int level;
    /**
     * Holds roleCTime as text in seconds; starts empty, but setEx accepts null.
     */
    private Map<String, String> ex = new HashMap<String, String>();

    public String getServerNo() {
        return serverNo;
    }

    public void setServerNo(String serverNo) {
        this.serverNo = serverNo;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public long getRoleId() {
        return roleId;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public String getRoleIdStr() {
        return roleIdStr;
    }

    public void setRoleIdStr(String roleIdStr) {
        this.roleIdStr = roleIdStr;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returns the live map, so a caller's changes are seen by anyone holding this object.
     */
    public Map<String, String> getEx() {
        return ex;
    }

    public void setEx(Map<String, String> ex) {
        this.ex = ex;
    }

    @Override
    public String toString() {
        return "PlayerData [serverNo=" + serverNo + ", serverName=" + serverName + ", roleName=" + roleName
                + ", roleId=" + roleId + ", roleIdStr=" + roleIdStr + ", level=" + level + ", ex=" + ex + "]";
    }
}
