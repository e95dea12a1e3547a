package de.telranix.pasw.device.jasic.fieldbusdetailedprofile;

import org.openide.util.NbBundle;

/**
 * Message accessors for this package; each key is looked up through NbBundle in the package's
 * resource bundle, so a renamed key must match the properties file.
 */
class Bundle {

    /**
     * @return The following values are not available because
     * 						<br>they are not contained in the device memory map. 
     * 						<br>Please contact the device manufacturer to extend the memory map accordingly. 
     */
    static String Device_FieldBusConfig_MappedValuesHint() {
        return NbBundle.getMessage(Bundle.class, "Device.FieldBusConfig.MappedValuesHint");
    }

    /**
     *  @return Fieldbus Profile
     */
    static String Device_FieldbusProfile() {
        return NbBundle.getMessage(Bundle.class, "Device.FieldbusProfile");
    }

    /**
     * @return Total number of bytes in profile: {0}, allowed bytes in profile: {1}, please order the profile
     * 						<br>the bytes used per value type according to your prefered profile data ordering.
     */
    static String FieldBusProfileConfig_ByteCountDisplay(Object nr_of_bytes_in_profile, Object nr_of_bytes_allowed_in_profile) {
        // Arguments fill the placeholders in order: bytes used for {0}, bytes allowed for {1}.
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.ByteCountDisplay", nr_of_bytes_in_profile, nr_of_bytes_allowed_in_profile);
    }

    /**
     * @return The number of Items in the field bus profile is not allowed.
     * 						<br>Please remove some items or reset to default profile.
     */
    static String FieldBusProfileConfig_TooManyItems() {
        return NbBundle.getMessage(Bundle.class, "FieldBusProfileConfig.TooManyItems");
    }

    /**
     * Holds only static accessors and is never instantiated.
     */
    private Bundle() {}
}
