package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.impl.modbus.services.IModbusService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

/**
 * Interface for a class that can read events from a UMG96RM.
 */
public interface IEventReader {

  /**
   * Set device name
   *
   * @param deviceName
   */
  public void setDeviceName(String deviceName);

  /**
   * Set the value storage
   *
   * @param valueStorage storage to use
   *
   * @throws StorageException
   */
  public void setValueStorage(IStorageValues valueStorage) throws StorageException;

  /**
   * Set the parent service
   *
   * @param newParentService the parent service.
   */
  public void setParentService(IService newParentService);

  /**
   * Reads events from a UMG96RM.
   *
   * @param modbus modbus-service to use.
   * @param task task used to track/restrict the service.
   *
   * @return true if successful.
   * @throws StorageException In case of a storage error.
   * @throws IOException In case of an IO error.
   */
  public boolean readEvents(IModbusService modbus, Task task) throws StorageException, IOException;

}
