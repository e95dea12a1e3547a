/*
 * Looks up each localized label of the device module selections by its key in the NetBeans
 * resource bundle of this package.
 */
package de.telranix.pasw.device.umg103plusbase.devicemodule;

import org.openide.util.NbBundle;

class Bundle {

    static String DeviceModule_Automatic() {
        return NbBundle.getMessage(Bundle.class, "DeviceModule.Automatic");
    }

    static String DeviceModule_NoExtensionModule() {
        return NbBundle.getMessage(Bundle.class, "DeviceModule.NoExtensionModule");
    }

    private Bundle() {
    }
}
