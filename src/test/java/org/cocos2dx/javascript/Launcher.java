/*
 * Starts TTAdActivity under Robolectric and invokes, in order, the public static methods named in
 * the calls property, each written as name or name:argument. After each call it answers any new
 * permission prompt, granting unless deny is set, runs queued main-looper work, and prints the new
 * bridge scripts with the banner container's state. start, answer and bridge also serve
 * TTAdActivityTest.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.tyhd.thcq.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app with Robolectric as its host and calls TTAdActivity's public static methods as the
 * game's script would: mvn test -Dtest=Launcher -Dcalls=getDeviceId:huawei,showBannerAd [-Ddeny]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** The activity as the manifest declares it, resumed, on a phone with a device id. */
    static TTAdActivity start() {
        TTAdActivity activity = Robolectric.buildActivity(TTAdActivity.class).setup().get();
        // Set after setup, so only calls made afterwards read this id.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        return activity;
    }

    /** Answers the last permission prompt as a user would. */
    static void answer(TTAdActivity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (allow) {
            // Granting on the application first makes later permission checks pass, as after a
            // real grant.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int result = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
    }

    /** The scripts that reached the game through the bridge. */
    static List<String> bridge() {
        List<String> scripts = new ArrayList<>();
        // The log keeps every script since the test began, so callers slice it or take its end
        // themselves.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    @Test
    public void run() throws Exception {
        TTAdActivity activity = start();
        ViewGroup container = activity.findViewById(R.id.express_container);
        int seen = 0;
        // With calls unset the split yields one empty name, and getMethod then throws
        // NoSuchMethodException.
        for (String call : System.getProperty("calls", "").split(",")) {
            // Limit 2 keeps later colons in the argument: a:b:c gives name a and argument b:c.
            String[] nameAndArg = call.split(":", 2);
            // Held before the call so a new prompt shows up as a different request object.
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (nameAndArg.length == 1) {
                TTAdActivity.class.getMethod(call).invoke(null);
            } else {
                // The methods are static, so invoke gets null; a name with an argument only
                // matches a single String parameter.
                TTAdActivity.class.getMethod(nameAndArg[0], String.class).invoke(null, nameAndArg[1]);
            }
            if (shadowOf(activity).getLastRequestedPermission() != asked) {
                answer(activity, System.getProperty("deny") == null);
            }
            // Lets runnables posted to the main looper, such as scripts from runOnGLThread, run
            // before the output is read.
            shadowOf(Looper.getMainLooper()).idle();
            List<String> scripts = bridge();
            StringBuilder held = new StringBuilder();
            for (int i = 0; i < container.getChildCount(); i++) {
                held.append(' ').append(container.getChildAt(i).getClass().getSimpleName());
            }
            System.out.println(call + " -> bridge: " + scripts.subList(seen, scripts.size())
                    + "; banner container " + (container.isShown() ? "shown" : "hidden") + ", holds:" + held);
            // seen counts the scripts printed so far, so each line shows only the new ones.
            seen = scripts.size();
        }
    }
}
