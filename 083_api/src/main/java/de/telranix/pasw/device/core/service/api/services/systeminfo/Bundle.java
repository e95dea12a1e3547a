/*
 * Provides static lookups of the two localized app-compatibility messages from this package's
 * resource bundle; the private constructor keeps the class from being instantiated.
 */
package de.telranix.pasw.device.core.service.api.services.systeminfo;

import org.openide.util.NbBundle;

class Bundle {

    static String DeviceInfo_DeviceIsAppMngmtCompatible() {
        return NbBundle.getMessage(Bundle.class, "DeviceInfo.DeviceIsAppMngmtCompatible");
    }

    static String DeviceInfo_DeviceIsAppMngmtIncompatible() {
        return NbBundle.getMessage(Bundle.class, "DeviceInfo.DeviceIsAppMngmtIncompatible");
    }

    private Bundle() {
    }
}
