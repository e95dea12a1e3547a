package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.impl.modbus.services.IModbusService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

/**
 * Interface for a class that can read values from a module.
 */
public interface IRecordingReader {


  /**
   * Set the device instance.
   *
   * @param currentDevice
   */
  public void setDevice(IDevice currentDevice);

  /**
   * Set device name
   *
   * @param newDeviceName the newDeviceName to set
   */
  public void setDeviceName(String newDeviceName);

  /**
   * Set the value storage
   *
   * @param newValueStorage
   */
  public void setValueStorage(IStorageValues newValueStorage);

  /**
   * Set the parent service
   *
   * @param newParentService the parent service.
   */
  public void setParentService(IService newParentService);

  /**
   * Reads values of a module.
   *
   * @param modbus the modbus connection.
   * @param deviceValueService the service used for writing storage values.
   * @param task an optional running task.
   * @return true if the values could be read.
   * @throws StorageException In case of a storage error.
   * @throws IOException In case of an I/O error.
   */
  public boolean readValues(IModbusService modbus, IDeviceValueService deviceValueService, Task task)
                                                                                                    throws StorageException,
                                                                                                    IOException;
}
