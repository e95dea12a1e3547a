/*
 * Pairs an IStorageValues with two in-memory fields: whether anything was stored and the latest
 * stored end time in nanoseconds. The in-memory time reaches the backing storage only when
 * persistLastStoreTime writes it under a key. getPersistedLastStoreTimeInNanosec reads the value
 * held in storage, not this field, so the two can differ until that write.
 */
package de.telranix.pasw.device.umg801.storage;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;

public class StorageValuesWrapper {

    private final IStorageValues m_StorageValues;
    private boolean m_HasStoredValues = false;
    /**
     * Starts at zero, so a wrapper that never stored anything reports zero.
     */
    private long m_LastStoredTime = 0L;

    public StorageValuesWrapper(IStorageValues storageValues) {
        this.m_StorageValues = storageValues;
    }

    public IStorageValues getStorageValues() {
        return m_StorageValues;
    }

    public long getPersistedLastStoreTimeInNanosec(String lastSyncKey) throws StorageException {
        return m_StorageValues.getLastSync(lastSyncKey);
    }

    public void persistLastStoreTime(String lastSyncKey) throws StorageException {
        m_StorageValues.setLastSync(lastSyncKey, m_LastStoredTime);
    }

    public long getLastStoredTimeInNanosec() {
        return m_LastStoredTime;
    }

    public void setLastStoredTimeInNanosec(long lastStoredTime) {
        this.m_LastStoredTime = lastStoredTime;
    }

    public boolean hasStoredValues() {
        return m_HasStoredValues;
    }

    public void setHasStoredValues(boolean hasStoredValues) {
        this.m_HasStoredValues = hasStoredValues;
    }

}
