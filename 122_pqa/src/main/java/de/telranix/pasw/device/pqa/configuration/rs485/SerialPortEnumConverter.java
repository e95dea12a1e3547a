/*
 * Translates serial-port enum constants to and from their text forms. Each kind of setting has one
 * immutable Guava BiMap from text to constant, and each pair of same-named overloads reads it
 * forward with get or backward through inverse(), so the two directions always agree.
 */
package de.telranix.pasw.device.pqa.configuration.rs485;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;

public class SerialPortEnumConverter {

    /**
     * ImmutableBiMap.Builder.build() rejects a repeated key or a repeated value, so adding a
     * second text for an existing constant makes class initialisation fail.
     */
    private static final BiMap<String, ISerialPortConfiguration.ComPortMode> MODE_BI_MAP = new ImmutableBiMap.Builder<String, ISerialPortConfiguration.ComPortMode>()
            .put("MODBUSGATEWAY", ISerialPortConfiguration.ComPortMode.MODE_MODBUSGATEWAY)
            .put("MODBUSSLAVE", ISerialPortConfiguration.ComPortMode.MODE_MODBUSSLAVE)
            .build();

    /**
     * Keys are the decimal baud rates as text: "19200" maps to BAUD19200, and through the inverse
     * view BAUD19200 maps back to "19200".
     */
    private static final BiMap<String, ISerialPortConfiguration.ComPortBaudRate> BAUDRATE_BI_MAP = new ImmutableBiMap.Builder<String, ISerialPortConfiguration.ComPortBaudRate>()
            .put("9600", ISerialPortConfiguration.ComPortBaudRate.BAUD9600)
            .put("19200", ISerialPortConfiguration.ComPortBaudRate.BAUD19200)
            .put("38400", ISerialPortConfiguration.ComPortBaudRate.BAUD38400)
            .put("57600", ISerialPortConfiguration.ComPortBaudRate.BAUD57600)
            .put("115200", ISerialPortConfiguration.ComPortBaudRate.BAUD115200)
            .build();

    /**
     * Lookups are exact, case-sensitive matches: "ONE" maps to STOPBIT_ONE, while "one" or "1.5"
     * gives null.
     */
    private static final BiMap<String, ComPortStopBits> STOP_BITS_BI_MAP = new ImmutableBiMap.Builder<String, ComPortStopBits>()
            .put("ONE", ComPortStopBits.STOPBIT_ONE)
            .put("TWO", ComPortStopBits.STOPBIT_TWO)
            .build();

    private static final BiMap<String, ComPortParity> PARITY_BI_MAP = new ImmutableBiMap.Builder<String, ComPortParity>()
            .put("NONE", ComPortParity.PARITY_NONE)
            .put("EVEN", ComPortParity.PARITY_EVEN)
            .put("ODD", ComPortParity.PARITY_ODD)
            .build();

    /**
     * Returns null for any text that is not among the keys, so callers must handle an unmapped
     * mode.
     */
    public static ISerialPortConfiguration.ComPortMode modbusModeMap(String mode) {
        return MODE_BI_MAP.get(mode);
    }

    /**
     * inverse() is a view over the same map, so the reverse lookup needs no second table; an enum
     * constant missing from the table yields null.
     */
    public static String modbusModeMap(ISerialPortConfiguration.ComPortMode mode) {
        return MODE_BI_MAP.inverse().get(mode);
    }

    public static ISerialPortConfiguration.ComPortBaudRate baudRateMap(String mode) {
        return BAUDRATE_BI_MAP.get(mode);
    }

    public static String baudRateMap(ISerialPortConfiguration.ComPortBaudRate mode) {
        return BAUDRATE_BI_MAP.inverse().get(mode);
    }

    public static ComPortStopBits stopBitsMap(String stopBits) {
        return STOP_BITS_BI_MAP.get(stopBits);
    }

    public static String stopBitsMap(ComPortStopBits stopBits) {
        return STOP_BITS_BI_MAP.inverse().get(stopBits);
    }

    public static ComPortParity parityMap(String parity) {
        return PARITY_BI_MAP.get(parity);
    }

    public static String parityMap(ComPortParity parity) {
        return PARITY_BI_MAP.inverse().get(parity);
    }
}
