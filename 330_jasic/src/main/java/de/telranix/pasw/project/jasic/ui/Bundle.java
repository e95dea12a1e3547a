/*
 * Looks up the localized JasicDebugLog.Title text from this package's resource bundle.
 */
package de.telranix.pasw.project.jasic.ui;

import org.openide.util.NbBundle;

class Bundle {
    static String JasicDebugLog_Title() {
        return NbBundle.getMessage(Bundle.class, "JasicDebugLog.Title");
    }

    private void Bundle() {}
}
