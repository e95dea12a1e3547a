/*
 * Supplies the localized texts used in this package, with one static method per resource key that
 * looks the text up through the NetBeans NbBundle in this package's bundle. Every call performs a
 * fresh lookup.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.peripherals;

import org.openide.util.NbBundle;

/**
 * Package-private and not instantiable, so only classes in this package can call these lookups.
 */
class Bundle {
    /**
     * NbBundle.getMessage throws MissingResourceException when the key is absent from the bundle.
     */
    static String Configuration_ValueOutOfRange() {
        return NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
    }

    static String Device_Config_InvalidValue() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.InvalidValue");
    }

    static String Device_Config_ValueNotSet() {
        return NbBundle.getMessage(Bundle.class, "Device.Config.ValueNotSet");
    }

    static String InOut2Config_NotSet() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.NotSet");
    }

    static String InOut2Config_NotValid() {
        return NbBundle.getMessage(Bundle.class, "InOut2Config.NotValid");
    }

    static String InOutUsage_ANALOGUE_OUT() {
        return NbBundle.getMessage(Bundle.class, "InOutUsage_ANALOGUE_OUT");
    }

    static String InOutUsage_DIGOUT_CLOCKTIMER() {
        return NbBundle.getMessage(Bundle.class, "InOutUsage_DIGOUT_CLOCKTIMER");
    }

    static String InOutUsage_DIGOUT_NONE() {
        return NbBundle.getMessage(Bundle.class, "InOutUsage_DIGOUT_NONE");
    }

    static String InOutUsage_DRAGINDICATOR_SYNC() {
        return NbBundle.getMessage(Bundle.class, "InOutUsage_DRAGINDICATOR_SYNC");
    }

    /**
     * The method name mirrors the resource key exactly, including its repeated prefix, so both
     * must be changed together.
     */
    static String InOutUsage_InOutUsage_DIGITAL_INPUT_EXTERNAL_EVENT_RECORDING() {
        return NbBundle.getMessage(Bundle.class, "InOutUsage_InOutUsage_DIGITAL_INPUT_EXTERNAL_EVENT_RECORDING");
    }

    static String InOutUsage_S0_OUT_ACTIVEENERGY() {
        return NbBundle.getMessage(Bundle.class, "InOutUsage_S0_OUT_ACTIVEENERGY");
    }

    static String InOutUsage_S0_OUT_REACTIVEENERGY() {
        return NbBundle.getMessage(Bundle.class, "InOutUsage_S0_OUT_REACTIVEENERGY");
    }

    static String InUsage_FALLING_EDGE() {
        return NbBundle.getMessage(Bundle.class, "InUsage_FALLING_EDGE");
    }

    static String InUsage_RISING_AND_FALLING_EDGE() {
        return NbBundle.getMessage(Bundle.class, "InUsage_RISING_AND_FALLING_EDGE");
    }

    static String InUsage_RISING_EDGE() {
        return NbBundle.getMessage(Bundle.class, "InUsage_RISING_EDGE");
    }
	
	/**
	 * The private constructor keeps the class a pure holder of static lookup methods.
	 */
	private Bundle() {
    }
	
}
