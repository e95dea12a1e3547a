package de.telranix.pasw.device.shared_esa_grimma.modbus.storage;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;

import java.util.Optional;

/**
 * Wrapper for the current time minus the readout time for some platforms.
 * <p>
 * The interval of this timestamp is set using LastSyncMap#setReadOutInterval.
 */
public class LastSyncMap {

    /**
     * Readout interval [ns] for certain platforms.
     */
    private static Optional<Long> g_ReadOutInterval = Optional.empty();

    /**
     * Set the readout interval, used to compute the current time minus readout time [ns] for certain platforms.
     *
     * @param readOutInterval Time difference [ns] before the current time stamp.
     */
    public static void setReadOutInterval(Long readOutInterval) {
        // Static, so it applies to every LastSyncMap created afterwards; null clears the floor.
        // Instances that already exist keep their own floor.
        g_ReadOutInterval = Optional.ofNullable(readOutInterval);
    }

    /**
     * Store last sync value, using current time minus readout time for certain platforms.
     */
    private final Optional<Long>
            m_MinLastSync;

    /**
     * Storage value to last sync.
     */
    private final IStorageValues
            m_StorageValues;

    public LastSyncMap(IStorageValues storeVal) {

        m_StorageValues = storeVal;
        // The floor is fixed once, at construction: milliseconds times 1_000_000 gives ns.
        // Example: an interval of 3_600_000_000_000 ns makes the floor one hour before
        // construction.
        m_MinLastSync   = g_ReadOutInterval
                .map( interval -> System.currentTimeMillis() * 1_000_000l - interval);
    }

    /**
     * Returns the date of the last synchronization.
     *
     * @return Internal variable of last synchronization time.
     * @throws StorageException
     */
    public long getLastSync() throws StorageException {

        long lastSync = m_StorageValues.getLastSync();
        return restrictLastSync( lastSync );
    }

    /**
     * Get last sync value of the given name, restricted by the readout interval.
     *
     * @param lastSyncName   Name of last sync type.
     * @return  Value of last sync.
     * @throws StorageException
     */
    public long getLastSync(String lastSyncName) throws StorageException {

        long lastSync = m_StorageValues.getLastSync( lastSyncName );
        return restrictLastSync( lastSync );
    }

    /**
     * Never returns a value older than the floor. With no interval set, the stored value passes
     * through unchanged, including 0.
     */
    private long restrictLastSync(long lastSync) {

    return m_MinLastSync
            .map( minTime -> Math.max( minTime, lastSync ) )
            .orElse( lastSync );
    }
}
