/*
 * Returns the channel, an underscore, then the phone's device id, falling back to ANDROID_ID when
 * that id is null, empty or refused with a SecurityException.
 */
package org.cocos2dx.javascript.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceIdUtils {

    /**
     * 渠道_设备码；取不到设备码时用ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context, String channel) {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // For channel huawei and device id 860000000000001 this gives huawei_860000000000001; a
        // null channel appears as the text null.
        return channel + "_" + deviceId;
    }
}
