/*
 * Contract of the record collections: report the latest collected time and write what was
 * collected to an IStorageValues sink.
 */
package de.telranix.pasw.device.prodata.storage.recordvalues;

import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;

public interface IDataCollection {
	public long getLastDate();
	public void storeValues(IStorageValues storagevalues) throws StorageException;
}
