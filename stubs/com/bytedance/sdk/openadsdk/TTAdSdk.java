// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): no network and no real ads; plain behaviour, callbacks on the calling thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdManager manager;

    public static void init(Context context, String appId, String appName) {
        manager = new TTAdManager(appId);
    }

    public static TTAdManager getAdManager() { return manager; }
}
