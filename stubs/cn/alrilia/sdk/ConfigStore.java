/*
 * Stand-in for the CIA missed-call verification SDK (cn.alrilia, a closed jar): its settings.
 * The CIA server's address comes from the system properties alrilia.server.host / alrilia.server.port
 * (default 127.0.0.1:9300; the server stand-in cn.alrilia.server.CiaServer sets them when it starts).
 * Other values are kept in the SDK's SharedPreferences file "cia_config".
 */
package cn.alrilia.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConfigStore {
    private ConfigStore() {
    }

    public static String getFileServerHost() {
        return System.getProperty("alrilia.server.host", "127.0.0.1");
    }

    public static int getFileServerPort() {
        return Integer.parseInt(System.getProperty("alrilia.server.port", "9300"));
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong2(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    private static SharedPreferences prefs() {
        return CIAService.context.getSharedPreferences("cia_config", Context.MODE_PRIVATE);
    }
}
