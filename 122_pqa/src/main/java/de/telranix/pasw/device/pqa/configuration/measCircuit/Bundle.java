package de.telranix.pasw.device.pqa.configuration.measCircuit;

import org.openide.util.NbBundle;

@javax.annotation.Generated(value = "{generated}")
class Bundle {

    static String Device_MeasCircuit_VoltageModeFailure(Object current_mode, Object allowed_mode_for_voltage_connection) {
        return NbBundle.getMessage(Bundle.class, "Device.MeasCircuit.VoltageModeFailure", current_mode, allowed_mode_for_voltage_connection);
    }

    static String Device_VoltageConnection() {
        return NbBundle.getMessage(Bundle.class, "Device.VoltageConnection");
    }

    static String Device_VoltageConnection_NotAllowed() {
        return NbBundle.getMessage(Bundle.class, "Device.VoltageConnection.NotAllowed");
    }

    private Bundle() {
    }
}
