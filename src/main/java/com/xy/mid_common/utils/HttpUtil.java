/*
 * Sends every backend call as a GET, reads the JSON answer on a new thread, and posts the result
 * back to the main looper.
 */
package com.xy.mid_common.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xy.mid_common.callback.MidCallback;
import com.xy.mid_common.config.XyConfig;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

public class HttpUtil {

    /** GETs XyConfig.serverUrl + path + "&name=value" per pair of params, off the main thread. */
    public static void get(String path, MidCallback callback, String... params) {
        new Thread(() -> {
            int code;
            String msg;
            Bundle data = new Bundle();
            try {
                StringBuilder url = new StringBuilder(XyConfig.serverUrl + path);
                // Params are read as name/value pairs; for example, ("a", "x y") appends "&a=x+y".
                // An odd count throws inside the try, and the catch reports it as code -1.
                for (int i = 0; i < params.length; i += 2) {
                    url.append("&" + params[i] + "=" + URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
                }
                InputStream in = new URL(url.toString()).openStream();
                JSONObject json = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
                in.close();
                // If code is missing or not an integer, the read throws, and the result becomes -1
                // with the exception text as msg.
                code = json.getInt("code");
                msg = json.optString("msg");
                // Every key, including code and msg, is copied into the Bundle as a string.
                json.keys().forEachRemaining(key -> data.putString(key, json.optString(key)));
            } catch (Exception e) {
                code = -1;
                msg = e.toString();
            }
            final int resultCode = code;
            final String resultMsg = msg;
            // Posting the result keeps callbacks off this worker thread. Any non-zero code is
            // logged, even when there is no callback.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (resultCode != 0) {
                    Log.e("XYSDK", path + ": " + resultCode + " " + resultMsg);
                }
                if (callback != null && resultCode == 0) {
                    callback.onSuccess(data);
                } else if (callback != null) {
                    callback.onFail(resultCode, resultMsg);
                }
            });
        }).start();
    }
}
