/*
 * Asks the XY backend for a payment order and passes the caller's MidCallback straight through to
 * HttpUtil.
 */
package com.xy.mid_common.utils;

import android.app.Activity;

import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.XyConfig;

public class ChannelPayUtil {

    /**
     * A single eagerly built instance that holds no state.
     */
    private static final ChannelPayUtil instance = new ChannelPayUtil();

    public static ChannelPayUtil getInstance() {
        return instance;
    }

    /** Creates the order on the XY backend; onSuccess's Bundle holds its "orderId". */
    public void startPay(Activity activity, PayInfo payInfo, MidCallback callback) {
        // xysdk_pid carries ChannelConfig.xyChannelId, which is read at the time of each call.
        HttpUtil.get("order?gid=" + XyConfig.gameId, callback, "xysdk_pid", ChannelConfig.xyChannelId,
                "sdkUid", payInfo.sdkUid, "money", payInfo.money, "serverId", payInfo.serverId);
    }
}
