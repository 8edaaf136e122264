/*
 * Platform SDK for this channel. login opens the account SDK's login screen, and reward videos are
 * loaded and shown through the ad SDK. User id, register and login calls go to the base class and
 * also to the analytics SDK. A reward video request answers the script's showRewardVideoAd
 * callback with status 1 when the reward is verified. It answers 0 when loading fails or when the
 * ad closes without a verified reward.
 */
package toutiao.sdk;

import android.content.Intent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.EventUtils;

import layaair.game.browser.ExportJavaFunction;

import org.garrivo.sdk.MGLoginActivity;

import SDK.IPlatformSDK;
import toutiao.TTAdManagerHolder;

/**
 * 头条平台：账号 SDK 登录、穿山甲激励视频、火山引擎统计
 */
public class ToutiaoSDK extends IPlatformSDK {

    @Override
    public void login(String str) {
        // The game's answer comes from the login screen through the SDK callback, not from here.
        context.startActivity(new Intent(context, MGLoginActivity.class));
    }

    @Override
    public void showRewardVideoAd(String codeId) {
        super.showRewardVideoAd(codeId);
        // The ad slot is identified only by the code id the script passed.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
        TTAdManagerHolder.get().createAdNative(context).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load failure answers status 0 so the script gets a result even when no ad
                // shows.
                onRewardVideoResult(0);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Per-ad flag set on a verified reward, so closing the ad afterwards doesn't
                    // also answer 0.
                    private boolean rewarded = false;

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        if (rewardVerify) {
                            rewarded = true;
                            // Only a verified reward answers 1; an unverified onRewardVerify
                            // leaves the answer to onAdClose.
                            onRewardVideoResult(1);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (!rewarded)
                            onRewardVideoResult(0);
                    }
                });
                // The listener is attached before showing, so no reward or close event is missed.
                ad.showRewardVideoAd(context);
            }
        });
    }

    private void onRewardVideoResult(int status) {
        // Builds the JSON by concatenation, e.g. status 1 gives {"status":1}, and sends it to the
        // script under the method name showRewardVideoAd.
        ExportJavaFunction.CallBackToJS(sdkThis, "showRewardVideoAd", "{\"status\":" + status + "}");
    }

    @Override
    public void setUserID(String userId) {
        super.setUserID(userId);
        // Analytics events after this carry the same user id.
        TeaAgent.setUserUniqueID(userId);
    }

    @Override
    public void log_Register(String strStyle, boolean success) {
        super.log_Register(strStyle, success);
        EventUtils.setRegister(strStyle, success);
    }

    @Override
    public void log_login(String strStyle, boolean success) {
        super.log_login(strStyle, success);
        EventUtils.setLogin(strStyle, success);
    }
}
