/*
 * Looks up the short device display name from this package's NetBeans resource bundle.
 */
package de.telranix.pasw.kpi.device.impl;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_Name_Short() {
        return NbBundle.getMessage(Bundle.class, "Device.Name.Short");
    }

    private Bundle() {
        // hiding default constructor
    }
}
