package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl.modbusexception;

import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;

import java.io.IOException;

/**
 * Modbus exceptions occur during Modbus communication with the device. Methods
 * in this class help handling these exceptions.
 */
public final class ModbusExceptionTools {

    /**
     * private constructor, because only static usage is intended
     */
    private ModbusExceptionTools() {

    }

    /**
     * search the exception-callstack for modbus-exceptions
     * 
     * @param ioExc first started exception
     * @return first modbus-exception in callstack or null, if none was found
     */
    public static ModbusException findModbusExceptionInCallStack(IOException ioExc) {
        // Walks the cause chain from the outermost exception inward; a null argument ends after
        // one pass and returns null.
        boolean end = false;
        Throwable ex = ioExc;
        ModbusException modbusExc = null;
        while (!end) {
            // The outermost ModbusException wins; any deeper one in the chain is ignored.
            if (ex instanceof ModbusException) {
                end = true;
                modbusExc = (ModbusException) ex;
            }
            ex = (ex != null) ? ex.getCause() : ex;
            end |= (ex == null);
        }
        return modbusExc;
    }
}
