/*
 * Looks up the localized texts for the upgrade steps and their error messages. Each method asks
 * NbBundle for one key from this package's resource bundle. A key missing from the properties file
 * therefore surfaces only when its method is called.
 */
package de.telranix.pasw.database.jandb.upgrade;

import org.openide.util.NbBundle;

/**
 * Package-private, so only classes in the upgrade package use these lookups.
 */
class Bundle {
    /**
     * Method names mirror the keys with dots replaced by underscores; for example, key
     * FixFor6.Description is read by FixFor6_Description.
     */
    static String FixFor6_Description(){
        return NbBundle.getMessage(Bundle.class, "FixFor6.Description");
    }

    static String Update0To1_Description(){
        return NbBundle.getMessage(Bundle.class, "Update0To1.Description");
    }

    static String Update1To2_Description(){
        return NbBundle.getMessage(Bundle.class, "Update1To2.Description");
    }

    static String Update2To3_Description(){
        return NbBundle.getMessage(Bundle.class, "Update2To3.Description");
    }

    static String Update3To4_Description(){
        return NbBundle.getMessage(Bundle.class, "Update3To4.Description");
    }

    static String Update4To5_Description(){
        return NbBundle.getMessage(Bundle.class, "Update4To5.Description");
    }

    static String Update5To6_Description(){
        return NbBundle.getMessage(Bundle.class, "Update5To6.Description");
    }

    static String Update6To7_Description(){
        return NbBundle.getMessage(Bundle.class, "Update6To7.Description");
    }

    static String Update7To8_Description(){
        return NbBundle.getMessage(Bundle.class, "Update7To8.Description");
    }

    static String Upgrade10To11_Description(){
        return NbBundle.getMessage(Bundle.class, "Upgrade10To11.Description");
    }

    static String Upgrade9To10_Description(){
        return NbBundle.getMessage(Bundle.class, "Upgrade9To10.Description");
    }

    static String Update12To13_Description(){
        return NbBundle.getMessage(Bundle.class, "Update12To13.Description");
    }

    static String Update13To14_Description(){
        return NbBundle.getMessage(Bundle.class, "Update13To14.Description");
    }

    static String Upgrade14To15_Description(){
        return NbBundle.getMessage(Bundle.class, "Upgrade14To15.Description");
    }

    static String Upgrade15To16_Description(){
        return NbBundle.getMessage(Bundle.class, "Upgrade15To16.Description");
    }

    static String Upgrade16To17_Description(){
        return NbBundle.getMessage(Bundle.class, "Upgrade16To17.Description");
    }

    static String UpgradeOldToNewTimePlans_Description(){
        return NbBundle.getMessage(Bundle.class, "UpgradeOldToNewTimePlans.Description");
    }

    static String UpgradeZippedValuesForDI_Description(){
        return NbBundle.getMessage(Bundle.class, "UpgradeZippedValuesForDI.Description");
    }

    /**
     * These error texts become the messages of the StorageExceptions built by the throw helpers in
     * AbstractUpgrade.
     */
    static String dbError_jandb_io() {
        return NbBundle.getMessage(Bundle.class, "dbError.jandb.io");
    }

    static String dbError_migration() {
        return NbBundle.getMessage(Bundle.class, "dbError.migration");
    }

    static String dbError_updateVersion() {
        return NbBundle.getMessage(Bundle.class, "dbError.updateVersion");
    }

    private void Bundle() {
    }
}
