/*
 * Fetches the localized RTU messages for a checksum error and for an unavailable or misconfigured
 * commport from this package's resource bundle.
 */
package de.telranix.pasw.device.impl.modbus.rtu;

import org.openide.util.NbBundle;

@SuppressWarnings("PMD.AccessorMethodGeneration")
class Bundle {
    static String ModbusRTU_CheckSumError() {
        return NbBundle.getMessage(Bundle.class, "ModbusRTU.CheckSumError");
    }

    static String ModbusRTU_CommportNotAvailOrInvalidConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ModbusRTU.CommportNotAvailOrInvalidConfiguration");
    }

    private Bundle() {
    }
}
