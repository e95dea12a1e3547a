/*
 * Gives localized texts from this package's resource bundle, looked up by key.
 */
package de.telranix.pasw.tm.project.base;

import org.openide.util.NbBundle;

class Bundle {

    static String AbstractTMDetailsProvider_TimePlan_Deleted() {
        return NbBundle.getMessage(Bundle.class, "AbstractTMDetailsProvider_TimePlan_Deleted");
    }

    private Bundle() {
    }
}
