/*
 * Looks up localized texts through NetBeans NbBundle, from the resource bundle in this class's
 * package. Each static method fetches one key, and its name mirrors the key with dots turned into
 * underscores. SmartPortModuleType holds these methods as suppliers, so a module name is fetched
 * each time it is displayed. DeviceInfoReader uses the port message when the selected port holds
 * no module.
 */
package de.telranix.pasw.device.umg804.modbus.deviceinfo;

import org.openide.util.NbBundle;

/**
 * Package-private with a private constructor, so it only serves as a holder of static lookups for
 * this package.
 */
class Bundle {
    static String Device_UMG804_CT_STRIP_18plus3aux_V1() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG804.CT_STRIP_18plus3aux_V1");
    }

    static String Device_UMG804_CT_STRIP_18plus3aux_V2() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG804.CT_STRIP_18plus3aux_V2");
    }

    static String Device_UMG804_CT_STRIP_21plus3aux_V1() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG804.CT_STRIP_21plus3aux_V1");
    }

    static String Device_UMG804_CT_STRIP_21plus3aux_V2() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG804.CT_STRIP_21plus3aux_V2");
    }

    static String Device_UMG804_CT_STRIP_23plus1aux() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG804.CT_STRIP_23plus1aux");
    }

    static String Device_UMG804_CT_STRIP_24() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG804.CT_STRIP_24");
    }

    static String Device_UMG804_CT_STRIP_Floating() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG804.CT_STRIP_Floating");
    }

    static String Device_UMG804_DIGITAL_INPUT_CARD() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG804.DIGITAL_INPUT_CARD");
    }

    static String Device_UMG804_MCM_CT_CARD() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG804.MCM_CT_CARD");
    }

    static String Device_UMG804_NOTHING() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG804.NOTHING");
    }

    /**
     * The argument fills the first placeholder of the message pattern; DeviceInfoReader passes the
     * selected port's display string.
     */
    static String Device_UMG804_NoModuleAtSelectedPort(Object smart_port_selected_in_connection_configuration) {
        return NbBundle.getMessage(Bundle.class, "Device.UMG804.NoModuleAtSelectedPort", smart_port_selected_in_connection_configuration);
    }

    static String Device_UMG804_SchneiderAdapterBoard() {
        return NbBundle.getMessage(Bundle.class, "Device.UMG804.SchneiderAdapterBoard");
    }

    private Bundle() {
    }
}
