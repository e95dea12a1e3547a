/*
 * Declares abstract sinks for decoded buffer records: one overload takes a single value and the
 * other an average with minimum and maximum, each tagged with a value type, an integer and a time.
 */
package de.telranix.pasw.device.umg507.storage;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.storage.StorageException;

/**
 * Base class for storing buffer data
 *
 *
 */
public abstract class BufferData extends BaseData
{  
  
  public abstract void insertvalue(ValueType valuetype, int fielddevamptau, long  time, Float avg)  throws StorageException;

  
  public abstract void insertvalue(ValueType valuetype, int fielddevamptau, long  time, Float avg, Float min, Float max) throws StorageException;
}
