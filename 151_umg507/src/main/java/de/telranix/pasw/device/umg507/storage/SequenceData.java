package de.telranix.pasw.device.umg507.storage;

import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.values.Sequence;

/**
 * Base class for storing sequence data
 *
 */
public abstract class SequenceData extends BaseData
{  
  /**
   * Save a sequence entry to the list of all values to save later.
   *
   * @param oscent
   */
    public abstract void insertSequence(Sequence oscent) throws StorageException;


}
