package de.telranix.pasw.device.umg507.storage;

import de.telranix.pasw.device.storage.StorageException;

import java.nio.ByteBuffer;

/**
 * Each reader keeps its own buffer position. The implementations here advance it by one record on
 * every return, including -1 and -2.
 */
public interface IValueReader
{
  /**
   * Getting one data set from a buffer file and passes it to the
   * buffer data.
   *
   * @param bbuffer
   * @return 0 on success, -1 if the data set is invalid, -2 if the data set
   * is not newer than the last sync time.
   * @throws StorageException
   */
  public int getData(ByteBuffer bbuffer) throws StorageException;

  /**
   * Setting the buffer position
   *
   * @param index
   */
  public void setBufferPosition(int index);
  
  /**
   * Getting the buffer position
   *
   * @return current position into the buffer
   */  
  public int getBufferPosition();

  /**
   * Returns the last occurred error
   *
   * @return error message
   */
  public String getError();
}
