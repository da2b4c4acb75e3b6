// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): no network and no real ads; plain behaviour, callbacks on the calling thread.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes { CUSTOMIZE_SCENES }
}
