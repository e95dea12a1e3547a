package de.telranix.pasw.configurationitems.database;

import org.openide.util.NbBundle;

/**
 * Bundle class for this package.
 */
class Bundle {

    /**Calls getMessage for key "RealmConnectionConfigurationItem.Displayname"
     * @return The message found on key "RealmConnectionConfigurationItem.Displayname"
     */
    static String RealmConnectionConfigurationItem_Displayname() {
        // Each method name is its key with dots replaced by underscores, so renaming a key in the
        // properties file means renaming the method too. NbBundle.getMessage throws
        // MissingResourceException when the key is absent.
        return NbBundle.getMessage(Bundle.class, "RealmConnectionConfigurationItem.Displayname");
    }

    /**Calls getMessage for key "RealmJanDbConnectionConfigurationItem.Error"
     * @return The message found on key "RealmJanDbConnectionConfigurationItem.Error"
     */
    static String RealmJanDbConnectionConfigurationItem_Error() {
        // Shown as the failure text of the JanDb path element when the path is empty or is not a
        // JanDb project.
        return NbBundle.getMessage(Bundle.class, "RealmJanDbConnectionConfigurationItem.Error");
    }

    /**Calls getMessage for key "RestoreDatabaseConfigurationItem.NoDirectorySelected"
     * @return The message found on key "RestoreDatabaseConfigurationItem.NoDirectorySelected"
     */
    static String RestoreDatabaseConfigurationItem_NoDirectorySelected() {
        return NbBundle.getMessage(Bundle.class, "RestoreDatabaseConfigurationItem.NoDirectorySelected");
    }

    /**Calls getMessage for key "RestoreDatabaseConfigurationItem.NoFileSelected"
     * @return The message found on key "RestoreDatabaseConfigurationItem.NoFileSelected"
     */
    static String RestoreDatabaseConfigurationItem_NoFileSelected() {
        return NbBundle.getMessage(Bundle.class, "RestoreDatabaseConfigurationItem.NoFileSelected");
    }

    /**Calls getMessage for key "RestoreDatabaseConfiguration.SelectDatabase"
     * @return The message found on key "RestoreDatabaseConfiguration.SelectDatabase"
     */
    static String RestoreDatabaseConfiguration_SelectDatabase() {
        // This key has no "Item" suffix, unlike the two keys above. The method name follows the
        // key, not the class.
        return NbBundle.getMessage(Bundle.class, "RestoreDatabaseConfiguration.SelectDatabase");
    }

    /**Calls getMessage for key "SecWizard.Connection.Error.Database"
     * @return The message found on key "SecWizard.Connection.Error.Database"
     */
    static String SecWizard_Connection_Error_Database() {
        return NbBundle.getMessage(Bundle.class, "SecWizard.Connection.Error.Database");
    }

    /**Calls getMessage for key "SecWizard.Connection.Error.Hostname"
     * @return The message found on key "SecWizard.Connection.Error.Hostname"
     */
    static String SecWizard_Connection_Error_Hostname() {
        return NbBundle.getMessage(Bundle.class, "SecWizard.Connection.Error.Hostname");
    }

    /**Calls getMessage for key "SecWizard.Connection.Error.Password"
     * @return The message found on key "SecWizard.Connection.Error.Password"
     */
    static String SecWizard_Connection_Error_Password() {
        return NbBundle.getMessage(Bundle.class, "SecWizard.Connection.Error.Password");
    }

    /**Calls getMessage for key "SecWizard.Connection.Error.Port"
     * @return The message found on key "SecWizard.Connection.Error.Port"
     */
    static String SecWizard_Connection_Error_Port() {
        return NbBundle.getMessage(Bundle.class, "SecWizard.Connection.Error.Port");
    }

    /**Calls getMessage for key "SecWizard.Connection.Error.Username"
     * @return The message found on key "SecWizard.Connection.Error.Username"
     */
    static String SecWizard_Connection_Error_Username() {
        return NbBundle.getMessage(Bundle.class, "SecWizard.Connection.Error.Username");
    }

    /**
     * Holds only static accessors, so it is never instantiated.
     */
    private Bundle() {
    }
}
