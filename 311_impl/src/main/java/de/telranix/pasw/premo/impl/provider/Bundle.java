/*
 * Supplies localized message text for this package: each static method asks NbBundle for one fixed
 * key, resolved against the resources that belong to Bundle.class. The methods that take an Object
 * pass it on as the single format argument, so callers get finished display text, and nothing is
 * kept between calls.
 */
package de.telranix.pasw.premo.impl.provider;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Method names follow the resource keys with each dot turned into an underscore, so a renamed
     * key needs its accessor renamed to match.
     */
    static String ETestLicenseState_UNLIMITED_TEST_LICENSE() {
        return NbBundle.getMessage(Bundle.class, "ETestLicenseState.UNLIMITED_TEST_LICENSE");
    }

    static String EssentialsNotAllowed() {
        return NbBundle.getMessage(Bundle.class, "EssentialsNotAllowed");
    }

    static String PremoEditionInfo_IdServerNotReachable() {
        return NbBundle.getMessage(Bundle.class, "PremoEditionInfo.IdServerNotReachable");
    }

    /**
     * NbBundle.getMessage fills the message pattern's placeholder with this argument through
     * MessageFormat, so its toString form or number formatting shows up in the text.
     */
    static String PremoEditionInfo_Less_10Percent(Object the_amount_of_items_usable) {
        return NbBundle.getMessage(Bundle.class, "PremoEditionInfo.Less.10Percent", the_amount_of_items_usable);
    }

    static String PremoEditionInfo_NoReleaseInfoGridVisVersion() {
        return NbBundle.getMessage(Bundle.class, "PremoEditionInfo.NoReleaseInfoGridVisVersion");
    }

    static String PremoEditionInfo_Red() {
        return NbBundle.getMessage(Bundle.class, "PremoEditionInfo.Red");
    }

    static String PremoEditionInfo_SQL_NotLicensed() {
        return NbBundle.getMessage(Bundle.class, "PremoEditionInfo.SQL.NotLicensed");
    }

    static String PremoEditionInfo_Timer_Exceeded() {
        return NbBundle
                .getMessage(Bundle.class, "PremoEditionInfo.Timer.Exceeded");
    }

    static String PremoEditionInfo_Timer_Startet(Object time_when_the_license_becomes_invalid) {
        return NbBundle.getMessage(Bundle.class, "PremoEditionInfo.Timer.Startet", time_when_the_license_becomes_invalid);
    }

    static String PremoEditionInfo_Trial_Expired() {
        return NbBundle.getMessage(Bundle.class, "PremoEditionInfo.Trial.Expired");
    }

    static String PremoEditionInfo_WrongGridVisVersion(Object Current_GridVis_Version) {
        return NbBundle.getMessage(Bundle.class, "PremoEditionInfo.WrongGridVisVersion", Current_GridVis_Version);
    }

    static String PremoEditionInfo_Yellow(Object the_amount_of_items_usable) {
        return NbBundle.getMessage(Bundle.class, "PremoEditionInfo.Yellow",
                the_amount_of_items_usable);
    }

    /**
     * The private constructor keeps the class a holder of static accessors that is never
     * instantiated.
     */
    private Bundle() {
    }
}
