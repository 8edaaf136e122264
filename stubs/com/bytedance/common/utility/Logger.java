/*
 * Stand-in for the ad SDK's logger: writes to android.util.Log.
 */
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {
    public static void e(String msg) {
        Log.e("Logger", String.valueOf(msg));
    }
}
