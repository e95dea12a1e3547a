/*
 * An AutoCloseable lock whose close narrows the checked exception to StorageException.
 */
package de.telranix.pasw.database;

import de.telranix.pasw.device.core.api.storage.StorageException;

public interface IDeviceLock extends AutoCloseable {

	@Override
	void close() throws StorageException;

}
