/*
 * Looks up by key, through NbBundle, the localized error text for a failed module info read.
 */
package de.telranix.pasw.device.umg96rm.modules.module1;

import org.openide.util.NbBundle;

class Bundle {

    static String DeviceInfo_UMG96RM_ErrorReadingModuleInfo() {
        return NbBundle.getMessage(Bundle.class, "DeviceInfo.UMG96RM.ErrorReadingModuleInfo");
    }

    private Bundle() {
    }
}
