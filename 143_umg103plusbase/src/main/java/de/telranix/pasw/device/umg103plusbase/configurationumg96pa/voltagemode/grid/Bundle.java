/*
 * Resolves the localized voltage-mode failure message through NbBundle, inserting the current mode
 * and the allowed voltage connection mode into the message pattern.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.voltagemode.grid;

import org.openide.util.NbBundle;

class Bundle {

    private Bundle() {
    }

    static String Device_MeasCircuit_VoltageModeFailure(Object current_mode, Object allowed_mode_for_voltage_connection) {
        return NbBundle.getMessage(Bundle.class, "Device.MeasCircuit.VoltageModeFailure", current_mode, allowed_mode_for_voltage_connection);
    }
}
