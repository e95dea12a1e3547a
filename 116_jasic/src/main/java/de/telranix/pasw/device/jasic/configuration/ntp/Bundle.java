/*
 * Fetches localized text for the GPS digital-input sync mode from this package's NbBundle
 * resources.
 */
package de.telranix.pasw.device.jasic.configuration.ntp;

import org.openide.util.NbBundle;

class Bundle {
    static String NTPSettings_TimeSyncMode_GPSDigIn1() {
        return NbBundle.getMessage(Bundle.class, "NTPSettings.TimeSyncMode.GPSDigIn1");
    }

    private Bundle() {
    }
}
