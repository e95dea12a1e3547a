package de.telranix.pasw.device.rcm201rogo.modbus.services.upgrade.device;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * @return message telling that a firmware downgrade is not allowed
     */
    static String Device_RCM201Rogo_NoDownGrade() {
        // Looks up the key in the Bundle.properties file of this package through NbBundle.
        return NbBundle.getMessage(Bundle.class, "Device.RCM201Rogo.NoDownGrade");
    }

    private Bundle() {
    }
}
