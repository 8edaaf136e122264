/*
 * Stand-in for the ad SDK's ad loader (the ad service cannot be had here): a rewarded video "loads" at once,
 * with no video; an empty code id is reported as an error.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdNative {
    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public TTAdNative(Context context) {
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        String codeId = adSlot.getCodeId();
        Log.i("TTAdNative", "loadRewardVideoAd " + codeId);
        if (codeId == null || codeId.length() == 0) {
            listener.onError(40004, "empty code id");
        } else {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
        }
    }
}
