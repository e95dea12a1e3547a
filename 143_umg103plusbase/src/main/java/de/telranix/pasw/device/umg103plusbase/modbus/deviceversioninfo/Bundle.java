package de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * @return The requested resource bundle string.
     */
    /* package */ static String Device_WrongDeviceType() {
        // Looks up key Device.WrongDeviceType in this package's Bundle properties.
        return NbBundle.getMessage(Bundle.class, "Device.WrongDeviceType");
    }

    private Bundle() {
    }

}
