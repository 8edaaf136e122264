/*
 * Holds the ad SDK. init starts it only while the sInit flag is false, so repeated calls don't
 * init it again. get returns the SDK's ad manager without checking init.
 */
package toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲 SDK 的初始化与管理对象
 */
public class TTAdManagerHolder {
    private static boolean sInit = false;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context);
            sInit = true;
        }
    }
}
