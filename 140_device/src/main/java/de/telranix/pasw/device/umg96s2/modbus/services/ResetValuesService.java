/*
 * Resets min/max values and energy values on the device over Modbus. Exactly two reset items are
 * offered. resetValuesOnDevice opens the device's Modbus service and, for each requested item,
 * sends the same two-byte command to that item's own address, with min/max going first. The
 * service is closed afterwards, even when a send fails.
 */
package de.telranix.pasw.device.umg96s2.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * 
 * The internal ResetValuesService
 */
public class ResetValuesService extends BaseService implements IResetValuesService {
  
  /**
   * Shared by all instances and unmodifiable, so getResetItems can return it without copying.
   */
  private static final Set<IResetItem> RESETITEMS;
  static {
    Set<ResetItems> set = EnumSet.noneOf(ResetItems.class);
    set.add(ResetItems.RESET_MINIMA_MAXIMA);
    set.add(ResetItems.RESET_ENERGY);
    RESETITEMS = Collections.unmodifiableSet(set);
  }

  /**
   * Creates a new ResetValuesService for the given IDevice.
   * @param device The IDevice to access
   */
  public ResetValuesService(IDevice device) {
    super(device);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Set<IResetItem> getResetItems() {
    return RESETITEMS;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void resetValuesOnDevice(final Set<IResetItem> resetItems) throws IOException {
    resetValues(getDevice(), resetItems);
  }

  private void resetValues(final IDevice device, final Set<IResetItem> resetItems) throws IOException {
    IModbusService modbusService = device.getService(IModbusService.class);
    // The finally block closes the Modbus service even on failure; if the min/max send throws, the
    // energy reset is not attempted.
    try {
      // One buffer is reused for both commands; 50 bytes is far more than the two-byte command
      // needs.
      ByteBuffer buffer = ByteBuffer.allocate(50);
      // Requested items outside these two are ignored without error.
      if (resetItems.contains(ResetItems.RESET_MINIMA_MAXIMA)) {
        resetMinMax(modbusService, buffer);
      }
      if (resetItems.contains(ResetItems.RESET_ENERGY)) {
        resetEnergy(modbusService, buffer);
      }
    } finally {
      modbusService.closeService();
    }
  }

  private void resetMinMax(final IModbusService modbusService,
          final ByteBuffer buffer) throws IOException {
    fillCmdBuffer(buffer);
    modbusService.sendData((short) 506, buffer, null);
  }

  private void resetEnergy(final IModbusService modbusService,
          final ByteBuffer buffer) throws IOException {
    fillCmdBuffer(buffer);
    modbusService.sendData((short) 507, buffer, null);
  }

  private void fillCmdBuffer(ByteBuffer buffer) {
    // clear resets the position so the reused buffer starts from zero; after the two puts, flip
    // sets the limit to 2 and the position to 0, so exactly the bytes 0 and 1 are sent.
    buffer.clear();
    buffer.put((byte)0);
    buffer.put((byte)1);
    buffer.flip();
  }

}
