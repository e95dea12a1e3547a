package de.telranix.pasw.device.emd485shared.modbus.configuration.itemloaderimpl.modbusexception;

import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;

import java.io.IOException;

/**
 * Class with auxiliary methods to help analyzing ModbusExceptions.
 */
public final class ModbusExceptionTools {

  private ModbusExceptionTools() {}

  /**
   * Takes an IOException and searches the cause pipeline for a ModbusException cause.
   * @param ioExc exception whose cause chain is searched for a ModbusException.
   * @return null if none found, or the first ModbusException found.
   */
  public static ModbusException findModbusExceptionInCallStack(final IOException ioExc) {
    Throwable ex = ioExc;
    ModbusException modbusExc = null;
    // Stops once a ModbusException is found or the cause chain ends, so the first match wins; a
    // null argument returns null.
    for (boolean breakCond = false; ! breakCond; breakCond = breakCond || ex == null) {
      if (ex instanceof ModbusException) {
        modbusExc = (ModbusException)ex;
        breakCond = true;
      }
      // Advancing after a match does no harm: modbusExc is already set and the loop ends.
      ex = ex != null ? ex.getCause() : ex;
    }
    return modbusExc;
  }
}
