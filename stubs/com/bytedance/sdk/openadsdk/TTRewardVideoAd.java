/*
 * Stand-in for the ad SDK's rewarded video (the ad service cannot be had here): showing it plays nothing,
 * grants the reward and closes at once.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onAdClose();
    }

    private RewardAdInteractionListener mListener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        Log.i("TTRewardVideoAd", "show on " + activity.getClass().getSimpleName());
        mListener.onRewardVerify(true, 1, "reward");
        mListener.onAdClose();
    }
}
