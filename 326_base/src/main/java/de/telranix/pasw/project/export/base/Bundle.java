/*
 * Looks up the localized aborted-export message from this package's resource bundle through
 * NbBundle.
 */
package de.telranix.pasw.project.export.base;

import org.openide.util.NbBundle;

class Bundle {

    static String ExportExecutionAborted() {
        return NbBundle.getMessage(Bundle.class,
                "ExportExecutionAborted");
    }

    private void Bundle() {
    }
}
