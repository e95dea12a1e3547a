/*
 * Supplies localized display names for the report links in this package, each method filling one
 * NbBundle message key with a count.
 */
package de.telranix.pasw.topology.impl.link.config.exportreport;

import org.openide.util.NbBundle;

class Bundle {
    static String ExecuteReportExport(Object placeholder_for_the_count_of_reports_exports) {
        return NbBundle.getMessage(Bundle.class, "ExecuteReportExport", placeholder_for_the_count_of_reports_exports);
    }
    static String PreviewReport(Object placeholder_for_the_count_of_reports) {
        return NbBundle.getMessage(Bundle.class, "PreviewReport", placeholder_for_the_count_of_reports);
    }
    /**
     * Private so no instance is created; only the static methods are used.
     */
    private Bundle() {
    }
}
