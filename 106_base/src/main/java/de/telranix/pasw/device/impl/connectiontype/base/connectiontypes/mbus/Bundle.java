package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.mbus;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_MBus_ComPort() {
        // The key is looked up in the properties bundle of this package.
        return NbBundle.getMessage(Bundle.class, "Device.MBus.ComPort");
    }

    static String Device_MBus_DeviceAddress() {
        return NbBundle.getMessage(Bundle.class, "Device.MBus.DeviceAddress");
    }

    /**
     * Static accessors only, no instances.
     */
    private Bundle() {
    }
}
