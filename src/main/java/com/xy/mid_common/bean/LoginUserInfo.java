/*
 * ChannelLoginUtil.loginVerify fills these fields when verification succeeds.
 */
package com.xy.mid_common.bean;

/** The XY backend's account from a verified login. */
public class LoginUserInfo {

    public String xyuid;
    public String token;
    public String overtime;
}
