/*
 * Decides from the Modbus function alone whether a value format may be edited: reads of coil
 * status or input status give false, and every other function gives true.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate.valuelisttool;

import de.telranix.pasw.device.impl.modbus.ModbusFunction;

public final class ValueFormatHelper
{

    private ValueFormatHelper()
    {
     // class is just about static methods
        /* nothing to be done */
    }

    public static boolean isValueFormatEditable(ModbusFunction modbusFunction)
    {
        boolean result;
        switch(modbusFunction)
        {
            case ReadCoilStatus:
            case ReadInputStatus:
                result = false;
                break;
            default:
                result = true;
        }
        return result;
    }

}
