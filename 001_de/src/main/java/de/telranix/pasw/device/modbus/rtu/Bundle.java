package de.telranix.pasw.device.modbus.rtu;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * @return the localized checksum error message
     */
    static String ModbusRTU_CheckSumError() {
        // Message keys are resolved through NbBundle from this package's resource bundle.
        return NbBundle.getMessage(Bundle.class, "ModbusRTU.CheckSumError");
    }

    /**
     * @return the localized message for an unavailable or misconfigured Commport
     */
    static String ModbusRTU_CommportNotAvailOrInvalidConfiguration() {
        return NbBundle.getMessage(Bundle.class, "ModbusRTU.CommportNotAvailOrInvalidConfiguration");
    }

    private void Bundle() {
    }

}
