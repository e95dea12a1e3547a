package de.telranix.pasw.device.umg96pamid.moduletypes;

import org.openide.util.NbBundle;

@SuppressWarnings("squid:S1118")
// Suppliers for translated messages
class Bundle {

    /**
     * Translated name of the RCM module type
     */
    static String DeviceType_UMG96PAMID_RCM() {
        // The key must exist in this package's Bundle resources, or NbBundle throws
        // MissingResourceException.
        return NbBundle.getMessage(Bundle.class, "DeviceType.UMG96PAMID.RCM");
    }

    /**
     * Translated name of the RCM EL module type
     */
    static String DeviceType_UMG96PAMID_RCM_EL() {
        return NbBundle.getMessage(Bundle.class, "DeviceType.UMG96PAMID.RCM_EL");
    }

    static String DeviceType_UMG96PAMIDPlus_RCM() {
        return NbBundle.getMessage(Bundle.class, "DeviceType.UMG96PAMIDPlus.RCM");
    }

    static String DeviceType_UMG96PAMIDPlus_RCM_EL() {
        return NbBundle.getMessage(Bundle.class, "DeviceType.UMG96PAMIDPlus.RCM_EL");
    }

    private Bundle() {
    }
}
