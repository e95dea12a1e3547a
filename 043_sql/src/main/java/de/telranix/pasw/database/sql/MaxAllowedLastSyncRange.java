/*
 * Computes an optional lower bound, in nanoseconds, for the last-sync time when syncing devices.
 * The bound is a number of months set through a system property, counted back from now. Both patch
 * methods raise a last-sync time taken from a cache or from a device up to that bound.
 */
package de.telranix.pasw.database.sql;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;

import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MaxAllowedLastSyncRange {

    private static final Logger LOGGER = Logger.getLogger(MaxAllowedLastSyncRange.class.getName());
    private static final String MSG_INVALID_MAX_ALLOWED_LAST_SYNC_RANGE_VALUE = "Invalid MAX_ALLOWED_LAST_SYNC_RANGE value - must be an integer !";
    /**
     * Read once at class load, so setting the property later has no effect.
     */
    private static final String MAX_ALLOWED_LAST_SYNC_RANGE = System.getProperty("pasw-feature-max-allowed-sync-range");

    /**
     * Uses the estimated month of ChronoUnit, 2,629,746 seconds, so 1 month gives now minus
     * 2,629,746,000,000,000 ns; Math.abs makes a negative count act like a positive one.
     */
    protected static long calcMaxAllowedLastSyncInNs(int monthsAhead) {
        ChronoUnit unit = ChronoUnit.MONTHS;
        Duration duration = unit.getDuration();
        long monthAheadInNs = Math.abs(duration.toNanos() * monthsAhead);
        long currentTimeNanos = System.currentTimeMillis() * 1000 * 1000;
        return Math.abs(currentTimeNanos - monthAheadInNs);
    }

    public static boolean isActive() {
        boolean isSet = !Strings.isNullOrEmpty(MAX_ALLOWED_LAST_SYNC_RANGE);
        if (isSet) {
            try {
                Integer.parseInt(MAX_ALLOWED_LAST_SYNC_RANGE);
                return true;
            } catch (NumberFormatException nfe) {
                LOGGER.log(Level.WARNING, MSG_INVALID_MAX_ALLOWED_LAST_SYNC_RANGE_VALUE, nfe);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns null when the property is absent, empty or not an integer; otherwise the bound from
     * now in nanoseconds.
     */
    public static Long calcMaxAllowedLastSyncInNs() {
        Long maxAllowedLastSyncInMs = null;
        if (isActive()) {
            try {
                int parseInt = Integer.parseInt(MAX_ALLOWED_LAST_SYNC_RANGE);
                maxAllowedLastSyncInMs = calcMaxAllowedLastSyncInNs(parseInt);
                LOGGER.log(Level.WARNING, " !!! Device Sync with restricted Last Sync Range activated! Will only sync last {0} month ! ", parseInt);
            } catch (NumberFormatException nfe) {
                LOGGER.log(Level.WARNING, MSG_INVALID_MAX_ALLOWED_LAST_SYNC_RANGE_VALUE, nfe);
            }
        }
        return maxAllowedLastSyncInMs;
    }

    /**
     * A name found in the cache keeps its cached time unless the bound is later; an unknown name
     * gets the bound, or 0 when there is no bound.
     */
    public static long patchLastSyncFromCache(String name, Map<String, NameLastSyncedCompound> lastSyncedCache, Long maxAllowedLastSync) {
        long result = 0;
        NameLastSyncedCompound nlsc = lastSyncedCache.get(name);
        if (nlsc != null) {
            long lastSyncFromCache = nlsc.getTime();
            result = maxAllowedLastSync == null ? lastSyncFromCache : Math.max(maxAllowedLastSync, lastSyncFromCache);
        } else {
            result = maxAllowedLastSync == null ? 0 : maxAllowedLastSync;
        }
        // Divides by a million to turn nanoseconds into the milliseconds that Date expects, for
        // the log line only.
        Date humanReadable = new Date(result / 1000 / 1000);
        LOGGER.log(Level.FINE, "getLastSync from Map for {0}: {1} => took {2} (instead); is {3}", new Object[]{name, nlsc != null ? nlsc.getTime() : "Wasn't in Map", result, humanReadable});
        return result;
    }

    public static long patchLastSyncFromDevice(DeviceInformation devInfo, Long maxAllowedLastSync) {
        long lastSyncedFromDevice = devInfo.getLastSynced();
        // With a null bound the device value passes through unchanged.
        long result = maxAllowedLastSync != null ? Math.max(lastSyncedFromDevice, maxAllowedLastSync) : lastSyncedFromDevice;
        Date humanReadable = new Date(result / 1000 / 1000);
        LOGGER.log(Level.FINE, "getLastSync from Device: {0} => took {1} (instead); is {2}", new Object[]{lastSyncedFromDevice, result, humanReadable});
        return result;
    }

}
