/*
 * Stands in as device cache persistence when the database is not connected: configuration reads
 * return null, and writes and dirty marks are dropped. The constructor logs at FINE with a new
 * Exception, so the log shows the stack of the code that created it.
 */
package de.telranix.pasw.database.base;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.cache.api.ICachePersistenceDevice;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CachePersistenceDeviceDummyImpl implements ICachePersistenceDevice {

    private final int m_DeviceId;

    public CachePersistenceDeviceDummyImpl(int deviceId) {
        this.m_DeviceId = deviceId;

        Logger logger = Logger.getLogger(CachePersistenceDeviceDummyImpl.class.getName());
        // Output a debug message
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE, "==== DB is closed and therefore CachePersistenceDeviceDummyImpl got created!", new Exception());
        }
    }

    @Override
    public String getConfiguration(String configName) throws StorageException {
        return null;
    }

    @Override
    public void writeConfiguration(String configName, String content) throws StorageException {
    }

    @Override
    public void markDirty() throws StorageException {
    }
}
