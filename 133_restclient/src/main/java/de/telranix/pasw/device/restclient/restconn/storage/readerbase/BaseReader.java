/*
 * Template for REST readers. readData runs readDataIntern only when the subclass reports support.
 * Unless the task was then canceled, it records the readout's start time under the subclass's try
 * key, flushes storage and counts the transaction. The start time is taken before reading and
 * stored as milliseconds times 1,000,000, the nanosecond scale used for sync marks.
 */
package de.telranix.pasw.device.restclient.restconn.storage.readerbase;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;
import de.telranix.pasw.device.restclient.restconn.storage.valuereader.IRestValueReader;
import de.telranix.pasw.device.restclient.restconn.storage.valuereaderimpl.DataBaseStoreCounter;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.Map;

import org.openide.util.Lookup;

public abstract class BaseReader implements IRestValueReader {

    private final IStorageValues m_Storage;
    private final DataBaseStoreCounter m_DBTransactCounter;

    public BaseReader(Lookup lookup) {
        this.m_Storage = lookup.lookup(IStorageValues.class);
        this.m_DBTransactCounter = lookup.lookup(DataBaseStoreCounter.class);
    }

    protected abstract boolean isSupported();

    protected abstract void readDataIntern(JerseyWebResource deviceRestPath,
                                           Map<String, Long> lastSyncMap,
                                           Task taskBar) throws StorageException, IOException;

    @Override
    public void readData(JerseyWebResource deviceBasePath, Map<String, Long> lastSyncMap, Task taskBar) throws StorageException, IOException {
        if (isSupported()) {
            long startReadOut = System.currentTimeMillis();
            readDataIntern(deviceBasePath, lastSyncMap, taskBar);
            // A canceled readout leaves the previous try mark in place and skips the flush and
            // count.
            if (!taskBar.isCanceled()) {
                m_Storage.setLastSync(getKeyForLastSyncTry(), startReadOut * 1000000);
                m_Storage.flush();
                m_DBTransactCounter.incr();
            }
        }
    }

    protected abstract String getKeyForLastSyncTry();
}
