/*
 * Supplies this action package's localized messages, each fetched by key through NbBundle from the
 * bundle in this package.
 */
package de.telranix.pasw.project.database.action;

import org.openide.util.NbBundle;

class Bundle {
    private void Bundle() {}
    static String MigrationAlreadyRunning() {
        return NbBundle.getMessage(Bundle.class, "MigrationAlreadyRunning");
    }
    static String MigrationInfo() {
        return NbBundle.getMessage(Bundle.class, "MigrationInfo");
    }
}
