/*
 * Stand-in for the CIA missed-call verification SDK (cn.alrilia, a closed jar): string helper.
 */
package cn.alrilia.sdk.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
