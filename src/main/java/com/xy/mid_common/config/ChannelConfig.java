/*
 * Process-wide statics: two channel values taken from the build config, plus an exit flag the game
 * can change.
 */
package com.xy.mid_common.config;

import com.xy.fusiont.BuildConfig;

public class ChannelConfig {

    public static String appChannel = BuildConfig.appChannel;
    public static String xyChannelId = BuildConfig.channelId;
    /** Set by the game when the back-key exit must end the whole process. */
    public static boolean isMultiProcessExit;
}
