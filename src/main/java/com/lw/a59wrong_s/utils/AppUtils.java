/*
 * Builds a device code of the form android-ONDA-01-<id>. The id comes from the Wi-Fi MAC address
 * when usable, otherwise the telephony device id, otherwise Settings.Secure.ANDROID_ID. An empty
 * string comes back when no source yields a value.
 */
package com.lw.a59wrong_s.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class AppUtils {
    /*设备生产商Id*/
    public static final String MANUFACTURER_ID = "ONDA";
    /*产品版本*/
    public static final String PRODUCT_VERSIONS = "01";
    /*设备唯一表示*/
    public static String getDeviceCode(Context context) {
        // Stays empty when every source fails, so callers must be ready for "".
        String deviceCode = "";
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String deviceIdStr = info.getMacAddress();
        // 02:00:00:00:00:00 is the fixed placeholder newer Android versions report instead of the
        // real MAC, so it is handled as unavailable. A MAC such as aa:bb:cc:dd:ee:ff yields
        // android-ONDA-01-aa:bb:cc:dd:ee:ff.
        if (!com.lw.mylibrary.utils.StringUtil.isEmpty(deviceIdStr) && !"02:00:00:00:00:00".equals(deviceIdStr)) {
            deviceCode = "android" + "-" + MANUFACTURER_ID + "-" + PRODUCT_VERSIONS + "-" + deviceIdStr;
        } else {
            // Without a granted READ_PHONE_STATE getDeviceId throws; ANDROID_ID then tells the
            // device apart.
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceIdStr = tm.getDeviceId();
            } catch (SecurityException e) {
                deviceIdStr = null;
            }
            // Falls back to ANDROID_ID when the device id is null or empty, not only when it
            // threw.
            if (com.lw.mylibrary.utils.StringUtil.isEmpty(deviceIdStr)) {
                deviceIdStr = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            if (!com.lw.mylibrary.utils.StringUtil.isEmpty(deviceIdStr)) {
                deviceCode = "android" + "-" + MANUFACTURER_ID + "-" + PRODUCT_VERSIONS + "-" + deviceIdStr;
            }
        }
        return deviceCode;
    }
}
