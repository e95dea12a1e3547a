package de.telranix.pasw.device.umg20cm.modbus.storage;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;

import java.util.Optional;

/**
 * Ensures that last sync time is not earlier than a limit to avoid fetching
 * too much data.
 */
public class LastSyncMap
{
    /**
     * This is shared by all instances. Set it before constructing a map, because each instance
     * reads it only once, in its constructor.
     */
    private static Optional<Long> g_ReadOutInterval = Optional.empty();

    public static void setReadOutInterval(Long interval)
    {
        g_ReadOutInterval = Optional.ofNullable(interval);
    }

    private final Optional<Long> m_MinLastSync;
    private final IStorageValues m_StorageValues;

    /**
     * Constructor.
     *
     * @param storVal storage value access
     */
    public LastSyncMap(IStorageValues storVal)
    {
        m_StorageValues = storVal;
        // optional minimum last-sync time from configured readout interval
        m_MinLastSync = g_ReadOutInterval.map(interval -> System.currentTimeMillis() * 1000000 - interval);
    }

    /**
     * Get the general Last-Sync, restricted by the lower bound.
     *
     * @return Last-Sync time in ns
     * @throws StorageException if reading last-sync times fails
     */
    public long getLastSync() throws StorageException
    {
        long lastSync = m_StorageValues.getLastSync();
        return restrictLastSync(lastSync);
    }

    /**
     * Get Last-Sync of the given name, restricted by the lower bound.
     *
     * @param lastSyncName name of last-sync
     * @return Last-Sync time in ns
     * @throws StorageException if reading last-sync times fails
     */
    public long getLastSync(String lastSyncName) throws StorageException
    {
        long lastSync = m_StorageValues.getLastSync(lastSyncName);
        return restrictLastSync(lastSync);
    }

    /**
     * Restricts the last-sync time to the lower bound, if set.
     *
     * @param lastSync desired last-sync time
     * @return lastSync time restricted by lower bound
     */
    private long restrictLastSync(long lastSync)
    {
        // Without an interval the value passes through unchanged. With one, an unset last sync of
        // 0 is also raised to the bound.
        return m_MinLastSync.map(minTime -> Math.max(minTime, lastSync)).orElse(lastSync);
    }
}
