/*
 * Static settings that every HttpUtil request depends on; serverUrl must be set before the first
 * request.
 */
package com.xy.mid_common.config;

import com.xy.fusiont.BuildConfig;

public class XyConfig {

    public static String gameId = BuildConfig.gameId;
    /** The XY backend's address, ending in "/"; the game sets it. */
    public static String serverUrl;
}
