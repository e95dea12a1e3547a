package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl.tools;

import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;

public class PeripheralsConfigUtils {

    /**
     * Holds only static constants and helpers, so no instances.
     */
    private PeripheralsConfigUtils() {}

    private static final int MODBUS_REG_S0OUT_PULSEWIDTH = 90;

    /**
     * Modbus register for pulse data output via S0 interface
     */
    public static int getModbusRegS0OutPulseWidth() {
        return MODBUS_REG_S0OUT_PULSEWIDTH;
    }

    private static final int MODBUS_REG_DIGINOUT = 30037;

    /**
     * Start address of modbus register of digital input and output settings
     */
    public static int getModbusRegDigInOut() {
        return MODBUS_REG_DIGINOUT;
    }

    /**
     * Number of modbus bytes of digital input and output settings
     */
    public static int getModbusBytesDigInOut() {
        // 22 registers of two bytes each, 44 bytes in all.
        return 22 * 2;
    }

    /**
     * Get byte addresses in bytes for a specific modbusRegister and data offset
     *
     * @param address              modbus register address
     * @param startAddressBuffer   start address of settings buffer
     * @param channelIndex         index of the channel
     * @param valueFormat          value format
     */
    public static int calcByteOffset(final int address, final int startAddressBuffer, final int channelIndex, final ValueFormat valueFormat) {
        // Registers are two bytes wide, so the register distance is doubled before adding the
        // channel's slot, e.g. address 30040, start 30037, channel 1, 4-byte format gives 2*3 +
        // 1*4 = 10.
        return 2 * (address - startAddressBuffer) + channelIndex * valueFormat.getSizeInBytes();
    }

    private static final int MODBUS_REG_TEMPMEAS_SETTINGS = 142;

    public static int getModbusRegTempMeasSettings() {
        return MODBUS_REG_TEMPMEAS_SETTINGS;
    }

}
