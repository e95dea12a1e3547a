package de.telranix.pasw.device.procont.modbus.services;

import org.openide.util.NbBundle;

/**
 * Accessors for localized texts of this package; each key must exist in the package's bundle
 * properties, or NbBundle throws MissingResourceException.
 */
class Bundle {

    /**
     * @return the localized information about the firmware option that shows the number of manageable load groups
     */
    static String Device_Procont_FirmwareOptionManageableLoadGroups() {
        // The label is followed by ": " and the load group count in DeviceVersionInfo's firmware
        // options text.
        return NbBundle.getMessage(Bundle.class, "Device.Procont.FirmwareOptionManageableLoadGroups");
    }

    private Bundle() {
    }
}
