/*
 * Abstract event container: it hands the storage values to the consistency-tracking base and
 * leaves inserting events, the last date, storing and closing to subclasses.
 */
package de.telranix.pasw.device.umg507.storage.datastoreimpl;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.umg507.storage.datastore.IEventContainer;
import de.telranix.pasw.value.core.measure.api.IEvent;

public abstract class EventData extends BaseData implements IEventContainer {

  public EventData(IStorageValues storageValues) {
    super (storageValues);
  }
  
  @Override
  public abstract void insertEvent(IEvent e) throws StorageException;
}
