/*
 * Looks up this package's localized messages through NbBundle. Each static method returns the text
 * stored under one fixed key in the bundle next to this class, and the data manager uses these
 * texts as the names of its tasks.
 */
package de.telranix.pasw.database.jandb;

import org.openide.util.NbBundle;

/**
 * Helper for accessing the localized messages of this package.
 */
class Bundle {

    static String DataManager_DeleteData() {
        return NbBundle.getMessage(Bundle.class, "DataManager.DeleteData");
    }

    static String DataManager_DeleteDevice() {
        return NbBundle.getMessage(Bundle.class, "DataManager.DeleteDevice");
    }

    static String DataManager_DeleteScatteredData() {
        return NbBundle.getMessage(Bundle.class, "DataManager.DeleteScatteredData");
    }

    static String DataManager_DeleteValues() {
        return NbBundle.getMessage(Bundle.class, "DataManager.DeleteValues");
    }

    static String Device_Device() {
        return NbBundle.getMessage(Bundle.class, "Device.Device");
    }
    private void Bundle() {
    }
}
