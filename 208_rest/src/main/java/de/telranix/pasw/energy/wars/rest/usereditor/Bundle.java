/*
 * Static accessors that resolve localized user-editor messages by key from this package's NbBundle
 * resources; the class cannot be instantiated.
 */
package de.telranix.pasw.energy.wars.rest.usereditor;

import org.openide.util.NbBundle;

class Bundle {
    static String AD_active_user_management_is_not_permitted() {
        return NbBundle.getMessage(Bundle.class, "AD_active_user_management_is_not_permitted");
    }

    /**
     * Returns a format pattern: CountryCodeList passes it to String.format with the default
     * country's display name as its argument.
     */
    static String defaultCountry() {
        return NbBundle.getMessage(Bundle.class, "defaultCountry");
    }

    static String energy_wars_rest_usereditor_UserChange_currentPasswordIncorrect() {
        return NbBundle.getMessage(Bundle.class, "energy.wars.rest.usereditor.UserChange.currentPasswordIncorrect");
    }

    static String energy_wars_rest_usereditor_UserChange_passwordInvalid() {
        return NbBundle.getMessage(Bundle.class, "energy.wars.rest.usereditor.UserChange.passwordInvalid");
    }

    private Bundle() {
    }
}
