/*
 * Abstract sequence container: it passes the storage values to the consistency-tracking base and
 * leaves inserting sequences, the last date, storing and closing to concrete subclasses.
 */
package de.telranix.pasw.device.umg507.storage.datastoreimpl;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.umg507.storage.datastore.ISequenceContainer;
import de.telranix.pasw.value.impl.measure.impl.Sequence;

public abstract class SequenceData extends BaseData implements ISequenceContainer {
  public SequenceData(IStorageValues storagevalues) {
    super (storagevalues);
  }
  
  @Override
  public abstract void insertSequence(Sequence e) throws StorageException;
}
