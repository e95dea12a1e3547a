/*
 * Provides localized message text from this package's NetBeans resource bundle.
 */
package de.telranix.pasw.extdevice.virtual.service;

import org.openide.util.NbBundle;

class Bundle {

    static String CopyDeviceVD_Duplicate() {
        // Looks up the CopyDeviceVD.Duplicate key in the bundle for this class's package.
        return NbBundle.getMessage(Bundle.class, "CopyDeviceVD.Duplicate");
    }
    private Bundle() {
    }
}
