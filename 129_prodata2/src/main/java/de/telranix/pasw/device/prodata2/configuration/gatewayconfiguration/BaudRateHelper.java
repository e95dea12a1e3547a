/*
 * Translates between the integer baud-rate codes 0 to 4 and the SerialBaudRate constants. It uses
 * two fixed lookup tables, one per direction, built once at class load. Both tables must stay in
 * step: code 2 decodes to BAUD38400, and BAUD38400 encodes back to 2.
 */
package de.telranix.pasw.device.prodata2.configuration.gatewayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig.SerialBaudRate;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts between the serial baudrate codes of the data format and the baudrate enum constants.
 */
public final class BaudRateHelper {

    private static final Map<Integer, SerialBaudRate> CODE2BAUDRATE;
    private static final Map<SerialBaudRate, Integer> BAUDRATE2CODE;

    static {
        Map<Integer, SerialBaudRate> code2baud = new HashMap<Integer, SerialBaudRate>(5);
        Map<SerialBaudRate, Integer> baud2code = new EnumMap<SerialBaudRate, Integer>(SerialBaudRate.class);
        code2baud.put(Integer.valueOf(0), SerialBaudRate.BAUD9600);
        code2baud.put(Integer.valueOf(1), SerialBaudRate.BAUD19200);
        code2baud.put(Integer.valueOf(2), SerialBaudRate.BAUD38400);
        code2baud.put(Integer.valueOf(3), SerialBaudRate.BAUD57600);
        code2baud.put(Integer.valueOf(4), SerialBaudRate.BAUD115200);
        baud2code.put(SerialBaudRate.BAUD9600, Integer.valueOf(0));
        baud2code.put(SerialBaudRate.BAUD19200, Integer.valueOf(1));
        baud2code.put(SerialBaudRate.BAUD38400, Integer.valueOf(2));
        baud2code.put(SerialBaudRate.BAUD57600, Integer.valueOf(3));
        baud2code.put(SerialBaudRate.BAUD115200, Integer.valueOf(4));
        // Both tables are wrapped read-only, so the shared static state cannot be changed through
        // these fields.
        CODE2BAUDRATE = Collections.unmodifiableMap(code2baud);
        BAUDRATE2CODE = Collections.unmodifiableMap(baud2code);
    }

    private BaudRateHelper() {
    }

    /**
     * Converts the coded baudrate into the enum constant.
     */
    public static SerialBaudRate decodeBaudRate(int baudratecode) {
        // A code outside 0 to 4 yields null; for example, decodeBaudRate(5) returns null.
        return CODE2BAUDRATE.get(Integer.valueOf(baudratecode));
    }

    /**
     * Calculates the baudrate code for the given baudrate enum constant.
     */
    public static Integer encodeBaudRate(SerialBaudRate baudrate) {
        // Returns an Integer that is null for any SerialBaudRate constant without a code, so
        // callers must not unbox it unchecked.
        return BAUDRATE2CODE.get(baudrate);
    }

}
