/*
 * Static accessors for the orphaned-alarm texts: each method looks up its fixed key in this
 * package's NetBeans resource bundle through NbBundle and returns the localized string. Callers
 * use the methods and never handle the key strings themselves.
 */
package de.telranix.pasw.db.impl.scripts.alarms.orphaned;

import org.openide.util.NbBundle;

class Bundle {

    static String ConfigurationItem_OrphanedAlarms_Deleting() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItem.OrphanedAlarms.Deleting");
    }

    static String ConfigurationItem_OrphanedAlarms_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItem.OrphanedAlarms.DisplayName");
    }

    /**
     * The count goes in as the message's first argument. ConfigurationItemOrphanedAlarms calls
     * this only for a count above zero.
     */
    static String ConfigurationItem_OrphanedAlarms_HeadLine(Object count_of_alarms) {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItem.OrphanedAlarms.HeadLine", count_of_alarms);
    }

    static String ConfigurationItem_OrphanedAlarms_NoDataAvailable() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItem.OrphanedAlarms.NoDataAvailable");
    }

    private Bundle() {
    }
}
