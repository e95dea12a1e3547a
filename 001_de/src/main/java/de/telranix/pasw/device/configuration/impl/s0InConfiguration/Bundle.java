/*
 * Resolves the localized unit names for cubic metres, litres and grams, and the per-pulse suffix
 * that BaseS0InSettings appends after a slash. Each call reads its key through NbBundle.
 */
package de.telranix.pasw.device.configuration.impl.s0InConfiguration;

import org.openide.util.NbBundle;

@SuppressWarnings("all")
class Bundle {
    static String InOut2Config_S0InputUnit_Cubicmeter() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0InputUnit.Cubicmeter");
    }

    static String InOut2Config_S0InputUnit_Gramm() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0InputUnit.Gramm");
    }

    static String InOut2Config_S0InputUnit_Liter() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0InputUnit.Liter");
    }

    static String InOut2Config_UnitPerPulse() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.UnitPerPulse");
    }

    private void Bundle() {
    }
}
