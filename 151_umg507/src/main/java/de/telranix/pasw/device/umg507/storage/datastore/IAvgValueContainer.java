package de.telranix.pasw.device.umg507.storage.datastore;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 *
 * base interface to all data containers
 *
 */
public interface IAvgValueContainer extends IStoreData {

  /**
   * puts a single value to the data store
   * @param VType
   * @param avgtime
   * @param mytime
   * @param f
   * @throws StorageException 
   */
  public void insertvalue(ValueType VType, int avgtime, long mytime, Float f) throws StorageException;

  /**
   * puts a single value to the data store
   *
   * @param VType
   * @param avgtime the avg time of this value
   * @param mytime the timestamp (endtime of avgtime) of the value
   * @param f the value
   * @param minfloat
   * @param maxfloat
   * @throws de.telranix.pasw.device.core.api.storage.StorageException
   */
  public void insertvalue(ValueType VType, int avgtime, long mytime, Float f, Float minfloat, Float maxfloat) throws StorageException;

 
}
