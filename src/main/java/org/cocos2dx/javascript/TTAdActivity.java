/*
 * Hosts the Cocos game and bridges it to the ad SDK and to a device-id lookup. Lifecycle callbacks
 * are forwarded to SDKWrapper. The static entry points (loadRewardAd, showRewardAd, showBannerAd,
 * closeBannerAd, getDeviceId) post their view and SDK work to the UI thread. Results go back to
 * script by evaluating cc.game callbacks on the GL thread. The shared static state (the running
 * activity, the ad loader, the pending rewarded ad, the banner ad and its container) is set up in
 * onCreate and must exist before any entry point is called.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

import org.cocos2d.tyhd.thcq.R;
import org.cocos2dx.javascript.config.TTAdManagerHolder;
import org.cocos2dx.javascript.dialog.DislikeDialog;
import org.cocos2dx.javascript.utils.DeviceIdUtils;
import org.cocos2dx.javascript.utils.ProperTies;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class TTAdActivity extends Cocos2dxActivity implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = "TTAdActivity";
    /**
     * Shared with RewardVideoShower's download listener so the in-progress message is logged once
     * per active download.
     */
    static boolean mHasShowDownloadActive = false;
    /**
     * Created in chuanShanJiaInit; every ad request goes through it.
     */
    static TTAdNative mTTAdNative;
    /**
     * Holds the last loaded rewarded ad between RewardVideoLoader and RewardVideoShower; it is
     * null when none is waiting.
     */
    static TTRewardVideoAd mttRewardVideoAd;
    /**
     * The single banner currently loaded; while it is non-null, showBannerAd only unhides the
     * container and makes no new request.
     */
    private static TTNativeExpressAd mTTAd;
    @SuppressLint("StaticFieldLeak")
    private static RelativeLayout mExpressContainer;
    @SuppressLint("StaticFieldLeak")
    static TTAdActivity app;
    /**
     * Channel passed to getDeviceId, kept until the permission result arrives.
     */
    private static String channel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-root instance skips all setup, so app, the banner container and mTTAdNative are
        // left as they were.
        if (!this.isTaskRoot()) {
            return;
        }

        SDKWrapper.getInstance().init(this);
        app = this;
        //添加FrameLayout的广告布局
        createView();

        //初始化穿山甲SDK
        chuanShanJiaInit();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Asks for an RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();

        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        // The wrapper is told before the default handling, which may finish the activity.
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    /**
     * Saves the channel, then asks for the phone-state permission under request code 0. The answer
     * arrives in onPermissionsGranted or onPermissionsDenied, and both end in sendDeviceId.
     */
    public static void getDeviceId(String channel) {
        TTAdActivity.channel = channel;
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(TTAdActivity.app, 0, Manifest.permission.READ_PHONE_STATE)
                .setRationale("为了保证数据不丢失，请允许我们获取设备码")
                .setPositiveButtonText(R.string.yes)
                .setNegativeButtonText(R.string.no)
                .build());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions splits the raw result into the granted and denied callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only code 0, the one getDeviceId uses, is handled; the lookup uses the channel saved
        // there.
        if (requestCode == 0) {
            String deviceId = DeviceIdUtils.getDeviceId(app, channel);
            sendDeviceId(deviceId);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 0) {
            // A denial still answers the script, with an empty id, so the script callback fires on
            // both outcomes.
            sendDeviceId("");
        }
    }

    private static void sendDeviceId(final String deviceId) {
        // The script call runs on the GL thread; the id is placed between single quotes inside the
        // evaluated string.
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.game.deviceIdCallback('" + deviceId + "');");
            }
        });
    }

    /**
     * 初始化穿山甲SDK
     */
    public void chuanShanJiaInit() {
        // TTAdManagerHolder is initialised earlier by TTAdApplication.onCreate.
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        ttAdManager.requestPermissionIfNecessary(this);
        // The application context is passed so the ad loader is not tied to this activity
        // instance.
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
    }

    public static void loadRewardAd() {
        // The load runs on the UI thread, and its result comes back through loadRewardAdFinish.
        app.runOnUiThread(new RewardVideoLoader());
    }

    /**
     * Tells the script on the GL thread whether a rewarded ad loaded; if the script call throws,
     * the error is only logged.
     */
    static void loadRewardAdFinish(final boolean finish) {
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                showLog("视频广告加载完成-" + (finish ? 1 : 0));
                try {
                    // For example, true becomes cc.game.loadRewardAdFinish(1); and false becomes
                    // cc.game.loadRewardAdFinish(0);.
                    Cocos2dxJavascriptJavaBridge.evalString("cc.game.loadRewardAdFinish(" + (finish ? 1 : 0) + ");");
                } catch (Exception e) {
                    showLog("视频广告加载完成回调失败");
                }

            }
        });
    }

    /**
     * Called from RewardVideoShower only after a verified reward; invokes the script's reward
     * callback with no arguments.
     */
    static void sendReward() {
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                showLog("领取奖励");
                try {
                    Cocos2dxJavascriptJavaBridge.evalString("cc.game.rewardAdCallback();");
                } catch (Exception e) {
                    showLog("领取奖励回调失败");
                }
            }
        });
    }

    public void createView() {
        // Lets the window show over the lock screen and turn the screen on.
        int flag = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |  //在屏幕锁定的时候显示
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;   //点亮屏幕

        this.getWindow().addFlags(flag);


        // Inflated with no parent, then added to the inherited mFrameLayout so the ad layout
        // shares the frame with the game view.
        View expressView = LayoutInflater.from(this).inflate(R.layout.activity_native_express, null);


        // The container is looked up after the add, because findViewById only finds views attached
        // to the window.
        mFrameLayout.addView(expressView);
        // express_container 是一个 RelativeLayout，用于展示模板广告
        mExpressContainer = findViewById(R.id.express_container);




        //屏幕设置透明
        getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);


    }

    /**
     * 加载Banner广告
     */
    public static void showBannerAd() {
        showLog("andoird调用加载banner广告");
        // The unhide is posted first, so a banner that is already loaded simply reappears without
        // a new request.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mExpressContainer.setVisibility(View.VISIBLE);
            }
        });
        if (TTAdActivity.mTTAd != null) {
            return;
        }

        // The slot id comes from the csj_banner_code property.
        String bannerCode = ProperTies.getProperties(app.getApplicationContext()).getProperty("csj_banner_code");

        // Requests one template banner of 600 by 75 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerCode) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(600, 75) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(600, 75)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                showLog("加载banner出现错误");
                // On error the container is hidden and any banner is released, so the next
                // showBannerAd starts a fresh request.
                mExpressContainer.setVisibility(View.GONE);
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = null;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves mTTAd null, so the next showBannerAd requests again.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                // Only the first ad is kept, matching the count of 1 requested.
                mTTAd = ads.get(0);

                bindBannerListener(mTTAd);

                // Listeners are bound before render, so the rendered view reaches onRenderSuccess,
                // which places it.
                mTTAd.render();
            }
        });
    }

    /**
     * Attaches render and click logging, the default dislike popup, and a download listener only
     * for ads whose interaction type is 4.
     */
    private static void bindBannerListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                showLog("Banner被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                showLog("广告Banner展示成功");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                showLog("广告Banner渲染失败:"+msg+",code:"+code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                showLog("广告Banner渲染成功"+width+"/"+height);
                //返回view的宽高 单位 dp
                mExpressContainer.removeAllViews();
                // Added after removeAllViews, so the container holds only the latest render.
                mExpressContainer.addView(view);
                view.setBackgroundColor(Color.parseColor("#00000000"));

                // 广告放在底部居中
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // addView gave the view RelativeLayout params from the container, which is why the
                // cast holds; the two rules pin the banner to the bottom centre.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                // Setting the params again applies the added rules.
                view.setLayoutParams(layoutParams);

            }
        });
        // Passing false selects the default dislike popup rather than DislikeDialog.
        bindDislike(ad, false);
        // 只有下载类广告才设置下载监听
        if (ad.getInteractionType() != 4){
            return;
        }
        // Reached only for interaction type 4; each download event is only logged.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
               showLog("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
               showLog("下载中"+appName);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
               showLog("下载暂停，点击继续"+appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                showLog("下载失败，点击重新下载"+appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
               showLog("安装完成，点击图片打开"+appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                showLog("点击安装"+appName);
            }
        });

    }

    private static void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // The custom style builds a DislikeDialog from the ad's filter words; with no words the ad
        // gets no dislike handling.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(app, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //屏蔽广告
                    showLog("点击 " + filterWord.getName());
                    //用户选择不喜欢原因后，移除广告展示
                    mExpressContainer.removeAllViews();
                    mExpressContainer.setVisibility(View.GONE);
                    closeBannerAd();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(app, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                showLog("点击 " + value);
                //用户选择不喜欢原因后，移除广告展示
                mExpressContainer.removeAllViews();
                // After the view is cleared and hidden, closeBannerAd destroys the ad, so the next
                // showBannerAd loads a new one.
                mExpressContainer.setVisibility(View.GONE);
                closeBannerAd();
            }

            @Override
            public void onCancel() {
                // Cancelling keeps the banner shown.
                showLog("点击取消 ");
            }
        });
    }

    /**
     * Hides the container on the UI thread but destroys the ad at once; setting mTTAd to null
     * makes the next showBannerAd request a new ad instead of just unhiding.
     */
    public static void closeBannerAd() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mExpressContainer.setVisibility(View.GONE);
            }
        });
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        mTTAd = null;
    }


    public static void showRewardAd() {
        // Runs RewardVideoShower on the UI thread; a rewarded ad must first have been loaded
        // through loadRewardAd.
        app.runOnUiThread(new RewardVideoShower());
    }

    static void showLog(String msg) {
        // Debug-level log under the TTAdActivity tag.
        Log.d(TAG, msg);
    }


}
