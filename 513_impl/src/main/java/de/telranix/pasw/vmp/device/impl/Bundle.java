/*
 * Looks up the localized short device name from this package's NetBeans resource bundle.
 */
package de.telranix.pasw.vmp.device.impl;

import org.openide.util.NbBundle;

class Bundle {

    private Bundle() {
    }

    
    static String Device_Name_Short() {
        return NbBundle.getMessage(Bundle.class, "Device.Name.Short");
    }

}
