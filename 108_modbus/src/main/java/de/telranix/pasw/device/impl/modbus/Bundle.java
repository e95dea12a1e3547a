/*
 * Gives typed access to the localized display names of the four Modbus read functions, each method
 * returning the text stored under a fixed "ModbusFunction.*" key.
 */
package de.telranix.pasw.device.impl.modbus;

import org.openide.util.NbBundle;

class Bundle {
    
    private void Bundle() {
    }

    /**
     * Modbus ReadCoilStatus (01)
     */
    static String ModbusFunction_ReadCoilStatus() {
        // NbBundle resolves the key from the Bundle resources in this class's package and throws
        // MissingResourceException when the key is absent.
        return NbBundle.getMessage(Bundle.class, "ModbusFunction.ReadCoilStatus");
    }

    /**
     * Modbus ReadHoldingRegisters (03)
     */
    static String ModbusFunction_ReadHoldingRegisters() {
        return NbBundle.getMessage(Bundle.class, "ModbusFunction.ReadHoldingRegisters");
    }

    /**
     * Modbus ReadInputRegisters (04)
     */
    static String ModbusFunction_ReadInputRegisters() {
        return NbBundle.getMessage(Bundle.class, "ModbusFunction.ReadInputRegisters");
    }

    /**
     * Modbus ReadInputStatus (02)
     */
    static String ModbusFunction_ReadInputStatus() {
        return NbBundle.getMessage(Bundle.class, "ModbusFunction.ReadInputStatus");
    }

}
