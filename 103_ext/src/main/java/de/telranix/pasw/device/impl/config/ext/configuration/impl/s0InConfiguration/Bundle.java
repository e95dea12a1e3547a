/*
 * Returns localized S0 input unit names and a unit-per-pulse label. Each static accessor looks up
 * one fixed key with NbBundle.getMessage, which reads the Bundle resource of this package. No
 * state is held.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.s0InConfiguration;

import org.openide.util.NbBundle;

class Bundle {

    static String InOut2Config_S0InputUnit_Cubicmeter() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0InputUnit.Cubicmeter");
    }

    static String InOut2Config_S0InputUnit_Gramm() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0InputUnit.Gramm");
    }

    static String InOut2Config_S0InputUnit_KiloWatthour() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0InputUnit.KiloWatthour");
    }

    static String InOut2Config_S0InputUnit_Kilogramm() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0InputUnit.Kilogramm");
    }

    static String InOut2Config_S0InputUnit_Liter() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0InputUnit.Liter");
    }

    static String InOut2Config_S0InputUnit_NormCubicmeter() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0InputUnit.NormCubicmeter");
    }

    static String InOut2Config_S0InputUnit_Ton() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0InputUnit.Ton");
    }

    static String InOut2Config_S0InputUnit_UkGallon() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0InputUnit.UkGallon");
    }

    static String InOut2Config_S0InputUnit_UsGallon() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0InputUnit.UsGallon");
    }

    static String InOut2Config_S0InputUnit_Watthour() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.S0InputUnit.Watthour");
    }

    /**
     * Unlike the unit accessors above, this key has no S0InputUnit segment and is read as a label
     * rather than a unit name.
     */
    static String InOut2Config_UnitPerPulse() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.UnitPerPulse");
    }

    /**
     * The private constructor keeps the class a pure holder of static lookups.
     */
    private Bundle() {
    }
}
