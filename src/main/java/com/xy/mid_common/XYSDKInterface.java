/*
 * A base class that a channel adapter extends so the game can drive one channel's SDK through the
 * same calls: login, logout, recharge, onCreate and key handling are abstract, while init, the
 * role reports and the activity lifecycle hooks have defaults. The game registers its UserListener
 * first, because subclasses are given mUserListener to report login and logout. The default init
 * answers success at once with an empty Bundle. The three role calls share one helper that sends a
 * role report through HttpUtil with no callback.
 */
package com.xy.mid_common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;

import com.xy.mid_common.bean.XYUserInfo;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.callback.UserListener;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.RoleInfo;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.utils.HttpUtil;

public abstract class XYSDKInterface {

    protected XYUserInfo userInfo;
    protected UserListener mUserListener;

    public void setUserListener(UserListener listener) {
        mUserListener = listener;
    }

    public void initApplication(Application application) {
    }

    public void init(Activity activity, MidCallback callback) {
        // This calls back synchronously on the caller's thread, unlike the results of HttpUtil,
        // which always arrive later on the main looper.
        callback.onSuccess(new Bundle());
    }

    public abstract void onCreate(Activity activity, Bundle savedInstanceState);

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void recharge(Activity activity, PayInfo payInfo, MidCallback callback);

    public void createRoleInfo(Activity activity, RoleInfo roleInfo) {
        reportRole("create", roleInfo);
    }

    public void loadGameInfo(Activity activity, RoleInfo roleInfo) {
        reportRole("enter", roleInfo);
    }

    public void upgradeRoleInfo(Activity activity, RoleInfo roleInfo) {
        reportRole("upgrade", roleInfo);
    }

    /** HttpUtil only logs a failure. */
    private void reportRole(String event, RoleInfo roleInfo) {
        // XyConfig.gameId is sent as gid. Any null RoleInfo field goes out as an empty value, but
        // roleInfo itself must not be null.
        HttpUtil.get("role?event=" + event, null, "gid", XyConfig.gameId, "roleId", roleInfo.roleId,
                "roleName", roleInfo.roleName, "roleLevel", roleInfo.roleLevel, "serverId", roleInfo.serverId);
    }

    public void onStart(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onRestart(Activity activity) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    public abstract boolean onKeyDown(Activity activity, int keyCode, KeyEvent event);

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onSaveInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    protected void forceExit(Activity activity) {
        // The activity is finished before the process is killed, because killing our own pid ends
        // every thread and nothing after that line runs.
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
