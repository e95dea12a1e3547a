/*
 * Resolves localized edition names through NetBeans NbBundle, using the Bundle resource of this
 * package; each static method reads one fixed key and serves as the label supplier of an
 * EPremoEdition constant.
 */
package de.telranix.pasw.premo.edition;

import org.openide.util.NbBundle;

/**
 * Localized display names for the Premo editions.
 */
class Bundle {

    static String EPremoEdition_Essentials() {
        return NbBundle.getMessage(Bundle.class, "EPremoEdition.Essentials");
    }

    static String EPremoEdition_Expert() {
        return NbBundle.getMessage(Bundle.class, "EPremoEdition.Expert");
    }

    static String EPremoEdition_Hub() {
        return NbBundle.getMessage(Bundle.class, "EPremoEdition.Hub");
    }

    static String EPremoEdition_NeedsMigration() {
        return NbBundle.getMessage(Bundle.class, "EPremoEdition.NeedsMigration");
    }

    static String EPremoEdition_NotLicensed() {
        return NbBundle.getMessage(Bundle.class, "EPremoEdition.NotLicensed");
    }

    static String EPremoEdition_Standard() {
        return NbBundle.getMessage(Bundle.class, "EPremoEdition.Standard");
    }

    static String EPremoEdition_Unknown() {
        return NbBundle.getMessage(Bundle.class, "EPremoEdition.Unknown");
    }

    /**
     * The private constructor stops instantiation, because the class only hosts static lookups.
     */
    private Bundle() {
    }

}
