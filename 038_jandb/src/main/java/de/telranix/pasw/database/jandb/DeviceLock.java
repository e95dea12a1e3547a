/*
 * Holds an exclusive file lock on one device's directory, through a dir.lock file that is created
 * when absent. lock must run before close, because close releases the helper that lock stores.
 */
package de.telranix.pasw.database.jandb;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDeviceLock;
import de.telranix.pasw.database.jandb.helper.FileLockHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.IOException;
import java.nio.file.Path;

public class DeviceLock implements IDeviceLock {

	private Database m_Database;
	private final DeviceInformation m_DevInfo;
	private FileLockHelper m_LockHelper;

	public DeviceLock(final Database db, final DeviceInformation deviceInformation){
		m_Database = db;
		m_DevInfo = deviceInformation;
	}

	public void lock() throws StorageException {
		try{
			Path devicePath = m_Database.getDeviceDir(m_DevInfo.getDeviceId());
			Path lockFile = devicePath.resolve("dir.lock");
			// The helper is kept in a field so that close releases this same lock instance.
			m_LockHelper = FileLockHelper.getExclusiveInstance(lockFile, FileLockHelper.OPTIONS.createFileIfNotExists);
			m_LockHelper.lock();
		}catch( IOException ex){
			// IO failures are wrapped so callers handle only StorageException.
			throw new StorageException("Could not obtain device lock.", ex);
		}
	}

	@Override
	public void close() throws StorageException {
		try {
			m_LockHelper.unlock();
		} catch (IOException ex) {
			throw new StorageException("Could not release device lock.", ex);
		}
	}

}
