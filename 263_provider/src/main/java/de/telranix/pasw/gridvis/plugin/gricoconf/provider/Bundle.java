/*
 * Static accessors that fetch localized texts by key through NbBundle.getMessage, which reads the
 * Bundle resource of this package and throws MissingResourceException for an absent key.
 */
package de.telranix.pasw.gridvis.plugin.gricoconf.provider;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_CollectorConfigAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_CollectorConfigAction");
    }

    static String CTL_CollectorConfigTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_CollectorConfigTopComponent");
    }

    static String HINT_CollectorConfigTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_CollectorConfigTopComponent");
    }

    private void Bundle() {
    }
}
