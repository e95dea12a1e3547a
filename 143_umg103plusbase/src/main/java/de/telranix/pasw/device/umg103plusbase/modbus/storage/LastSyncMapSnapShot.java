package de.telranix.pasw.device.umg103plusbase.modbus.storage;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class LastSyncMapSnapShot {

    /**
     * This is a separate static from LastSyncMap's, so the interval has to be set on both classes.
     */
    private static Optional<Long> g_ReadOutInterval = Optional.empty();

    public static void setReadOutInterval(Long interval) {
        g_ReadOutInterval = Optional.ofNullable(interval);
    }

    private final Map<String, Long> m_LastSyncSnapShot = new HashMap<>();
    private final Optional<Long> m_MinLastSync;
    private final long m_LastSyncCommon;

    /**
     * @param storVal values to be cached
     * @throws StorageException thrown, if the last sync snap-shot could not be created
     */
    public LastSyncMapSnapShot(IStorageValues storVal) throws StorageException {
        // Copies every keyed value once. Later writes to storage are not reflected here.
        for (String keyString : storVal.getLastSyncedKeys()) {
            m_LastSyncSnapShot.put(keyString, storVal.getLastSync(keyString));
        }
        m_LastSyncCommon = storVal.getLastSync();
        // Like LastSyncMap, the bound is fixed at construction from the current time.
        this.m_MinLastSync = g_ReadOutInterval.map(interval -> System.currentTimeMillis() * 1_000_000L - interval);
    }

    /**
     * @return common last sync time
     */
    public long getLastSync() {
        long lastSync = m_LastSyncCommon;
        return restrictLastSync(lastSync);
    }

    /**
     * @param lastSyncName the name of the last sync value that is requested
     * @return sync time of the requested value
     */
    public long getLastSync(String lastSyncName) {
        // For a key that was not present when the snapshot was taken, the common last sync is used.
        long lastSync = m_LastSyncSnapShot.getOrDefault(lastSyncName, m_LastSyncCommon);
        return restrictLastSync(lastSync);
    }

    private long restrictLastSync(long lastSync) {
        return m_MinLastSync.map(minTime -> Math.max(minTime, lastSync)).orElse(lastSync);
    }

}
