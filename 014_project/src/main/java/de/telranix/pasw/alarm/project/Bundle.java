/*
 * Looks up the localized AlarmSystemException message and fills in its one argument.
 */
package de.telranix.pasw.alarm.project;

import org.openide.util.NbBundle;

class Bundle {
    static String AlarmSystemException(final Object arg0) {
        return NbBundle.getMessage(Bundle.class, "AlarmSystemException", arg0);
    }

    private Bundle() {
    }
}
