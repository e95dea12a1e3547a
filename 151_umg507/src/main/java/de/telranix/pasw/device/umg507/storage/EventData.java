package de.telranix.pasw.device.umg507.storage;

import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.values.Event;

/**
 * Base class for storing event data
 *
 */
public abstract class EventData extends BaseData
{

  /**
   * Insert an event entry to the list of all values to save later.
   *
   * @param curEvent
   */
    public abstract void insertEvent(Event curEvent) throws StorageException;

}
