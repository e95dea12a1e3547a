package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;

import java.io.IOException;

/**
 * Interface definition for setting UMG96RM time.
 */
public interface ITimeSetter {

  /**
   * Set the device's time.
   *
   * @param time The time to set.
   *
   * @throws IOException When an IO-related error occurs.
   */
  public void setTime(IDevice modbusDevice, long time) throws IOException;

}
