/*
 * Gives the localized display name of the phase mapping configuration, looked up by key through
 * NbBundle.
 */
package de.telranix.pasw.device.umg801.configuration.phasemapping;

import org.openide.util.NbBundle;

@SuppressWarnings("all")
class Bundle {

    private Bundle() {
    }

    static String Device_PhaseMapping() {
        return NbBundle.getMessage(Bundle.class, "Device.PhaseMapping");
    }
}
