/*
 * Looks up this package's localized module display names by message key through NetBeans NbBundle;
 * it cannot be instantiated.
 */
package de.telranix.pasw.device.umg96pamidplus.moduletypes;

import org.openide.util.NbBundle;

class Bundle {

    static String DeviceType_UMG96PAMIDPlus_RCM() {
        return NbBundle.getMessage(Bundle.class, "DeviceType.UMG96PAMIDPlus.RCM");
    }

    static String DeviceType_UMG96PAMIDPlus_RCM_EL() {
        return NbBundle.getMessage(Bundle.class, "DeviceType.UMG96PAMIDPlus.RCM_EL");
    }

    private Bundle() {
    }
}
