/*
 * Fetches the localized checksum-error text by key from this package's NetBeans resource bundle.
 */
package de.telranix.pasw.device.impl.modbus.modbusoverethernet;

import org.openide.util.NbBundle;

@SuppressWarnings("All")
class Bundle {
    static String ModbusOverEthernet_CheckSumError() {
        return NbBundle.getMessage(Bundle.class, "ModbusOverEthernet.CheckSumError");
    }
    private Bundle() {
    }
}
