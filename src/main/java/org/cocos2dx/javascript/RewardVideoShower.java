/*
 * Shows the rewarded video stored by RewardVideoLoader and wires its callbacks. An interaction
 * listener logs playback events and calls TTAdActivity.sendReward only when the reward is
 * verified. A download listener logs progress for app-install ads and shares the
 * mHasShowDownloadActive flag with TTAdActivity. After playback is started the shared field is
 * cleared, so each loaded ad is shown once and another load is needed before the next show.
 */
package org.cocos2dx.javascript;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

final class RewardVideoShower implements Runnable {

    @Override
    public void run() {
        TTAdActivity.mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                TTAdActivity.showLog("rewardVideoAd show");
            }

            @Override
            public void onAdVideoBarClick() {
                TTAdActivity.showLog("rewardVideoAd bar click");

            }

            @Override
            public void onAdClose() {
                TTAdActivity.showLog("rewardVideoAd close");

            }

            @Override
            public void onVideoComplete() {
                TTAdActivity.showLog("rewardVideoAd complete");
            }

            @Override
            public void onVideoError() {
                TTAdActivity.showLog("rewardVideoAd error");

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                TTAdActivity.showLog("verify:" + rewardVerify + " amount:" + rewardAmount +
                        " name:" + rewardName);
                // Only a verified reward reaches the script; the amount and name are logged but
                // not forwarded.
                if (rewardVerify) {
                    TTAdActivity.sendReward();
                }
            }

            @Override
            public void onSkippedVideo() {
                TTAdActivity.showLog("rewardVideoAd has onSkippedVideo");
            }
        });
        TTAdActivity.mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                // Resetting the shared flag here lets the next active download log its message
                // again.
                TTAdActivity.mHasShowDownloadActive = false;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag limits the in-progress message to the first call until onIdle clears
                // it.
                if (!TTAdActivity.mHasShowDownloadActive) {
                    TTAdActivity.mHasShowDownloadActive = true;
                    TTAdActivity.showLog("下载中，点击下载区域暂停" + appName);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                TTAdActivity.showLog("下载暂停，点击下载区域继续" + appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                TTAdActivity.showLog("下载失败，点击下载区域重新下载" + appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                TTAdActivity.showLog("下载完成，点击下载区域重新下载" + appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                TTAdActivity.showLog("安装完成，点击下载区域打开" + appName);
            }
        });
        // Both listeners are attached before showing so that events raised during playback reach
        // them; the scene is a custom scene labelled scenes_test.
        TTAdActivity.mttRewardVideoAd.showRewardVideoAd(TTAdActivity.app, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        // Each loaded ad is used once; loadRewardAd must run again before the next showRewardAd.
        TTAdActivity.mttRewardVideoAd = null;
    }
}
