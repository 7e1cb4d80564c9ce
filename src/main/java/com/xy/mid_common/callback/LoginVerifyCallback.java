/*
 * Receives loginVerify's parsed account, or the failure code and message.
 */
package com.xy.mid_common.callback;

import com.xy.mid_common.bean.LoginUserInfo;

public interface LoginVerifyCallback {

    void onSuccess(LoginUserInfo data);

    void onFail(int msg_code, String msg);
}
