/*
 * Supplies the migration package's localized texts, each fetched by key through NbBundle from this
 * package's bundle. TargetVersion feeds the test migrations' descriptions in MigrateTestAction.
 */
package de.telranix.pasw.project.database.migration;

import org.openide.util.NbBundle;

class Bundle {
    private void Bundle() {}
    static String CTL_MigrateTestAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_MigrateTestAction");
    }
    static String State() {
        return NbBundle.getMessage(Bundle.class, "State");
    }
    static String TargetVersion() {
        return NbBundle.getMessage(Bundle.class, "TargetVersion");
    }

    static String MigrationHeartBeatServiceTimePrefix() {
        return NbBundle.getMessage(Bundle.class, "MigrationHeartBeatServiceTimePrefix");
    }
}
