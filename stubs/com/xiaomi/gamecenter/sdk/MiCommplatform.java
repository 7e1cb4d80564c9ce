// Stand-in for Xiaomi's game-center SDK (sign-in and billing, which can't be had here).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {

    protected static MiCommplatform instance = new MiCommplatform();
    private boolean userAgreed;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (!userAgreed) {
            listener.finishLoginProcess(-102, null);
            return;
        }
        String uid = String.valueOf(System.nanoTime() % 10000000);
        listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString(), "mi_" + uid));
    }

    public void miUniPay(Activity activity, MiBuyInfo miBuyInfo, OnPayProcessListener listener) {
        // In this stub every payment fails with -18003; Xiaomi's SDK instead runs the payment and
        // reports its real outcome.
        listener.finishPayProcess(-18003);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }
}
