/*
 * A thin static wrapper around Context.getPackageName.
 */
package com.xy.mid_common.utils;

import android.content.Context;

public class AppUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
