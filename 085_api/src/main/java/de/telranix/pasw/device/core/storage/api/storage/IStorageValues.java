package de.telranix.pasw.device.core.storage.api.storage;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.measure.api.IEvent;
import de.telranix.pasw.value.core.measure.api.IFlag;
import de.telranix.pasw.value.core.measure.api.ITransient;
import de.telranix.pasw.value.core.measure.api.ValueDouble;
import de.telranix.pasw.value.impl.measure.impl.Sequence;

import java.util.List;
import java.util.Set;

/**
 * Device/Devices and the storage must be able to store different forms of data
 * at the same time.
 *
 * Therefore the type of stored data is extracted and implementations only
 * implement the storing facilities.
 *
 */
public interface IStorageValues extends IStorage
{
    /**
     * Converts a list of values into a value accepted by this instance.
     *
     * @param startIndex position, where reading should start
     * @param number read values
     * @param timebase timebase of the read values
     * @param values list of double to convert
     * @throws StorageException
     */
    void storeValues(long startIndex, long number, int timebase, List<ValueDouble> values) throws StorageException;

    /**
     * Converts a list of values into a value accepted by this instance.
     *
     * @param startIndex position, where reading should start
     * @param number read values
     * @param timebase timebase of the read values
     * @param onlyGapless whether only gapless values are stored
     * @param values list of values to convert
     * @throws StorageException
     */
    void storeValues(long startIndex, long number, int timebase, boolean onlyGapless, List<ValueDouble> values) throws StorageException;

    /**
     * Like {@link #storeValues}, but with a configurable storing mode.
     *
     * @param startIndex position, where reading should start
     * @param number read values
     * @param timebase timebase of the read values
     * @param onlyGapless whether only gapless values are stored
     * @param values list of values to convert
     * @param mode storing mode. if storing should happen in between or after a
     * whole chunk
     * @throws StorageException
     */
    void storeValues(long startIndex, long number, int timebase, boolean onlyGapless, List<ValueDouble> values, StoringMode mode) throws StorageException;

    /**
     * Stores an event.
     *
     * @param event the event to store
     * @throws StorageException
     */
    void storeEvent(IEvent event) throws StorageException;

    /**
     * Stores a flag.
     *
     * @param flag the flag to store
     * @throws StorageException
     */
    void storeFlag(IFlag flag) throws StorageException;

    /**
     * Stores a transient.
     *
     * @param trans the transient to store
     * @throws StorageException
     */
    void storeTransient(ITransient trans) throws StorageException;

    /**
     * Stores a sequence.
     *
     * @param seq the sequence to store
     * @throws StorageException
     */
    void storeSequence(Sequence seq) throws StorageException;

    /**
     * Reads the last synchronization of the all values in a device.
     *
     * @return the last synchronization point
     * @throws StorageException
     */
    long getLastSync() throws StorageException;

    /**
     * Sets the last synchronization of all values.
     *
     * @param id the id
     * @throws StorageException
     */
    void setLastSync(long id) throws StorageException;

    /**
     * Reads the last synchronization of a single value in a device.
     *
     * @param valueKey the ID of the value in the device API
     * @return the last synchronization point
     * @throws StorageException
     */
    long getLastSync(String valueKey) throws StorageException;

    /**
     * Sets the last synchronization of a single value in a device.
     *
     * @param valueKey the ID of the value in the device API
     * @param id the id
     * @throws StorageException
     */
    void setLastSync(String valueKey, long id) throws StorageException;

    /**
     * Starts a session with a store that can handle it.
     *
     * @return the storing session
     *
     * @throws StorageException
     */
    IStoringSession startStoringWithSession() throws StorageException;

    /**
     * Starts a forced new session with a store that can handle it.
     *
     * @param session the session that should be forced as the new one. Might be
     * null
     *
     * @throws StorageException
     */
    void startStoringWithSession(IStoringSession session) throws StorageException;

    /**
     * Starts the storing of chunks of data, after this method all chunks can be
     * stored with {@link #storeValues}, if the end is reached needs to be
     * informed via {@link #finishStoring}.
     *
     * @throws StorageException
     */
    void startStoring() throws StorageException;

    /**
     * Finalize the storing of chunks of data.
     *
     * @throws StorageException
     */
    void finishStoring() throws StorageException;

    /**
     * Gets all keys that have been synced so far.
     *
     * @return the synced keys
     * @throws StorageException
     */
    Set<String> getLastSyncedKeys() throws StorageException;

    /**
     * This method tells the storage that all old data should be deleted until
     * the specified point.
     *
     * @param beginIndex the expected lowest begin-index after rewindUntil
     * returns
     *
     * @throws StorageException
     */
    void rewindUntil(long beginIndex) throws StorageException;

    /**
     * Tag interface for a storing session as used by
     * {@link IStorageValues#startStoringWithSession}.
     */
    public interface IStoringSession
    {

    }
}
