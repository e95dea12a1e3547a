/*
 * Static accessors that fetch the dialog title and the stack-trace label from this package's
 * NetBeans resource bundle.
 */
package de.telranix.pasw.ui;

import org.openide.util.NbBundle;

class Bundle {

    static String DialogTitle() {
        return NbBundle.getMessage(Bundle.class, "DialogTitle");
    }

    static String Stacktrace() {
        return NbBundle.getMessage(Bundle.class, "Stacktrace");
    }

    private void Bundle() {
    }
}
