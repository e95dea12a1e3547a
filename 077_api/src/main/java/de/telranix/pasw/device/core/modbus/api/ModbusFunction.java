/*
 * Enumerates Modbus functions, each carrying a one-byte function code and a segment offset, and
 * converts between codes and constants. Codes map to constants through an explicit switch and back
 * through getFunctionCode, where a null function falls back to code 3. toString resolves a
 * localized name under the key ModbusFunction.<name> and falls back to that raw key.
 */
package de.telranix.pasw.device.core.modbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Enumeration über alle verfügbaren ModBus-Funktionen
 */
public enum ModbusFunction {
    /**
     * The second argument is the segment offset returned by getSegmentOffset; several constants
     * share 0x040000, so an offset does not identify a function.
     */
    ReadCoilStatus(1, 0x0000),
    ReadInputStatus(2, 0x010000),
    ReadHoldingRegisters(3, 0x040000),
    ReadInputRegisters(4, 0x030000),
    PresetSingleRegister(6, 0x040000),
    PresetMultipleRegister(16, 0x040000);

    private final byte m_FunctionCode;
    private final int m_SegmentOffset;

    private ModbusFunction(int functionCode, int segmentOffset) {
        // Narrowed to byte; every code used here, at most 16, fits in a signed byte.
        m_FunctionCode = (byte) functionCode;
        m_SegmentOffset = segmentOffset;
    }

    public static Iterable<ModbusFunction> getAvailFunctions() {
        // The list grows past its initial capacity and ends up with the four read functions, so
        // the two preset functions are not part of the returned selection.
        final List<ModbusFunction> result = new ArrayList<>(2);

        // Alle Functions, die zur Auswahl stehen, hier aufführen!!!
        result.add(ReadCoilStatus);
        result.add(ReadInputStatus);
        result.add(ReadHoldingRegisters);
        result.add(ReadInputRegisters);

        return result;
    }

    public int getSegmentOffset() {
        return m_SegmentOffset;
    }

    @Override
    public String toString() {
        // In Resources gibt es für jeden der enum-Werte eine passende I18N-Kette
        String retI18N;
        // Example: PresetSingleRegister gives the key ModbusFunction.PresetSingleRegister.
        final String keyI18N = "ModbusFunction." + name();
        try {
            retI18N = NbBundle.getMessage(ModbusFunction.class, keyI18N);
        } catch (MissingResourceException e) {
            // If the key is missing, the raw key is shown instead and a warning is logged on the
            // logger named Resources.
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
        }
        return retI18N != null ? retI18N : keyI18N;
    }

    public static ModbusFunction convertFunctionCode2Function(int functioncode) {
        ModbusFunction result = null;
        // Any code other than 1, 2, 3, 4, 6 or 16 reaches default and returns null, so callers
        // must handle null; for example, 5 yields null.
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
            case 6:
                result = PresetSingleRegister;
                break;
            case 16:
                result = PresetMultipleRegister;
                break;
            default:
                break;
        }
        return result;
    }

    public byte getFunctionCode() {
        return m_FunctionCode;
    }

    public static int convertFunction2FunctionCode(ModbusFunction function) {
        // The byte code widens to int, so PresetMultipleRegister gives 16, while null gives 3
        // (ReadHoldingRegisters).
        return Optional.ofNullable(function).map(ModbusFunction::getFunctionCode).orElse((byte) 3); // 3 als Default funktionscode für ReadHoldingRegisters.
    }

}
