package de.telranix.pasw.device.umg103plusupgrade.modbus.services;

import org.openide.util.NbBundle;

/**
 * Bundle class for localization
 *
 */
class Bundle {

    /**
     * Each accessor looks up its key in the bundle beside this class at call time; NbBundle throws
     * MissingResourceException for a missing key.
     */
    static String Device_UMG103Plus_CouldNotUpgrade() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG103Plus.CouldNotUpgrade");
    }

    static String Device_UMG103Plus_NoDownGrade() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG103Plus.NoDownGrade");
    }
    /**
     * Private constructor, so instancing is not allowed.
     */
    private Bundle() {
    }

}
