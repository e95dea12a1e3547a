/*
 * Message lookups for the server-instance deletion UI. Each method fetches its key through
 * NbBundle from the Bundle resource of this package, and the headline message receives the count
 * as its format argument.
 */
package de.telranix.pasw.db.impl.scripts.servers;

import org.openide.util.NbBundle;

class Bundle {

    static String ConfigurationItemOldServerInstances_Deleting() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemOldServerInstances.Deleting");
    }

    static String ConfigurationItemOldServerInstances_HeadLine(Object count_of_alarms) {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemOldServerInstances.HeadLine", count_of_alarms);
    }

    static String ConfigurationItemOldServerInstances_NoDataAvailable() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemOldServerInstances.NoDataAvailable");
    }

    static String ConfigurationItem_OldServerInstances_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItem.OldServerInstances.DisplayName");
    }

    /**
     * Private, so the class serves only its static lookups.
     */
    private Bundle() {
    }
}
