/*
 * Returns localized texts for the upgrade steps. Each method loads one message from this package's
 * `NbBundle` resources by a fixed key. The key is the method name with the underscore replaced by
 * a dot.
 */
package de.telranix.pasw.database.sql.upgrade;

import org.openide.util.NbBundle;

/**
 * The class is package-private, so only the upgrade classes in this package read these texts.
 */
class Bundle {
    static String AbstractUpdate15To16_Description() {
        // `NbBundle.getMessage` resolves the key in the `Bundle` properties of this class's
        // package. It throws `MissingResourceException` if the key is absent.
        return NbBundle.getMessage(Bundle.class, "AbstractUpdate15To16.Description");
    }
    static String AbstractUpdate20To21_Description() {
        return NbBundle.getMessage(Bundle.class, "AbstractUpdate20To21.Description");
    }
    static String AbstractUpdate20To21_WarningDisk() {
        return NbBundle.getMessage(Bundle.class, "AbstractUpdate20To21.WarningDisk");
    }
    static String AbstractUpdate20To21_WarningLoad() {
        return NbBundle.getMessage(Bundle.class, "AbstractUpdate20To21.WarningLoad");
    }
    static String AbstractUpdate20To21_WarningTime() {
        return NbBundle.getMessage(Bundle.class, "AbstractUpdate20To21.WarningTime");
    }
    static String AbstractUpdate21To22_Description() {
        return NbBundle.getMessage(Bundle.class, "AbstractUpdate21To22.Description");
    }
    static String AbstractUpdate22To23_Description() {
        return NbBundle.getMessage(Bundle.class, "AbstractUpdate22To23.Description");
    }
    static String AbstractUpdate24To25_Description() {
        // This key is used by `Update24To25`, while the key at 757 is used by `Update23To24`.
        return NbBundle.getMessage(Bundle.class, "AbstractUpdate24To25.Description");
    }
    static String AbstractUpdate25To26_Description() {
        return NbBundle.getMessage(Bundle.class, "AbstractUpdate25To26.Description");
    }
    static String Update23To24_Description() {
        return NbBundle.getMessage(Bundle.class, "Update23To24.Description");
    }
    static String UpgradeAddNamespaceToBinaryStorageTable_Description() {
        return NbBundle.getMessage(Bundle.class, "UpgradeAddNamespaceToBinaryStorageTable.Description");
    }
    static String UpgradeAlterDeviceValueTable_Description() {
        return NbBundle.getMessage(Bundle.class, "UpgradeAlterDeviceValueTable.Description");
    }
    static String UpgradeOldToNewTimePlans_Description() {
        return NbBundle.getMessage(Bundle.class, "UpgradeOldToNewTimePlans.Description");
    }
    static String UpgradeValueTypeMapping_Description() {
        return NbBundle.getMessage(Bundle.class, "UpgradeValueTypeMapping.Description");
    }
    static String Migration_SwapUMG20CMEnergyValues_Description() {
        // The key carries the `Migration.` prefix exactly as it appears in the method name.
        return NbBundle.getMessage(Bundle.class, "Migration.SwapUMG20CMEnergyValues.Description");
    }
    static String UpdateAddEventsOptionalParams_Description() {
        return NbBundle.getMessage(Bundle.class, "UpdateAddEventsOptionalParams.Description");
    }
    static String UpdateAddValueDataTimeDoubleTable_Description() {
        return NbBundle.getMessage(Bundle.class, "UpdateAddValueDataTimeDoubleTable.Description");
    }
    static String UpgradeZippedValuesForDI_Description() {
        return NbBundle.getMessage(Bundle.class, "UpgradeZippedValuesForDI.Description");
    }
    private void Bundle() {
    }
}
