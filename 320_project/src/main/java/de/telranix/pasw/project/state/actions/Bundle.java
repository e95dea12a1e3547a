/*
 * Gives the action classes in this package static access to localized strings. Each method looks
 * up one key in the package's resource bundle through NbBundle.getMessage. The action classes use
 * these methods to get display names, descriptions and a download site address.
 */
package de.telranix.pasw.project.state.actions;

import org.openide.util.NbBundle;

class Bundle {

    static String EnterPasswordAction_Description() {
        return NbBundle.getMessage(Bundle.class, "EnterPasswordAction.Description");
    }

    static String EnterPasswordAction_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "EnterPasswordAction.DisplayName");
    }

    /**
     * UpgradeGridVisAction.call parses this text with new URL, so the resource value must be a
     * well-formed URL.
     */
    static String GridVisDownloadSite() {
        return NbBundle.getMessage(Bundle.class, "GridVisDownloadSite");
    }

    static String MigrationDialog_MigrateDatabase() {
        return NbBundle.getMessage(Bundle.class, "MigrationDialog.MigrateDatabase");
    }

    static String MigrationDialog_StartMigration() {
        return NbBundle.getMessage(Bundle.class, "MigrationDialog.StartMigration");
    }

    static String ShowConfigureDatabaseAction_Description() {
        return NbBundle.getMessage(Bundle.class, "ShowConfigureDatabaseAction.Description");
    }

    static String ShowLicenseManagerAction_Description() {
        return NbBundle.getMessage(Bundle.class, "ShowLicenseManagerAction.Description");
    }

    static String ShowRealmOverviewAction_Description() {
        return NbBundle.getMessage(Bundle.class, "ShowRealmOverviewAction.Description");
    }

    static String UpgradeGridVis() {
        return NbBundle.getMessage(Bundle.class, "UpgradeGridVis");
    }

    private void Bundle() {
    }

    /**
     * Unlike the other lookups, this key joins the action name and Description with an underscore
     * rather than a dot, so the resource file must define it in that form.
     */
    static String ShowRealmLoginAction_Description() {
        return NbBundle.getMessage(Bundle.class, "ShowRealmLoginAction_Description");
    }
}
