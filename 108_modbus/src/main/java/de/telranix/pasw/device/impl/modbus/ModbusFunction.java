/*
 * Lists the Modbus read functions the device layer supports. For each one it maps between the enum
 * constant and its numeric function code (1 to 4), supplies an address segment offset, and gives a
 * localized display name. The code mapping runs both ways, so a code read from configuration can
 * become a constant and back again.
 */
package de.telranix.pasw.device.impl.modbus;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Supported functions for Modbus data access
 */
public enum ModbusFunction {
    /**
     * The declaration order differs from the function-code order, so ordinal() cannot stand in for
     * the function code.
     */
    ReadHoldingRegisters, ReadInputRegisters, ReadCoilStatus, ReadInputStatus;

    /**
     * Returns all availabe functions
     */
    public static Iterable<ModbusFunction> getAvailFunctions() {
        // Builds a new list on each call, ordered by function code: coil 1, input status 2,
        // holding 3, input registers 4.
        List<ModbusFunction> result = new ArrayList<>(2);
        result.add(ReadCoilStatus);
        result.add(ReadInputStatus);
        result.add(ReadHoldingRegisters);
        result.add(ReadInputRegisters);
        return result;
    }

    /**
     * Returns the address segment offset of this function.
     */
    public int getSegmentOffset() {
        // The offsets are not in function-code order: ReadInputRegisters (code 4) yields 0x30000,
        // while ReadHoldingRegisters (code 3) yields 0x40000.
        int result = 0;
        switch (this) {
            case ReadCoilStatus:
                result = 0x00000;
                break;
            case ReadInputStatus:
                result = 0x10000;
                break;
            case ReadHoldingRegisters:
                result = 0x40000;
                break;
            case ReadInputRegisters:
                result = 0x30000;
                break;
            default:
                result = 0x00000;
                break;
        }
        return result;
    }

    @Override
    public String toString() {
        // For example, ReadCoilStatus produces the key "ModbusFunction.ReadCoilStatus", the same
        // key that Bundle reads.
        String keyI18N = "ModbusFunction." + this.name();
        String retI18N;
        try {
            retI18N = NbBundle.getMessage(ModbusFunction.class, keyI18N);
        } catch (MissingResourceException e) {
            // When the key is missing, the raw key becomes the display text and a warning goes to
            // the "Resources" logger, so a missing translation never breaks the display.
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
        }

        //do not return null here            
        return retI18N != null ? retI18N : keyI18N;
    }

    /**
     * Codes 1 to 4 map to a constant, and any other code returns null, so callers must check the
     * result; for example, 5 gives null.
     */
    public static ModbusFunction convertFunctionCode2Function(int functioncode) {
        ModbusFunction result = null;
        switch (functioncode) {
            case 1:
                result = ReadCoilStatus;
                break;
            case 2:
                result = ReadInputStatus;
                break;
            case 3:
                result = ReadHoldingRegisters;
                break;
            case 4:
                result = ReadInputRegisters;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * A null argument makes the enum switch throw NullPointerException. Every current constant has
     * its own case, so the starting value 3 is returned only through the ReadHoldingRegisters
     * case.
     */
    public static int convertFunction2FunctionCode(ModbusFunction function) {
        int result = 3;
        switch (function) {
            case ReadCoilStatus:
                result = 1;
                break;
            case ReadInputStatus:
                result = 2;
                break;
            case ReadHoldingRegisters:
                result = 3;
                break;
            case ReadInputRegisters:
                result = 4;
                break;
            default:
                break;
        }
        return result;
    }
}
