/*
 * Fetches the localized descriptions of the values-config read and update permissions from the
 * NetBeans resource bundle, by fixed message keys.
 */
package de.telranix.pasw.project.valuesconfig.security;

import org.openide.util.NbBundle;

class Bundle {
    private Bundle() {
    }
    static String ValuesConfig_READ() {
        return NbBundle.getMessage(Bundle.class, "ValuesConfig.READ");
    }
    static String ValuesConfig_UPDATE() {
        return NbBundle.getMessage(Bundle.class, "ValuesConfig.UPDATE");
    }
}
