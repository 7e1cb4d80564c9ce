/*
 * Adapts the shared XYSDKInterface to MiCommplatform for login, payment and exit. Login runs the
 * SDK's own sign-in and sends its uid and session to ChannelLoginUtil for server verification. It
 * then reports an XYUserInfo through the inherited mUserListener. Recharge needs a finished login,
 * because it copies the SDK uid saved there into the pay request; it then gets an order id from
 * ChannelPayUtil before opening the SDK payment. Both flows map SDK result codes to the middle
 * layer's own codes, and most lifecycle hooks do nothing or defer to the parent.
 */
package com.xy;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xy.mid_common.XYSDKInterface;
import com.xy.mid_common.bean.LoginUserInfo;
import com.xy.mid_common.bean.XYUserInfo;
import com.xy.mid_common.callback.LoginVerifyCallback;
import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.PayInfo;
import com.xy.mid_common.config.RoleInfo;
import com.xy.mid_common.config.XyConfig;
import com.xy.mid_common.utils.AppUtil;
import com.xy.mid_common.utils.ChannelLoginUtil;
import com.xy.mid_common.utils.ChannelPayUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class XYFunction extends XYSDKInterface {

    public static MiAppInfo appInfo;
    private MidCallback loginCallback;
    private MidCallback payCallback;
    /**
     * Id returned by the verification server, set only when verification succeeds and used as the
     * first field of XYUserInfo.
     */
    private String newxyUid;
    /**
     * Raw uid from MiCommplatform, stored only after server verification succeeds; recharge copies
     * it into PayInfo.sdkUid, so it stays null until a login completes.
     */
    private String channel_uid;

    @Override
    public void initApplication(Application application) {
        super.initApplication(application);
    }

    @Override
    public void init(final Activity activity, final MidCallback callback) {
        super.init(activity, callback);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Passes the activity to the SDK's onUserAgreed on each creation; super.onCreate is not
        // called, so the parent's onCreate logic does not run here.
        MiCommplatform.getInstance().onUserAgreed(activity);
    }

    @Override
    public void login(final Activity activity) {
        // A non-cancelable dialog blocks the screen until the SDK reports a result; the listener
        // dismisses it first, so every outcome, failures included, closes it.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("小米游戏账号登录中, 请稍候...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                progressDialog.dismiss();
                switch (code) {
                    case 0:// 登录成功
                        final String uid = miAccountInfo.getUid(); // 获取用户的登陆后的 UID（即用户唯一标识）
                        String sessionId = miAccountInfo.getSessionId(); // 获取用户的登陆的 Session
                        // Builds the verification query with each pair prefixed by an ampersand;
                        // for uid 123 and session abc it reads &xysdk_pid=<channel
                        // id>&uid=123&package=<package>&session=abc.
                        StringBuilder sb = new StringBuilder();
                        sb.append("&xysdk_pid=" + ChannelConfig.xyChannelId);
                        sb.append("&uid=" + uid);
                        sb.append("&package=" + AppUtil.getPackageName(activity));
                        sb.append("&session=" + sessionId);
                        ChannelLoginUtil.loginVerify(activity, ChannelConfig.appChannel, sb, new LoginVerifyCallback() {
                            @Override
                            public void onSuccess(LoginUserInfo data) {
                                try {
                                    Bundle data_bundle = new Bundle();
                                    newxyUid = data.xyuid;
                                    channel_uid = uid;
                                    String nikename = miAccountInfo.getNikename(); // 用户昵称

                                    // Fills the inherited userInfo with the server id, the SDK
                                    // nickname, fixed values for the third and fourth fields, and
                                    // the server's token and expiry.
                                    userInfo = new XYUserInfo(newxyUid, nikename, "0", "", data.token, data.overtime);
                                    data_bundle.putSerializable("user", userInfo);
                                    mUserListener.loginSuccess(userInfo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFail(int msg_code, String msg) {
                                // Any verification failure reaches the listener as -3, whatever
                                // the server's code and message.
                                mUserListener.loginFail(-3, "登录失败");
                            }
                        });
                        break;
                    // All SDK login failures reach the listener as -1; only the message tells
                    // cancel, failure and an already running login apart.
                    case -12: // 取消登录
                        mUserListener.loginFail(-1, "小米登录取消");
                        break;
                    case -102:
                        mUserListener.loginFail(-1, "小米登录失败");
                        break;
                    case -18006: // 登录正在进行中
                        mUserListener.loginFail(-1, "小米登录操作正在进行中");
                        break;
                    default:
                        mUserListener.loginFail(-1, "小米登录失败");
                }
            }
        });
    }


    @Override
    public void logout(Activity activity) {
        mUserListener.logout();
    }

    @Override
    public void recharge(final Activity activity, PayInfo payInfo, final MidCallback callback) {
        // Depends on login having stored channel_uid; before that, sdkUid is set to null.
        payInfo.sdkUid = channel_uid;
        // Order creation happens first, and the SDK payment starts only once ChannelPayUtil
        // returns an order id.
        ChannelPayUtil.getInstance().startPay(activity, payInfo, new MidCallback() {
            @Override
            public void onSuccess(Bundle data) {
                String orderId = data.getString("orderId");
                MiBuyInfo miBuyInfo = new MiBuyInfo();
                // cpUserInfo carries the channel, game and server ids as a JSON string; a
                // JSONException here is only logged, and the object is still sent.
                JSONObject cpUserInfo = new JSONObject();
                try {
                    cpUserInfo.put("plat_id", ChannelConfig.xyChannelId);
                    cpUserInfo.put("gid", XyConfig.gameId);
                    cpUserInfo.put("sid", payInfo.serverId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String money = payInfo.money;
                // A null money is treated as 0; otherwise the string must parse as a whole
                // integer, and that number is passed unchanged as the SDK amount.
                int moneyInt = Integer.valueOf(money == null ? "0" : money);
                miBuyInfo.setCpOrderId(orderId);
                miBuyInfo.setCpUserInfo(cpUserInfo.toString());
                miBuyInfo.setAmount(moneyInt);
                MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
                    @Override
                    public void finishPayProcess(int code) {
                        Bundle data_bundle = new Bundle();
                        data_bundle.putInt("code", code);
                        // Maps SDK pay codes: 0 succeeds with code and message in the bundle,
                        // -18004 becomes cancel (-103), and -18006, -18003 and every other code
                        // become -102.
                        switch (code) {
                            case 0:
                                data_bundle.putString("msg", "购买成功");
                                callback.onSuccess(data_bundle);
                                break;
                            case -18004:
                                callback.onFail(-103, "取消购买");
                                break;
                            case -18006:
                                callback.onFail(-102, "购买正在进行中");
                                break;
                            case -18003:
                            default:
                                callback.onFail(-102, "购买失败");
                        }
                    }
                });
            }

            @Override
            public void onFail(int msg_code, String msg) {
                // Failure to obtain pay parameters is reported as -101, dropping the original code
                // and message.
                callback.onFail(-101, "获取支付参数失败");
            }
        });
    }


    @Override
    public void createRoleInfo(Activity activity, RoleInfo roleInfo) {
        super.createRoleInfo(activity, roleInfo);
    }

    @Override
    public void loadGameInfo(Activity activity, RoleInfo roleInfo) {
        super.loadGameInfo(activity, roleInfo);
    }

    @Override
    public void upgradeRoleInfo(Activity activity, RoleInfo roleInfo) {
        super.upgradeRoleInfo(activity, roleInfo);
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }


    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    @Override
    public boolean onKeyDown(final Activity activity, int keyCode, KeyEvent event) {
        // Every key event routed here starts the SDK exit flow. Only result 10001 ends the app: by
        // forceExit when ChannelConfig.isMultiProcessExit is set, otherwise by finishing the
        // activity.
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                switch (code) {
                    case 10001:
                        if (ChannelConfig.isMultiProcessExit) {
                            forceExit(activity);
                        } else {
                            activity.finish();
                        }
                        break;

                    default:
                        break;
                }
            }
        });
        // Returns false at once, before the exit flow answers, so the event is not reported as
        // consumed.
        return false;
    }

    @Override
    public void onPause(Activity activity) {
    }


    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }
}
