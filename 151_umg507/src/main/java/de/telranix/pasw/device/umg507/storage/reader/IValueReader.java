package de.telranix.pasw.device.umg507.storage.reader;

import de.telranix.pasw.device.core.api.storage.StorageException;

import java.nio.ByteBuffer;

/**
 *  Allows to fill in incoming values
 *
 * a Reader should retrieve all incoming data, store it to a ByteBuffer and reset
 * the position of the ByteBuffer to the beginning.
 *
 */
public interface IValueReader {

  /**
   * Result codes of getData: 0 means success, the negative values mean the data was not accepted.
   */
  public static final int READER_RESULT_OK = 0;
  public static final int READER_RESULT_ERRORINRECORD = -1;
  public static final int READER_RESULT_TIMEBEFOREPREVLASTSYNC = -2;

  /**
   * reads the data into the given buffer. If there are no data, then the buffer will be
   * empty.
   * 
   * @param buffer - the buffer to which the data should be written
   * @return READER_RESULT_OK, READER_RESULT_ERRORINRECORD
   *  or READER_RESULT_TIMEBEFOREPREVLASTSYNC
   * @throws de.telranix.pasw.device.core.api.storage.StorageException
   */
  public int getData(final ByteBuffer buffer) throws StorageException;

  public String getError();
}
