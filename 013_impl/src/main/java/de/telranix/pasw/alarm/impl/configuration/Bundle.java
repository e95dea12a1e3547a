/*
 * Gets localized message texts for this package from its resource bundle through NbBundle.
 */
package de.telranix.pasw.alarm.impl.configuration;

import org.openide.util.NbBundle;

class Bundle {

    static String Desc_ExecutingServer() {
        return NbBundle.getMessage(Bundle.class, "Desc.ExecutingServer");
    }

    private Bundle() {
    }
}
