/*
 * Starts the ad SDK at most once per process, passing the csj_app_id from the assets config and
 * the app's label as its name; get returns whatever manager the SDK then holds.
 */
package org.cocos2dx.javascript.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.cocos2dx.javascript.utils.ProperTies;

/**
 * 穿山甲SDK的初始化与管理
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (sInit) {
            return;
        }
        // A missing key or unreadable config gives a null app id, since getProperty returns null
        // for absent keys.
        String appId = ProperTies.getProperties(context).getProperty("csj_app_id");
        TTAdSdk.init(context, appId, context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        sInit = true;
    }
}
