/*
 * Looks up localized message text for this package from NetBeans resource bundles; the class
 * cannot be instantiated.
 */
package de.telranix.pasw.device.abb.services;

import org.openide.util.NbBundle;

class Bundle {
    static String DeviceConfiguration_ConfigDataStored() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigDataStored");
    }

    private Bundle() {
    }

}
