/*
 * Static lookups of localized strings from this package's NbBundle resources, one method per
 * message key, each fetched by key on every call.
 */
package de.telranix.pasw.gridvis.plugin.collectorsecurity.provider;

import org.openide.util.NbBundle;

// CHECKSTYLE:OFF
class Bundle {
    static String CTL_CollectorSecurityAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_CollectorSecurityAction");
    }
    static String CTL_CollectorSecurityTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_CollectorSecurityTopComponent");
    }
    static String HINT_CollectorSecurityTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_CollectorSecurityTopComponent");
    }
    private void Bundle() {}
}
// CHECKSTYLE:ON
