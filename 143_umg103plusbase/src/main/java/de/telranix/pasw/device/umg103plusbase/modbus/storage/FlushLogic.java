package de.telranix.pasw.device.umg103plusbase.modbus.storage;

import de.telranix.pasw.device.core.api.storage.StorageException;

/**
 * Logic to evaluate, if now enough data for the next storages flush was recorded.
 *
 */
public final class FlushLogic {

    /**
     * The long literal makes the whole product long: 43_200_000_000_000 ns, or 12 hours.
     */
    private static final long LENGTH_HALFDAY_IN_NANOSECS = 12 * 60 * 60 * 1_000_000_000L;

    private FlushLogic() {
        //no instance.
    }

    /**
     * Checks, if a flush of persisted records should take place now.
     *
     * @param timeStampHolder
     *            the timeStampHolder,which saved the last knonw timestamps
     * @return true, if enough data has been recorded, and a flushing should take
     *         place.
     * @throws StorageException
     *             thrown, if local data could not be accessed
     */
    public static boolean isEnoughDataForFlush(TimeStampHolder timeStampHolder) throws StorageException {
        // Flushes once the in-memory timestamp is at least 12 hours past the persisted last sync.
        // Example: if the persisted value is 0, a record at 43_200_000_000_000 ns triggers a
        // flush.
        long lastPersistedTimestamp = timeStampHolder.getLastSyncNanoSec();
        long limitForLastsync = lastPersistedTimestamp + LENGTH_HALFDAY_IN_NANOSECS;

        return timeStampHolder.hasStoredTimeLaterThan(limitForLastsync);
    }

}
