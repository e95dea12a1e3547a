/*
 * Looks up localized texts for this package through NetBeans NbBundle. Each static method returns
 * the message stored under one fixed key in the resource bundle tied to the Bundle class.
 */
package de.telranix.pasw.device.pqa.configuration.nominalValues;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_NominalCurrent_OutOfLimits() {
        return NbBundle.getMessage(Bundle.class, "Device.NominalCurrent.OutOfLimits");
    }

    static String Device_RelevantVoltConfig_Hint() {
        return NbBundle.getMessage(Bundle.class, "Device.RelevantVoltConfig.Hint");
    }

    static String Device_RelevantVoltConfig_PowerQuality_Hint() {
        return NbBundle.getMessage(Bundle.class, "Device.RelevantVoltConfig.PowerQuality.Hint");
    }

    static String Device_RelevantVoltage() {
        return NbBundle.getMessage(Bundle.class, "Device.RelevantVoltage");
    }

    /**
     * Private constructor, so the class only serves as a holder of static lookups.
     */
    private Bundle() {
    }
}
