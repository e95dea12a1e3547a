/*
 * Lists the four supported Modbus read functions and converts between them and the numeric
 * function codes 1 to 4. Each constant also carries an address-segment offset and a display name
 * looked up from the resource bundle. The two static converters are inverses for these four
 * functions.
 */
package de.telranix.pasw.device.modbus;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum ModbusFunction {

    ReadHoldingRegisters,
    ReadInputRegisters,
    ReadCoilStatus,
    ReadInputStatus;

    public static Iterable<ModbusFunction> getAvailFunctions() {
        // Returns the functions in display order: coils, input status, holding registers, input
        // registers, which differs from declaration order.
        List<ModbusFunction> result = new ArrayList<>(2);
        result.add(ReadCoilStatus);
        result.add(ReadInputStatus);

        result.add(ReadHoldingRegisters);
        result.add(ReadInputRegisters);
        return result;
    }

    /**
     * Offset of each function's address range: coils 0, input status 0x10000, input registers
     * 0x30000, holding registers 0x40000.
     */
    public int getSegmentOffset() {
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
        // Uses the key "ModbusFunction.<name>"; a missing key logs a warning and the key itself is
        // shown.
        final String keyI18N = "ModbusFunction." + name();
        final String retI18N;
        try {
            retI18N = NbBundle.getMessage(ModbusFunction.class, keyI18N);
        } catch (MissingResourceException e) {
            Logger.getLogger("Resources").log(
                    Level.WARNING,
                    "Key not found",
                    e);
            return keyI18N;
        }
        return (retI18N != null) ? retI18N : keyI18N;
    }

    /**
     * Maps codes 1 to 4 to their function; any other code, e.g. 16, gives null, so callers must
     * check the result.
     */
    public static ModbusFunction convertFunctionCode2Function(int functioncode) {
        ModbusFunction result = null;
        switch (functioncode) {
            case 0x01:
                result = ModbusFunction.ReadCoilStatus;
                break;
            case 0x02:
                result = ModbusFunction.ReadInputStatus;
                break;
            case 0x03:
                result = ModbusFunction.ReadHoldingRegisters;
                break;
            case 0x04:
                result = ModbusFunction.ReadInputRegisters;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Inverse of the code-to-function mapping; e.g. ReadInputStatus gives 2.
     */
    public static int convertFunction2FunctionCode(ModbusFunction function) {
        int result = 0x03;
        switch (function) {
            case ReadCoilStatus:
                result = 0x01;
                break;
            case ReadInputStatus:
                result = 0x02;
                break;
            case ReadHoldingRegisters:
                result = 0x03;
                break;
            case ReadInputRegisters:
                result = 0x04;
                break;
            default:
                break;
        }
        return result;
    }
}
