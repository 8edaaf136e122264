/*
 * Stand-in for the ad SDK's entry (the ad service cannot be had here): plain, no ads are fetched.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdManager sAdManager = null;

    public static void init(Context context) {
        sAdManager = new TTAdManager();
        Log.i("TTAdSdk", "init " + context.getPackageName());
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
