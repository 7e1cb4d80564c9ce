/*
 * reportRole sends all four fields, and a null field becomes empty.
 */
package com.xy.mid_common.config;

public class RoleInfo {

    public String roleId;
    public String roleName;
    public String roleLevel;
    public String serverId;
}
