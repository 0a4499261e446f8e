/*
 * Read-only role fields named after the keys of the role info JSON, such as role_name in the
 * tests. Nothing here sets them, so they stay null unless Gson fills them by reflection, and a
 * missing key leaves its getter returning null.
 */
package com.torsatro.gamesdk.channel;

/** 角色信息 */
public class RoleInfoJsonBean {
    private String role_name;
    private String charId;
    private String level;
    private String power;
    private String serverid;
    private String servername;

    public String getRole_name() {
        return role_name;
    }

    public String getCharId() {
        return charId;
    }

    public String getLevel() {
        return level;
    }

    public String getPower() {
        return power;
    }

    public String getServerid() {
        return serverid;
    }

    public String getServername() {
        return servername;
    }
}
