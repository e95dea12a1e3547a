/*
 * Supplies localized message texts for the database state code by looking up keys in this
 * package's resource bundle through NbBundle; the running-restore text inserts the given project
 * name as its first argument.
 */
package de.telranix.pasw.project.base.state.database;

import org.openide.util.NbBundle;

class Bundle {

    static String DatabaseFormatTooNew() {
        return NbBundle.getMessage(Bundle.class, "DatabaseFormatTooNew");
    }

    static String DatabaseFormatTooOld() {
        return NbBundle.getMessage(Bundle.class, "DatabaseFormatTooOld");
    }

    static String DatabaseNotLicensed() {
        return NbBundle.getMessage(Bundle.class, "DatabaseNotLicensed");
    }

    static String DatabaseRestoreDriver_Running(Object projectName) {
        return NbBundle.getMessage(Bundle.class, "DatabaseRestoreDriver.Running", projectName);
    }

    private void Bundle() {}
}
