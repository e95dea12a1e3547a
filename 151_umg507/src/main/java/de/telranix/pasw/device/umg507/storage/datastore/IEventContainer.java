/*
 * Store-data container that also accepts single events; each insert can fail with a
 * StorageException.
 */
package de.telranix.pasw.device.umg507.storage.datastore;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.measure.api.IEvent;

public interface IEventContainer extends IStoreData {
  public void insertEvent(IEvent event) throws StorageException;
}
