/*
 * Looks up the localized CTL_ErrorReportAction message in this package's bundle through NbBundle.
 */
package de.telranix.pasw.reporterrorui.actions;

import org.openide.util.NbBundle;

@SuppressWarnings("PMD.ShortClassName")
class Bundle {
    /**
     * @see "CTL_ErrorReportAction"
     */
    static String CTL_ErrorReportAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_ErrorReportAction");
    }

    private void Bundle() {
    }
}
