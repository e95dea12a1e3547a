/*
 * Supplies localized text for the report permission enums. Each static accessor fetches one key
 * from this package's resource bundle through NbBundle, so the enums can pass that text to their
 * constructors when their constants are initialized.
 */
package de.telranix.pasw.reportssecurity;

import org.openide.util.NbBundle;

@SuppressWarnings("unused")
class Bundle {

    static String CREATE() {
        return NbBundle.getMessage(Bundle.class, "CREATE");
    }

    static String DELETE() {
        return NbBundle.getMessage(Bundle.class, "DELETE");
    }

    static String READ() {
        return NbBundle.getMessage(Bundle.class, "READ");
    }

    /**
     * Keys that contain a dot are exposed under a name with an underscore, so the key
     * ReportScheduler.CREATE is read by ReportScheduler_CREATE().
     */
    static String ReportScheduler_CREATE() {
        return NbBundle.getMessage(Bundle.class, "ReportScheduler.CREATE");
    }

    static String ReportScheduler_DELETE() {
        return NbBundle.getMessage(Bundle.class, "ReportScheduler.DELETE");
    }

    static String ReportScheduler_READ() {
        return NbBundle.getMessage(Bundle.class, "ReportScheduler.READ");
    }

    static String ReportScheduler_UPDATE() {
        return NbBundle.getMessage(Bundle.class, "ReportScheduler.UPDATE");
    }

    static String Report_EXECUTE() {
        return NbBundle.getMessage(Bundle.class, "Report.EXECUTE");
    }

    static String UPDATE() {
        return NbBundle.getMessage(Bundle.class, "UPDATE");
    }

    private void Bundle() {
    }
}
