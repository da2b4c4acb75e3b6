/*
 * Requests one rewarded video ad and hands the outcome back to the game script. A portrait slot is
 * built from a configured slot id. On success the ad is stored in TTAdActivity.mttRewardVideoAd,
 * where RewardVideoShower later picks it up. Both success and error are reported through
 * loadRewardAdFinish.
 */
package org.cocos2dx.javascript;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2dx.javascript.utils.ProperTies;

/**
 * Runs on the UI thread via TTAdActivity.loadRewardAd, and needs app and mTTAdNative already set
 * by TTAdActivity.onCreate.
 */
final class RewardVideoLoader implements Runnable {

    @Override
    public void run() {
        // The slot id is read from the csj_jili_code property each time a load runs.
        String rewardCode = ProperTies.getProperties(TTAdActivity.app.getApplicationContext()).getProperty("csj_jili_code");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(rewardCode)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("")//用户id
                .setMediaExtra("") //附加参数
                .setOrientation(1) //期望视频的播放方向：竖屏
                .build();
        TTAdActivity.mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                TTAdActivity.loadRewardAdFinish(false);
                TTAdActivity.showLog(message);
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                TTAdActivity.showLog("rewardVideoAd video cached");
            }


            //视频广告的素材加载完毕
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                TTAdActivity.showLog("rewardVideoAd loaded");

                // The loaded ad replaces any earlier unshown one in the shared field.
                TTAdActivity.loadRewardAdFinish(true);
                TTAdActivity.mttRewardVideoAd = ad;
            }
        });

    }
}
