/*
 * Supplies localized message text from this package's resource bundle through NbBundle lookups.
 */
package de.telranix.pasw.db.project.impl;

import org.openide.util.NbBundle;

class Bundle {
    static String ExecutionAborted() {
        return NbBundle.getMessage(Bundle.class, "ExecutionAborted");
    }

    private Bundle() {
    }
}
