package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.tools;

import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;

/**
 * Utility class for the modbus peripherals configuration.
 */
public class PeripheralsConfigUtils {

    /** Start address for the configuration of the pulse width of the S0 output (in ms) */
    private static final int MODBUS_REG_S0OUT_PULSEWIDTH = 90;

    /** Start address for the configuration of the digital inputs and outputs */
    private static final int MODBUS_REG_DIGINOUT = 30037;
    /* Start address for the configuration of the temperature measurement */
    private static final int MODBUS_REG_TEMPMEAS_SETTINGS = 142;
    /** End address for the configuration of digital inputs */
    private static final int MODBUS_REG_DIGIN_END = 30048;
    /** End address for the digital outputs */
    private static final int MODBUS_REG_DIGOUT_END = 30058;

    /** Expected number of bytes for digital inputs configuration */
    private static final int MODBUS_BYTES_DIGIN = 24;
    /** Expected number of bytes for digital inputs & outputs configuration */
    private static final int MODBUS_BYTES_DIGINOUT = 44;



    private PeripheralsConfigUtils() {

    }


    /**
     * @return The address of the pulse width of the S0 output (in ms)
     */
    public static int getModbusRegS0OutPulseWidth() {
        return MODBUS_REG_S0OUT_PULSEWIDTH;
    }

    /**
     * @return The start address for the configuration of the digital inputs and outputs
     */
    public static int getModbusRegDigInOut() {
        return MODBUS_REG_DIGINOUT;
    }

    /**
     * @return The first address of the (prefetched) digital inputs
     */
    public static int getModbusRegDigIn() {
        // Digital inputs start the combined input/output block, so they share its start address.
        return MODBUS_REG_DIGINOUT;
    }

    /**
     * @return The expected number of bytes for digital inputs configuration
     */
    public static int getModbusBytesDigIn() {
        // 24 bytes are 12 registers, 30037 to 30048 inclusive, matching the digital input end
        // address.
        return MODBUS_BYTES_DIGIN;
    }

    /**
     * @return The expected number of bytes for digital inputs & outputs configuration
     */
    public static int getModbusBytesDigInOut() {
        // 44 bytes are 22 registers, 30037 to 30058 inclusive, matching the digital output end
        // address.
        return MODBUS_BYTES_DIGINOUT;
    }


    /**
     * @return The byte offset of a channel value in a buffer starting at startAddressBuffer (2 bytes per register)
     */
    public static int calcByteOffset(int address, int startAddressBuffer, int channelIndex, ValueFormat valueFormat) {
        // For example, address 30040 with buffer start 30037, channel 2 and a 4-byte format gives
        // 2 * 3 + 2 * 4 = 14.
        return (2 * (address - startAddressBuffer)) + (channelIndex * valueFormat.getSizeInBytes());
    }

    /**
     * @return The start address for the modbus configuration of the temperature measurement
     */
    public static int getModbusRegTempMeasSettings() {
        return MODBUS_REG_TEMPMEAS_SETTINGS;
    }



}
