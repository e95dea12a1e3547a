/*
 * Looks up the localized checksum error text for this package through NetBeans NbBundle.
 */
package de.telranix.pasw.device.modbus.modbusoverethernet;

import org.openide.util.NbBundle;

class Bundle {

    static String ModbusOverEthernet_CheckSumError() {
        return NbBundle.getMessage(Bundle.class, "ModbusOverEthernet.CheckSumError");
    }

    private void Bundle() {}
}
