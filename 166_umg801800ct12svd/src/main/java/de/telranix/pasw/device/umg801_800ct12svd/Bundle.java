/*
 * Supplies the localized module description text for this package by looking it up in the NetBeans
 * resource bundle under one fixed key.
 */
package de.telranix.pasw.device.umg801_800ct12svd;

class Bundle {

    /**
     * @return the value of Device.Default.Module.Device.Description
     */
    static String Device_Default_Module_Device_Description() {
        // The key must exist in this package's bundle properties, otherwise the lookup fails at
        // runtime.
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.Default.Module.Device.Description");
    }

    private Bundle() {
    }
}
