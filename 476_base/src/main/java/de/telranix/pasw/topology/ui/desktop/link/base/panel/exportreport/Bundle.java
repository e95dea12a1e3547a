/*
 * Gives typed access to the localized column titles and orphan-file warning texts in this
 * package's NetBeans resource bundle.
 */
package de.telranix.pasw.topology.ui.desktop.link.base.panel.exportreport;

import org.openide.util.NbBundle;

/**
 * String Bundle reader
 */
class Bundle {

    static String ColumnNameExportsReports() {
        return NbBundle.getMessage(Bundle.class, "ColumnNameExportsReports");
    }

    static String ColumnNameReports() {
        return NbBundle.getMessage(Bundle.class, "ColumnNameReports");
    }

    static String OrphanFiles() {
        return NbBundle.getMessage(Bundle.class, "OrphanFiles");
    }

    /**
     * The argument fills the bundle message's placeholder; the panel passes how many orphan paths
     * were left out of the warning list.
     */
    static String OtherFiles(Object placeholder_for_the_number_of_files) {
        return NbBundle.getMessage(Bundle.class, "OtherFiles", placeholder_for_the_number_of_files);
    }

    private Bundle() {
    }
    
}
