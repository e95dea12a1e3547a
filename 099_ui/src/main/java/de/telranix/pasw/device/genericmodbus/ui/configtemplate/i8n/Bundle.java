/*
 * Static NbBundle lookups for two localized texts about the profile's variable limit; the class
 * only serves as the key anchor and cannot be instantiated.
 */
package de.telranix.pasw.device.genericmodbus.ui.configtemplate.i8n;

class Bundle {

    /**
     * @return the translated message
     */
    static String GenericModbus_Profile_WillExceedAllowedNumber() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "GenericModbus.Profile.WillExceedAllowedNumber");
    }

    /**
     * @param number_of_values_used_in_profile
     * @param number_of_values_allowed_in_profile
     * @return the translated message
     */
    static String GenericModbus_Profile_NumberOfUsedVariables(Object number_of_values_used_in_profile, Object number_of_values_allowed_in_profile) {
        // Both counts go to MessageFormat as parameters 0 and 1, the used count first.
        return org.openide.util.NbBundle.getMessage(Bundle.class, "GenericModbus.Profile.NumberOfUsedVariables", number_of_values_used_in_profile, number_of_values_allowed_in_profile);
    }

    private Bundle() {
    }
}
