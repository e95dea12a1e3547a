package de.telranix.pasw.device.umg103plusbase.modbus.storage;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;

import java.util.Optional;

/**
 * This class is a facade for obtaining and setting lastSync keys as used by the
 * storage of the PBASW. Additionally to the storage value, a limitation of
 * lastSyncTimes ,that shall not persist more then a defined value in the past.
 *
 */
public class LastSyncMap {

    /**
     * Static and shared by every instance. It only affects maps created after it is set. Null
     * clears the limit.
     */
    private static Optional<Long> g_ReadOutInterval = Optional.empty();

    public static void setReadOutInterval(Long interval) {
        g_ReadOutInterval = Optional.ofNullable(interval);
    }

    private final Optional<Long> m_MinLastSync;
    private final IStorageValues m_StorageValues;

    public LastSyncMap(IStorageValues storVal) {
        m_StorageValues = storVal;
        // The lower bound is fixed at construction as the current time in nanoseconds minus the
        // interval, so the interval is taken as nanoseconds. Example: 3_600_000_000_000 allows one
        // hour back.
        this.m_MinLastSync = g_ReadOutInterval.map(interval -> System.currentTimeMillis() * 1_000_000L - interval);
    }

    public long getLastSync() throws StorageException {
        long lastSync = m_StorageValues.getLastSync();
        return restrictLastSync(lastSync);
    }

    public long getLastSync(String lastSyncName) throws StorageException {
        long lastSync = m_StorageValues.getLastSync(lastSyncName);
        return restrictLastSync(lastSync);
    }

    private long restrictLastSync(long lastSync) {
        // Raises a last sync that lies before the lower bound up to that bound. A stored 0 also
        // becomes the bound.
        return m_MinLastSync.map(minTime -> Math.max(minTime, lastSync)).orElse(lastSync);
    }


}
