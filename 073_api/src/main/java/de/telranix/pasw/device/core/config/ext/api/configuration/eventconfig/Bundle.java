/*
 * Supplies localized labels for the three event modes, each method reading one fixed key from this
 * package's resource bundle via NbBundle.getMessage.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig;

import org.openide.util.NbBundle;

@SuppressWarnings({"PMD.ClassNamingConventions", "all"})
class Bundle {

    static String EventConfig_EventMode_Automatic() {
        return NbBundle.getMessage(Bundle.class, "EventConfig.EventMode.Automatic");
    }

    static String EventConfig_EventMode_Manual() {
        return NbBundle.getMessage(Bundle.class, "EventConfig.EventMode.Manual");
    }

    static String EventConfig_EventMode_Off() {
        return NbBundle.getMessage(Bundle.class, "EventConfig.EventMode.Off");
    }

    // The private constructor keeps the class static-only.
    private Bundle() {
    }

}
