/*
 * Builds the alarm driver's failure message from the package resource bundle's
 * AlarmSystemException key.
 */
package de.telranix.pasw.project.base.state.alarm;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * arg0 fills the message's placeholder; the driver passes the exception's localized text.
     */
    static String AlarmSystemException(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "AlarmSystemException", arg0);
    }

    private void Bundle() {
    }
}
