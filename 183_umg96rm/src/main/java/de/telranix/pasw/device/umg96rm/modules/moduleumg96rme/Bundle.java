package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme;

import org.openide.util.NbBundle;

/**
 * generated Bundle class. Do not use Bundle.getString("key") - use Bundle.KEY
 * instead.
 *
 */
class Bundle {

    /**
     * NbBundle resolves the key from Bundle.properties in this package; the key must exist there.
     */
    static String DeviceInfo_UMG96RM_ErrorReadingModuleInfo() {
        return NbBundle.getMessage(Bundle.class, "DeviceInfo.UMG96RM.ErrorReadingModuleInfo");
    }

    private Bundle() {
    }
}
