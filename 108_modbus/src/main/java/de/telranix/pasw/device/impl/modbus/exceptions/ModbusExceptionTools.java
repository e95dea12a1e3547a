package de.telranix.pasw.device.impl.modbus.exceptions;

import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;

import java.io.IOException;
import java.util.Set;
import java.util.stream.Collectors;

public final class ModbusExceptionTools
  {

  private ModbusExceptionTools()
    {
    // leer
    }

  /**
   * Searches the entire call stack of the provided {@link IOException} to find a {@link ModbusException}.
   * 
   * @param ioExc
   * @return the highest {@link ModbusException} or <code>null</code> if nothing could be found
   */
  public static ModbusException findModbusExceptionInCallStack(final IOException ioExc)
    {
    Throwable ex = ioExc;
    ModbusException modbusExc = null;
    boolean breakCond = false;
    do
      {
      // Jede Ebene der Exception durchsuchen bis wir eine ModbusException gefunden haben.
      if (ex instanceof ModbusException)
        {
        modbusExc = (ModbusException)ex;
        breakCond = true;
        } // if

      // Stops at the first ModbusException, the outermost one in the cause chain, or when the
      // chain ends. A null ioExc ends the loop at once and yields null.
      ex = (ex != null) ? ex.getCause() : ex;
      breakCond |= (ex == null);
      }
    while (!breakCond);
    return modbusExc;
    }

  /**
   * Determines if the specified {@link IOException} contains an accepted {@link ModbusException}.
   * 
   * @param ioExc
   * @param acceptedModbusExceptions
   * @return the type of the found exception or <code>null</code> if there was no accepted exception within the
   * whole callstack
   */
  public static ModbusExceptionTypes isAcceptedModbusException(
    final IOException ioExc, 
    final Set<ModbusExceptionTypes> acceptedModbusExceptions)
    {
    ModbusException modbusExc = findModbusExceptionInCallStack(ioExc);
    // A found ModbusException only counts when isModbusException() is true. Otherwise the result
    // is null, as if none were found.
    final ModbusException realModbusException = 
      ((modbusExc != null) && modbusExc.isModbusException() == true) ? modbusExc : null;

    if (realModbusException == null)
      return null;

    // Ermitteln ob die gefundenen Exception eine gewünschte ist, die abgefangen werden soll.
    final Set<Integer> acceptedExceptionCodes =
      acceptedModbusExceptions.stream().map(ModbusExceptionTypes::getExceptionCode).collect(Collectors.toSet());
    // Matching is by exception code, so an empty accepted set always gives null.
    if (!acceptedExceptionCodes.contains(realModbusException.getExceptionCode()))
      return null;

    // Not null here, because the code matched one taken from an enum constant.
    return ModbusExceptionTypes.valueOf(realModbusException.getExceptionCode());
    }
  }
