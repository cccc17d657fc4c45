/*
 * Stand-in for the CIA missed-call verification SDK (cn.alrilia, a closed jar).
 * SecurityUtils.getCache(): the calling numbers of missed calls placed by the server, by transaction id;
 * CIAService checks the security code the user types against the last four digits.
 */
package cn.alrilia.sdk.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SecurityUtils {
    private static final Map<String, String> cache = new ConcurrentHashMap<String, String>();

    private SecurityUtils() {
    }

    public static Map<String, String> getCache() {
        return cache;
    }
}
