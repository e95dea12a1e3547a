/*
 * Looks up the short device display name in the localized resource bundle of this package.
 */
package de.telranix.pasw.extdevice.virtual;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_Name_Short() {
        return NbBundle.getMessage(Bundle.class, "Device.Name.Short");
    }
    private void Bundle() {}
}
