/*
 * Holds three fixed Modbus register addresses for the S0 output and exposes each one through a
 * static getter. The private constructor keeps the class from being instantiated.
 */
package de.telranix.pasw.device.umg96s2.modbus.configuration.item.tools;

public class PeripheralsConfigUtils
{
    private static final int MODBUS_REG_S0_OUT_PULSEWIDTH = 0x006a;
    private static final int MODBUS_REG_S0_OUT_PULSETYPE = 0x0064;
    private static final int MODBUS_REG_S0_OUT_PULSEWEIGHT = 0x0066;


    private PeripheralsConfigUtils()
    { }


    public static int getModbusRegS0OutPulseWidth()
    {
        return MODBUS_REG_S0_OUT_PULSEWIDTH;
    }


    public static int getModbusRegS0OutPulseType()
    {
        return MODBUS_REG_S0_OUT_PULSETYPE;
    }


    public static int getModbusRegS0OutPulseWeight()
    {
        return MODBUS_REG_S0_OUT_PULSEWEIGHT;
    }
}
