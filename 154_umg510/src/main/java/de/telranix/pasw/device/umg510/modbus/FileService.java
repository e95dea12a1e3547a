/*
 * Only a constructor, which hands the device to the base service.
 */
package de.telranix.pasw.device.umg510.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;

public class FileService extends BaseService {

  public FileService(IDevice device) {
    super(device);
  }
}
