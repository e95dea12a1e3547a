package de.telranix.pasw.device.core.modbusprofile.profilecheck;

import org.openide.util.NbBundle;

/**
 * Convenience class for accessing String in the properties files (requires
 * netbeans bundle)
 *
 */
class Bundle {
    /**
     * The key must exist in this package's Bundle properties, or NbBundle throws
     * MissingResourceException.
     */
    static String Modbus_ProfileError_DuplicateValueType() {
        return NbBundle.getMessage(Bundle.class, "Modbus.ProfileError.DuplicateValueType");
    }

    static String Modbus_ProfileError_OverlapInPackets() {
        return NbBundle.getMessage(Bundle.class, "Modbus.ProfileError.OverlapInPackets");
    }

    private Bundle() {
    }
}
