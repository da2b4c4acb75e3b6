// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): no network and no real ads; plain behaviour, callbacks on the calling thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    /**
     * The SDK's TTAdManager, an interface, has no such field.
     */
    public final String appId;

    TTAdManager(String appId) { this.appId = appId; }

    /** The stand-in needs no permission of its own. */
    public void requestPermissionIfNecessary(Context context) {}

    public TTAdNative createAdNative(Context context) { return new TTAdNative(context); }
}
