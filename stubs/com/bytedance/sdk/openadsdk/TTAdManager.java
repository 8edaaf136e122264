/*
 * Stand-in for the ad SDK's ad manager (the ad service cannot be had here): it asks for no permission
 * and has nothing to install on exit.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.downloadnew.core.ExitInstallListener;

public class TTAdManager {
    public void requestPermissionIfNecessary(Context context) {
        Log.i("TTAdManager", "requestPermissionIfNecessary");
    }

    public boolean tryShowInstallDialogWhenExit(Activity activity, ExitInstallListener listener) {
        Log.i("TTAdManager", "tryShowInstallDialogWhenExit: nothing to install");
        return false;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
