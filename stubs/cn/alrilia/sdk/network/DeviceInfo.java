/*
 * Stand-in for the CIA missed-call verification SDK (cn.alrilia, a closed jar).
 * DeviceInfo: fills a device-upload message (020201) with what Android tells about the phone and the app.
 * Values the app may not read (no READ_PHONE_STATE) stay empty.
 */
package cn.alrilia.sdk.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.alrilia.sdk.transport.message.CiaMessage;

public final class DeviceInfo {
    private static DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public void fillDeviceInfo(CiaMessage message) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            message.imei = nonNull(tm.getDeviceId());
            message.imsi = nonNull(tm.getSubscriberId());
        } catch (SecurityException ignored) {
        }
        message.androidId = nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        message.brand = nonNull(Build.BRAND);
        message.phoneType = nonNull(Build.MODEL);
        message.systemVersion = nonNull(Build.VERSION.RELEASE);
        message.appName = nonNull(String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            message.appVersion = nonNull(info.versionName);
        } catch (Exception ignored) {
        }
        message.packageName = context.getPackageName();
        message.sdkVersion = "26";
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
