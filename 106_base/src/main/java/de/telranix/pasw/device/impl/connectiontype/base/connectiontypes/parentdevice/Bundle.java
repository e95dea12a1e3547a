/*
 * Looks up the localized label for parent-device connections from this package's NetBeans message
 * bundle.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.parentdevice;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_ParentDeviceConnection() {
        return NbBundle.getMessage(Bundle.class, "Device.ParentDeviceConnection");
    }

    private Bundle() {
    }
}
