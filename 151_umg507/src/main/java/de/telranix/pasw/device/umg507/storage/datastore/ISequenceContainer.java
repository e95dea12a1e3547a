/*
 * Store-data container that also accepts Sequence objects; each insert can fail with a
 * StorageException.
 */
package de.telranix.pasw.device.umg507.storage.datastore;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.impl.measure.impl.Sequence;

public interface ISequenceContainer extends IStoreData {
  public void insertSequence(Sequence e) throws StorageException;
}
