package de.telranix.pasw.device.impl.base.impl.cache.base;

import java.time.Instant;

public class TimeTools {

    /**
     * Expects epoch nanoseconds and truncates to milliseconds: 1_500_000 ns gives 1 ms, printed as
     * an ISO-8601 instant.
     */
    public static String niceDate(long lastUpdateTimeNS) {
        return Instant.ofEpochMilli(lastUpdateTimeNS / 1_000_000).toString();
    }

    /**
     * Enables a JVM System Property to enable a speed up for periodic cache
     * updates.
     *
     * @return true when speedup is enabled
     */
    public static boolean isSpeedUpUnterTestEnabled() {
        // Read on every call. Only "true", in any letter case, enables the speed-up; an absent or
        // any other value leaves it off.
        return Boolean.valueOf(System.getProperty("pasw-device-cache-speedup", "false"));
    }
}
