package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.jasic.valuereader.api.IValueReader;
import de.telranix.pasw.device.jasic.valuereader.api.Problems;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.openide.util.Lookup;

/**
 * Base class for reading transients.
 */
public abstract class BaseTransientReader implements IValueReader {

    /**
     * Key of the transient last sync, both in storage and in last-sync maps.
     */
    private static final String TRANSIENTS_LAST_SYNC_NAME = "transients";
    private final IFileService m_FileService;
    private final IStorageValues m_Storage;
    /**
     * An EnumSet records each problem at most once; adding a duplicate has no effect.
     */
    private final Set<Problems> m_Problems = EnumSet.noneOf(Problems.class);
    private String m_FileName;

    /**
     * Creates a new BaseTransientReader.
     *
     * @param lookup the lookup providing the file service and the storage
     */
    public BaseTransientReader(Lookup lookup) {
        // Lookup returns null for a missing service, which surfaces only when the reader uses it.
        m_FileService = lookup.lookup(IFileService.class);
        m_Storage = lookup.lookup(IStorageValues.class);
    }

    @Override
    public void setFileName(String filename) {
        m_FileName = filename;
    }

    @Override
    public void readData() throws IOException {
        // setFileName must have been called first. If opening the stream throws, there is nothing
        // to close.
        InputStream inStream = m_FileService.getFileStream(m_FileName);
        // Closing the channel also closes the underlying stream.
        try (ReadableByteChannel inChannel = Channels.newChannel(inStream)) {
            readDataIntern(inChannel);
        }
    }

    /**
     * Returns the IStorageValues of this object.
     *
     * @return the storage
     */
    protected IStorageValues getStorageValues() {
        return m_Storage;
    }

    /**
     * Reads data from the given inChannel.
     *
     * @param inChannel the channel to read from
     *
     * @throws IOException if reading fails
     */
    protected abstract void readDataIntern(ReadableByteChannel inChannel) throws IOException;

    @Override
    public Set<Problems> getProblems() {
        // A read-only view that reflects later adds and resets.
        return Collections.unmodifiableSet(m_Problems);
    }

    protected void addProblem(Problems problem) {
        m_Problems.add(problem);
    }

    @Override
    public void resetProblems() {
        // Problems accumulate across readData calls until this is called.
        m_Problems.clear();
    }

    /**
     * Returns the last sync value for transients.
     *
     * @return the last sync value
     * @throws de.telranix.pasw.device.core.api.storage.StorageException Is thrown if the lastSync value could not be read from the storage.
     */
    protected long getLastSyncTransients() throws StorageException {
        return m_Storage.getLastSync(TRANSIENTS_LAST_SYNC_NAME);
    }

    /**
     * Sets the last sync value for transients.
     *
     * @param newLastSynced The new value for the LastSync for transients.
     * @throws de.telranix.pasw.device.core.api.storage.StorageException Is thrown if the LastSync could not be stored.
     */
    protected void setLastSyncTransients(long newLastSynced) throws StorageException {
        // Writes unconditionally, so unlike the static setLastSync it can also move the value
        // back.
        m_Storage.setLastSync(TRANSIENTS_LAST_SYNC_NAME, newLastSynced);
    }

    /**
     * Retrieves the last sync from the storage.
     *
     * @param storage the storage to read from
     * @return Returns the last sync stored in the storage under the key {@link #TRANSIENTS_LAST_SYNC_NAME}.
     * @throws de.telranix.pasw.device.core.api.storage.StorageException Is thrown if the lastSync value could not be read from the storage.
     */
    public static long getLastSync(IStorageValues storage) throws StorageException {
        return storage.getLastSync(TRANSIENTS_LAST_SYNC_NAME);
    }

    /**
     * Retrieves the last sync from the given map.
     *
     * @param lastSyncMap map of last sync values by name
     * @return Returns the last sync stored in the map under the key {@link #TRANSIENTS_LAST_SYNC_NAME}.
     * Or 0 if the key was not found.
     */
    public static long getLastSync(Map<String, Long> lastSyncMap) {
        // A missing key yields 0. A null map throws NullPointerException.
        return Optional.ofNullable(lastSyncMap.get(TRANSIENTS_LAST_SYNC_NAME)).orElse(0L);
    }

    /**
     * Sets a new value for the last sync and stores it to the given storage.
     *
     * @param storage The storage will get the new last sync value.
     * @param newLastSynced The new last sync value
     * @throws StorageException The last sync could not be stored.
     */
    public static void setLastSync(IStorageValues storage, long newLastSynced) throws StorageException {
        // Only moves forward, and it acts on the storage's unnamed last sync, not the "transients"
        // key. For example, a stored 100 and a new 90 leave 100 in place.
        if (storage.getLastSync() < newLastSynced) {
            storage.setLastSync(newLastSynced);
        }
    }
}
