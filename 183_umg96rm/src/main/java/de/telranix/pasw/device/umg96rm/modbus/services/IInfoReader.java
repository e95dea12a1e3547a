package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;

import java.io.IOException;

/**
 * Interface for a service that reads device info from an UMG96RM.
 */
public interface IInfoReader {

  /**
   * Set the device.
   *
   * @param newDevice
   */
  public void setDevice(IDevice newDevice);

  /**
   * Reads the relevant infos of the given module and stores them in locally so
   * they can be retrieved later.
   *
   * @throws IOException
   */
  public void readModuleInfo() throws IOException;

  /**
   * @return The firmware release of the module.
   */
  @SuppressWarnings("javadoc")
  public Integer getModuleFWRelease();

}
