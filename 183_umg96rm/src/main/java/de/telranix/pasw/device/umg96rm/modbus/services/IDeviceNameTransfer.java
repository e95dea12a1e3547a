package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.impl.modbus.services.IModbusService;

import java.io.IOException;

/**
 * Every method takes the modbus connection as an argument instead of holding one. Name and
 * description each have a read and a send. Any transfer failure surfaces as IOException rather
 * than a status value.
 */
public interface IDeviceNameTransfer {

  /**
   * Read device name from the connected UMG96RM
   *
   * @return The device name
   *
   * @throws IOException When an IO-related error occurs.
   */
  public String readDeviceName(IModbusService modbus) throws IOException;

  /**
   * Read device description from the connected UMG96RM
   *
   * @return The device description
   *
   * @throws IOException When an IO-related error occurs.
   */
  public String readDeviceDescr(IModbusService modbus) throws IOException;

  /**
   * Send device name to the connected UMG96RM
   *
   * @param modbus the modbus connection.
   * @param deviceName the device name to set on the connected UMG.
   *
   * @throws IOException When an IO-related error occurs.
   */
  public void sendDeviceName(IModbusService modbus, final String deviceName) throws IOException;

  /**
   * Send device description to the connected UMG96RM
   *
   * @param modbus the modbus connection.
   * @param deviceDescr the device description to set on the connected UMG.
   *
   * @throws IOException When an IO-related error occurs.
   */
  public void sendDeviceDescr(IModbusService modbus, final String deviceDescr) throws IOException;

}
