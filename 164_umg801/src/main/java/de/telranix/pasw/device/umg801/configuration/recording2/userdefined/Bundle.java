package de.telranix.pasw.device.umg801.configuration.recording2.userdefined;

import org.openide.util.NbBundle;

/**
 * Localized texts of this package. Each method returns the message for one fixed key from the
 * package's Bundle resource.
 */
class Bundle {
    static String Device_Recording_Import_UnsupportedValues() {
        return NbBundle.getMessage(Bundle.class, "Device.Recording.Import.UnsupportedValues");
    }
    static String Device_Recording_UserDefined() {
        return NbBundle.getMessage(Bundle.class, "Device.Recording.UserDefined");
    }
    private Bundle() {}
}
