/*
 * Checks TTAdActivity through its static methods against the ad SDK and engine classes under
 * stubs: layout and SDK setup at start, device id answers for refused, granted and missing ids,
 * reward loading and playback, and banner show, close and dislike. Each test starts the activity
 * with Launcher.start and reads results from the bridge log through lastScript. Ads live in static
 * fields, so forgetAds clears them after every test.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.Launcher.answer;
import static org.cocos2dx.javascript.Launcher.bridge;
import static org.cocos2dx.javascript.Launcher.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.List;

import org.cocos2d.tyhd.thcq.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TTAdActivityTest {

    @After
    public void forgetAds() {
        // Static state outlives each activity, so without this a banner or reward ad from one test
        // would leak into the next.
        TTAdActivity.closeBannerAd();
        TTAdActivity.mttRewardVideoAd = null;
    }

    /**
     * Idles the main looper first so scripts posted through runOnGLThread are logged; returns null
     * when no script has arrived.
     */
    private static String lastScript() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> scripts = bridge();
        return scripts.isEmpty() ? null : scripts.get(scripts.size() - 1);
    }

    private static void loseNetwork(TTAdActivity activity) {
        // With no active network the SDK classes here fail every load with an error.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void startsWithTheAdSdkTheGlViewAndTheBannerContainerAndRelaysTheLifecycle() {
        ActivityController<TTAdActivity> controller = Robolectric.buildActivity(TTAdActivity.class).setup();
        TTAdActivity activity = controller.get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof TTAdApplication);
        // The SDK's manager here keeps the app id passed to TTAdSdk.init, so this checks that the
        // configured id reached the SDK.
        assertEquals("5000001", TTAdSdk.getAdManager().appId);
        // content's first child is the frame layout; the GL view at index 0 and the container at
        // index 1 mean the container draws above the game.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(activity.getGLSurfaceView(), frame.getChildAt(0));
        assertSame(activity.findViewById(R.id.express_container), frame.getChildAt(1));
        assertNotNull(TTAdActivity.mTTAdNative);
        // Drives the remaining lifecycle steps; any hook that throws fails the test here.
        controller.pause().stop().destroy();
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void getDeviceIdSendsChannelAndPhoneIdWhenAllowedAndAndroidIdWithoutOneAndNothingWhenRefused() {
        TTAdActivity activity = start();
        TTAdActivity.getDeviceId("huawei");
        // A refused permission gives an empty id, not the ANDROID_ID fallback.
        answer(activity, false);
        assertEquals("cc.game.deviceIdCallback('');", lastScript());
        TTAdActivity.getDeviceId("huawei");
        answer(activity, true);
        assertEquals("cc.game.deviceIdCallback('huawei_860000000000001');", lastScript());

        // No answer call follows, because the permission granted above is still held; the empty
        // device id then forces the ANDROID_ID fallback.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId(null);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        TTAdActivity.getDeviceId("huawei");
        assertEquals("cc.game.deviceIdCallback('huawei_a1b2c3');", lastScript());
    }

    @Test
    public void loadRewardAdHoldsAnAdAndAnswersZeroWithoutNetwork() {
        TTAdActivity activity = start();
        TTAdActivity.loadRewardAd();
        // 1 reports a held ad; the 0 below reports a failed load.
        assertEquals("cc.game.loadRewardAdFinish(1);", lastScript());
        assertNotNull(TTAdActivity.mttRewardVideoAd);
        loseNetwork(activity);
        TTAdActivity.loadRewardAd();
        assertEquals("cc.game.loadRewardAdFinish(0);", lastScript());
    }

    @Test
    public void showRewardAdPlaysTheVideoAndRewardsTheGame() {
        start();
        TTAdActivity.loadRewardAd();
        // Consumes the load script so the next lastScript reflects only showRewardAd.
        lastScript();
        TTAdActivity.showRewardAd();
        assertEquals("cc.game.rewardAdCallback();", lastScript());
        // Counting over the whole log checks the reward is sent exactly once.
        assertEquals(1, bridge().stream().filter("cc.game.rewardAdCallback();"::equals).count());
        // Showing clears the held ad, so each load allows one show.
        assertNull(TTAdActivity.mttRewardVideoAd);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TTAdActivity");
        assertTrue(logs.stream().anyMatch(item -> item.msg.equals("rewardVideoAd complete")));
    }

    @Test
    public void showBannerAdShowsOneBannerAtTheBottomCentreAndHidesWithoutNetwork() {
        TTAdActivity activity = start();
        RelativeLayout container = activity.findViewById(R.id.express_container);
        TTAdActivity.showBannerAd();
        assertEquals(View.VISIBLE, container.getVisibility());
        View banner = container.getChildAt(0);
        // getRules is indexed by verb; TRUE at both verbs means aligned to the bottom and centred
        // horizontally.
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        // A second show while a banner is held keeps that same view instead of adding another.
        TTAdActivity.showBannerAd();
        assertEquals(1, container.getChildCount());
        assertSame(banner, container.getChildAt(0));

        // Closed first so the next show must load again and meet the missing network.
        TTAdActivity.closeBannerAd();
        loseNetwork(activity);
        TTAdActivity.showBannerAd();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void closeBannerAdHidesItAndTheNextShowLoadsAFreshBanner() {
        TTAdActivity activity = start();
        RelativeLayout container = activity.findViewById(R.id.express_container);
        TTAdActivity.showBannerAd();
        View first = container.getChildAt(0);
        TTAdActivity.closeBannerAd();
        assertEquals(View.GONE, container.getVisibility());
        TTAdActivity.showBannerAd();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNotNull(container.getChildAt(0));
        // A different view proves close discarded the old ad rather than reusing it.
        assertNotSame(first, container.getChildAt(0));
    }

    @Test
    public void dislikingTheBannerEmptiesAndHidesTheContainer() {
        TTAdActivity activity = start();
        RelativeLayout container = activity.findViewById(R.id.express_container);
        TTAdActivity.showBannerAd();
        // A long press opens the ad's dislike list; the latest AlertDialog is the default list
        // shown when no custom dislike dialog is set, and item 0 picks the first reason.
        container.getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }
}
