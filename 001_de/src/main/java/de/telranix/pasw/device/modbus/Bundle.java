/*
 * Static accessors that fetch localized names of the four Modbus read functions from this
 * package's resource bundle through NbBundle, each reading the key of the form
 * ModbusFunction.<name>.
 */
package de.telranix.pasw.device.modbus;

import org.openide.util.NbBundle;

class Bundle {

    static String ModbusFunction_ReadCoilStatus() {
        return NbBundle.getMessage(Bundle.class, "ModbusFunction.ReadCoilStatus");
    }

    static String ModbusFunction_ReadHoldingRegisters() {
        return NbBundle.getMessage(Bundle.class, "ModbusFunction.ReadHoldingRegisters");
    }

    static String ModbusFunction_ReadInputRegisters() {
        return NbBundle.getMessage(Bundle.class, "ModbusFunction.ReadInputRegisters");
    }

    static String ModbusFunction_ReadInputStatus() {
        return NbBundle.getMessage(Bundle.class, "ModbusFunction.ReadInputStatus");
    }

    private void Bundle() {
    }
}
