/*
 * Returns the localized not-assigned label, read by a fixed key from this package's resource
 * bundle via NbBundle.
 */
package de.telranix.pasw.device.umg505.configuration.displayconfiguration;

import org.openide.util.NbBundle;

class Bundle {
    static String DisplayConfiguration_UMG503_NotAssigned() {
        return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG503.NotAssigned");
    }

    private Bundle()
    {}
}
