/*
 * Returns localized action labels looked up by key in the package's NbBundle resources, one static
 * accessor per key.
 */
package de.telranix.pasw.project.jasic.actions;

import org.openide.util.NbBundle;

class Bundle {

    private void Bundle() {
    }

    static String CTL_RenameJasicFileAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_RenameJasicFileAction");
    }

    static String CTL_OpenJasicFileAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_OpenJasicFileAction");
    }

    static String CTL_DeleteJasicFileAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_DeleteJasicFileAction");
    }
}
