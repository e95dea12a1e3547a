/*
 * Looks up localized texts for the fieldbus profile classes through NetBeans NbBundle, with one
 * static method per resource key, resolved against the Bundle properties in this class's package.
 * Each method name is its key with the dots replaced by underscores. The methods are
 * package-private, so only code in this package can reach them. A key absent from the properties
 * makes NbBundle throw MissingResourceException at call time, not at load time.
 */
package de.telranix.pasw.device.umg507.configuration.fieldbusprofile;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_FieldbusProfile() {
        return NbBundle.getMessage(Bundle.class, "Device.FieldbusProfile");
    }

    static String UMG507_FieldBusProfile_ProfileNr() {
        return NbBundle.getMessage( Bundle.class, "UMG507.FieldBusProfile.ProfileNr");
    }

    static String UMG507_FieldBusProfile_ShortTermInterruptions() {
        return NbBundle.getMessage( Bundle.class, "UMG507.FieldBusProfile.ShortTermInterruptions");
    }

    static String UMG507_FieldBusProfile_StatusDigIn() {
        return NbBundle.getMessage( Bundle.class, "UMG507.FieldBusProfile.StatusDigIn");
    }

    static String UMG507_FieldBusProfile_StatusDigOut() {
        return NbBundle.getMessage( Bundle.class, "UMG507.FieldBusProfile.StatusDigOut");
    }

    static String UMG507_FieldBusProfileKind_Fixed() {
        return NbBundle.getMessage( Bundle.class, "UMG507.FieldBusProfileKind.Fixed");
    }

    static String UMG507_FieldBusProfileKind_UserDefined() {
        return NbBundle.getMessage( Bundle.class, "UMG507.FieldBusProfileKind.UserDefined");
    }

    /**
     * Returns the stored text as is because no arguments are passed, so any placeholders it
     * contains must be filled in by the caller.
     */
    static String FieldBusProfileConfig_EntryCountDisplay() {
        return NbBundle.getMessage( Bundle.class, "FieldBusProfileConfig.EntryCountDisplay");
    }

    static String FieldBusProfileConfig_ByteCountDisplay() {
        return NbBundle.getMessage( Bundle.class, "FieldBusProfileConfig.ByteCountDisplay");
    }

    /**
     * Like the count texts, returned raw without arguments, so the caller formats in any item
     * limit or count.
     */
    static String FieldBusProfileConfig_TooManyItems() {
        return NbBundle.getMessage( Bundle.class, "FieldBusProfileConfig.TooManyItems");
    }



    private void Bundle() {
    }

}
