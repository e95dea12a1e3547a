package de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.online;

import de.telranix.pasw.device.core.modbus.api.ModbusFunction;
import de.telranix.pasw.device.core.modbus.api.ModbusValueFormat;
import de.telranix.pasw.device.core.modbusprofile.profile.RegisterValue;

import java.util.Optional;

/**
 * A value index holds the register address (plus segment offset) in the upper bits
 * and the bit index within the register in the lowest 8 bits.
 */
public final class ValueIndexTools
{
    private ValueIndexTools()
    {
    }

    /**
     * Example: address 100, offset 0, bit index 3 gives (100 << 8) | 3 = 25603. A null bit index
     * counts as 0.
     */
    public static int buildValueIndex(RegisterValue regVal, ModbusFunction modbusFunction)
    {
        int startIndex = (regVal.getModbusAddress() + modbusFunction.getSegmentOffset()) << 8;
        int indexMask = Optional.ofNullable(regVal.getBitIndex()).orElse(0);
        return startIndex | indexMask;
    }

    public static int buildStartValueIndex(final int startRegister, final ModbusFunction modbusFunction)
    {
        return (startRegister + modbusFunction.getSegmentOffset()) << 8;
    }

    /**
     * Adds the register count to the address part and leaves the bit part unchanged. Example:
     * 25600 + (2 << 8) = 26112.
     */
    public static int incValueIndex(final int valueIndex, final ModbusValueFormat valueFormat)
    {
        return valueIndex + (ModbusValueFormat.getRegisterCount(valueFormat) << 8);
    }
}
