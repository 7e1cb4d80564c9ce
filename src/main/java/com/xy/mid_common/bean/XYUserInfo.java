package com.xy.mid_common.bean;

import java.io.Serializable;

/** The user info that the game receives on login. */
public record XYUserInfo(String xyuid, String nickname, String isRealName, String age, String token, String overtime)
        implements Serializable {
}
