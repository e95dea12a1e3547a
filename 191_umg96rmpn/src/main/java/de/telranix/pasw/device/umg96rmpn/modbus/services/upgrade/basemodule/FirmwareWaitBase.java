/*
 * Waits for the base module to respond after flashing by giving the shared wait logic in
 * AbstractFirmwareWait a tolerance value of 15 and a poll that reads from register 20004.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.basemodule;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.moduleupgradebase.AbstractFirmwareWait;

import java.io.IOException;
import java.nio.ByteBuffer;

public class FirmwareWaitBase extends AbstractFirmwareWait {

  private static final int TOLERANCETIME_RECONNECT_MODULE = 15;

  
  public FirmwareWaitBase(final String deviceName, final IModbusService modbusService) {
    // "Base-Module" is the label handed to the shared wait logic.
    super(deviceName, modbusService, "Base-Module");
  }
  
  @Override
  protected int getToleranceTime() {
    return TOLERANCETIME_RECONNECT_MODULE;
  }

  @Override
  protected void pollRead(final IModbusService modbusService, final ByteBuffer bBuffer) throws IOException {
    // read 4 bytes from register 20004 to check whether the device answers again
    bBuffer.clear();
    // The limit fixes the read length, and clearing first resets the position, so the same buffer
    // can be reused on every poll.
    bBuffer.limit(4);
    modbusService.readData((short) 20004, bBuffer, null);
  }
  
}
