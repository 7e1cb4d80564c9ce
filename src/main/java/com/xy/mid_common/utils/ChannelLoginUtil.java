/*
 * Checks a channel login with the XY backend and turns the answer into a LoginUserInfo, passing
 * failures through unchanged.
 */
package com.xy.mid_common.utils;

import android.app.Activity;
import android.os.Bundle;

import com.xy.mid_common.bean.LoginUserInfo;
import com.xy.mid_common.callback.LoginVerifyCallback;
import com.xy.mid_common.callback.MidCallback;

public class ChannelLoginUtil {

    public static void loginVerify(Activity activity, String appChannel, StringBuilder params, final LoginVerifyCallback callback) {
        // params is appended unencoded, directly after the channel value, so each pair in it needs
        // its own leading "&".
        HttpUtil.get("login?channel=" + appChannel + params, new MidCallback() {
            @Override
            public void onSuccess(Bundle data) {
                LoginUserInfo info = new LoginUserInfo();
                // A key missing from the answer leaves its field null, because Bundle.getString
                // returns null.
                info.xyuid = data.getString("xyuid");
                info.token = data.getString("token");
                info.overtime = data.getString("overtime");
                callback.onSuccess(info);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
