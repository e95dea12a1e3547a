package de.telranix.pasw.device.umg103plusbase.modbus.storage;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;

import java.util.Objects;
import java.util.Optional;

/**
 * Provides a mechanism to obtain and store message based timestamps
 *
 */

public abstract class BaseTimeStampHolder {

    private final StorageParameters m_StorageParameters;
    private Optional<Long> m_LastDateNanoSeconds = Optional.empty();

    /**
     * Instantiates a new time stamp holder. The timestamp will be locked to the timestamp of of the
     * device message, that contains the value.
     *
     * @param storageParameters
     *            the storage parameters
     */
    public BaseTimeStampHolder(StorageParameters storageParameters) {
        m_StorageParameters = storageParameters;
    }

    /**
     * Gets the last date nanoseconds timestamp of the record that was read
     *
     * @return the last date nanos seconds timestamp, if it has been read
     */
    public Optional<Long> getLastDateNanoSecs() {
        return m_LastDateNanoSeconds;
    }

    /**
     * Gets the last date seconds timestamp of the record that was read
     *
     * @return the last date seconds timestamp, if it has been read
     */
    public Optional<Integer> getLastDateSeconds() {
        // Integer division truncates to whole seconds before narrowing to int.
        return m_LastDateNanoSeconds.map(time -> time / 1_000_000_000L).map(Long::intValue);
    }

    protected void setLastDateSeconds(int lastDateSeconds) {
        // Multiplying by a long literal keeps the product in long range. Example: 3 s becomes
        // 3_000_000_000 ns, which would overflow an int.
        this.m_LastDateNanoSeconds = Optional.of(lastDateSeconds * 1_000_000_000L);
    }

    protected void setLastDateNanoSeconds(long lastDateNanoSeconds) {
        this.m_LastDateNanoSeconds = Optional.of(lastDateNanoSeconds);
    }

    /**
     * Checks, if a given nanoseconds timestamp was updated already to the newest date.
     *
     * @param newTimeStampNanoSecs
     *            the nanoseconds timestamp to check
     * @return true, if a newer date has already been updated.
     */
    public boolean hasStoredTimeLaterThan(long newTimeStampNanoSecs) {
        // An equal timestamp also counts as already stored.
        return getLastDateNanoSecs() //
            .filter(actStoredTimeNanoSecs -> actStoredTimeNanoSecs >= newTimeStampNanoSecs) //
            .isPresent();
    }

    /**
     * Actualizes the last timestamp from a message timestamp
     *
     * @param messageTimeStampInSec
     *            the time-stamp of a message, in seconds.
     */
    public abstract void actualizeTimeStamp(int messageTimeStampInSec);

    /**
     * Actualizes the last timestamp from a message timestamp
     *
     * @param messageTimeStampInNanoSec
     *            the time-stamp of a message, in nanoseconds.
     */
    public void actualizeTimeStampNanoSeconds(long messageTimeStampInNanoSec) {
        // The fractional second is dropped. Example: 7_900_000_000 ns becomes 7 s.
        actualizeTimeStamp((int) (messageTimeStampInNanoSec / 1_000_000_000L));
    }

    protected abstract String getLastSyncKey();

    /**
     * Writes storage and memory unconditionally, even if the new time is later than the current
     * one.
     */
    public void rewindTimeStamp(long endTimeNanoSeconds) throws StorageException {
        String lastSyncKey = this.getLastSyncKey();
        IStorageValues storageValues = getStorageValues();
        storageValues.setLastSync(lastSyncKey, endTimeNanoSeconds);
        this.m_LastDateNanoSeconds = Optional.of(endTimeNanoSeconds);
    }

    private void checkStorageParameters() {
        assert Objects.nonNull(m_StorageParameters) : "Instance of StorageParameters required";
    }

    private IStorageValues getStorageValues() {
        checkStorageParameters();
        return m_StorageParameters.getStorageValues();
    }

    private LastSyncMap getLastSyncMap() {
        checkStorageParameters();
        return m_StorageParameters.getLastSyncMap();
    }

    private LastSyncMapSnapShot getLastSyncSnapShot() {
        checkStorageParameters();
        return m_StorageParameters.getLastSyncSnapShot();
    }

    public Optional<Long> getLastSync() throws StorageException {
        String lastsynckey = this.getLastSyncKey();

        long lastSync = getLastSyncMap().getLastSync(lastsynckey);

        // If not found or invalid in database should take the initialization
        // value
        return Optional.of(lastSync).filter(ls -> ls != 0L);
    }

    public long getLastSyncNanoSec() throws StorageException {
        // The snapshot holds values copied when it was created, not current storage.
        return getLastSync() //
            .orElseGet(getLastSyncSnapShot()::getLastSync);
    }

    public long getLastSyncSec() throws StorageException {
        return getLastSyncNanoSec() / 1_000_000_000L;
    }

    public void storeLastSync() throws StorageException {
        Optional<Long> lastDateOpt = this.getLastDateNanoSecs();
        if (lastDateOpt.isPresent()) {
            storeLastSyncInternal(lastDateOpt.get());
        }
    }

    public void rewindLastSyncTimeStampToInSeconds(int lastSync) throws StorageException {
        String lastSyncKey = this.getLastSyncKey();
        // The int is widened before multiplying, so large second values do not overflow.
        long lastSyncInNanoSec = lastSync * 1_000_000_000L;
        IStorageValues storageValues = getStorageValues();
        // Only moves the stored last sync backwards. A later time leaves it unchanged.
        if (storageValues.getLastSync(lastSyncKey) > lastSyncInNanoSec) {
            storageValues.setLastSync(lastSyncKey, lastSyncInNanoSec);
        }
    }

    private void storeLastSyncInternal(long lastDate) throws StorageException {
        String lastSyncKey = this.getLastSyncKey();
        IStorageValues storageValues = getStorageValues();
        // Only moves the stored last sync forwards, so an older record cannot undo progress.
        if (storageValues.getLastSync(lastSyncKey) < lastDate) {
            storageValues.setLastSync(lastSyncKey, lastDate);
        }
    }

    /**
     * Special method for very huge amount of values
     *
     * @throws StorageException thrown, if the last sync info could not be saved
     */
    public void storeLastSyncForGUI() throws StorageException {
        IStorageValues storageValues = getStorageValues();
        Optional<Long> lastDateOpt = this.getLastDateNanoSecs();
        // Compares against the common last sync, not the keyed one used by storeLastSync.
        if (lastDateOpt.isPresent() && storageValues.getLastSync() < lastDateOpt.get()) {
            storageValues.setLastSync(lastDateOpt.get());
        }
    }

}
