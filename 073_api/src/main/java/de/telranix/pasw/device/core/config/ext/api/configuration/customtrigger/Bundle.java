/*
 * Static accessors that look up the localized display names of the custom trigger constants in
 * this package's resource bundle through NbBundle, one accessor per key. The private constructor
 * prevents instances.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.customtrigger;

import org.openide.util.NbBundle;

class Bundle {

    static String CustomTrigger_KVA_HIGH() {
        return NbBundle.getMessage(Bundle.class, "CustomTrigger.KVA_HIGH");
    }

    static String CustomTrigger_KW_HIGH() {
        return NbBundle.getMessage(Bundle.class, "CustomTrigger.KW_HIGH");
    }

    static String CustomTrigger_VOLTAGE_THD() {
        return NbBundle.getMessage(Bundle.class, "CustomTrigger.VOLTAGE_THD");
    }

    static String CustomTrigger_VOLTAGE_UNBALANCE() {
        return NbBundle.getMessage(Bundle.class, "CustomTrigger.VOLTAGE_UNBALANCE");
    }

    private Bundle() {
    }
}
