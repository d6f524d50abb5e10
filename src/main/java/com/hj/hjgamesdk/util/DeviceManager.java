/*
 * Supplies a device identifier through one eagerly created shared instance, preferring the
 * telephony device id and falling back to the ANDROID_ID secure setting.
 */
package com.hj.hjgamesdk.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备号
 */
public class DeviceManager {
    private static DeviceManager instance = new DeviceManager();

    public static DeviceManager getInstance() {
        return instance;
    }

    /**
     * IMEI；取不到时用 ANDROID_ID，都没有时为 ""
     */
    public String getImei(Context context) {
        String imei = null;
        // A missing phone service (null tm) or a refused permission throws here and is swallowed,
        // so the ANDROID_ID fallback still runs.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
        }
        if (imei == null || imei.length() == 0) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei == null ? "" : imei;
    }
}
