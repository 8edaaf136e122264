/*
 * Stand-in for the analytics SDK's event helper (the analytics service cannot be had here): writes the
 * events to android.util.Log.
 */
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {
    public static void setRegister(String method, boolean success) {
        Log.i("EventUtils", "register " + method + " " + success);
    }

    public static void setLogin(String method, boolean success) {
        Log.i("EventUtils", "login " + method + " " + success);
    }
}
