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
 * Base class for reading half waves.
 */
public abstract class BaseHalfWaveValueReader implements IValueReader {

    /**
     * Start of the LastSync name.
     */
    private static final String HWW_LAST_SYNC_NAME = "hwws";
    private final IFileService m_FileService;
    private final IStorageValues m_Storage;
    /**
     * An EnumSet records each problem at most once; adding a duplicate has no effect.
     */
    private final Set<Problems> m_Problems = EnumSet.noneOf(Problems.class);
    private String m_FileName;

    public BaseHalfWaveValueReader(Lookup lookup) {
        // Lookup returns null for a missing service, which surfaces only when the reader uses it.
        m_FileService = lookup.lookup(IFileService.class);
        m_Storage = lookup.lookup(IStorageValues.class);
    }

    /**
     * Prefix for the LastSync name.
     *
     * @return the prefix
     */
    protected String getLastSyncNamePrefix() {
        // The last-sync accessors in this class use the constant directly, so overriding this
        // method does not change their key.
        return HWW_LAST_SYNC_NAME;
    }

    /**
     * Returns the IStorageValues of the device.
     *
     * @return the storage
     */
    protected IStorageValues getStorageValues() {
        return m_Storage;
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
     * Reads raw data from the given inChannel.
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
     * Returns the last sync value for half waves.
     *
     * @return the last sync value
     * @throws StorageException Is thrown if the lastSync value could not be read from the storage.
     */
    protected long getLastSyncHWWAll() throws StorageException {
        // Goes through the static getter, so it reads the same "hwws" key that setLastSyncHWWAll
        // writes.
        return getLastSync(getStorageValues());
    }

    /**
     * Sets the last sync value for half waves.
     *
     * @param newLastSynced The new value for the LastSync for half waves.
     * @throws StorageException Is thrown if the LastSync could not be stored.
     */
    protected void setLastSyncHWWAll(long newLastSynced) throws StorageException {
        // Writes unconditionally, so unlike the static setLastSync it can also move the value
        // back.
        getStorageValues().setLastSync(HWW_LAST_SYNC_NAME, newLastSynced);
    }

    /**
     * Retrieves the last sync from the given map.
     *
     * @param lastSyncMap map of last sync values by name
     * @return Returns the last sync stored in the map under the key {@link #HWW_LAST_SYNC_NAME}.
     * Or 0 if the key was not found.
     */
    public static long getLastSync(Map<String, Long> lastSyncMap) {
        // A missing key yields 0. A null map throws NullPointerException.
        return Optional.ofNullable(lastSyncMap.get(HWW_LAST_SYNC_NAME)).orElse(0L);
    }

    /**
     * Retrieves the last sync from the storage.
     *
     * @param storage the storage to read from
     * @return Returns the last sync stored in the storage under the key {@link #HWW_LAST_SYNC_NAME}.
     * @throws de.telranix.pasw.device.core.api.storage.StorageException Is thrown if the lastSync value could not be read from the storage.
     */
    public static long getLastSync(IStorageValues storage) throws StorageException {
        return storage.getLastSync(HWW_LAST_SYNC_NAME);
    }

    /**
     * Sets a new value for the last sync and stores it to the given storage.
     *
     * @param storage The storage will get the new last sync value.
     * @param newLastSynced The new last sync value
     * @throws StorageException The last sync could not be stored.
     */
    public static void setLastSync(IStorageValues storage, long newLastSynced) throws StorageException {
        // Only moves forward, and it acts on the storage's unnamed last sync, not the "hwws" key.
        // For example, a stored 100 and a new 90 leave 100 in place.
        if (storage.getLastSync() < newLastSynced) {
            storage.setLastSync(newLastSynced);
        }
    }
}
