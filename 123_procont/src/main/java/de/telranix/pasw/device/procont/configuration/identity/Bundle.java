/*
 * Looks up the localized identity validation messages through NetBeans NbBundle, using fixed keys
 * that are resolved against the resource bundle in this class's package, with a fresh lookup on
 * each call.
 */
package de.telranix.pasw.device.procont.configuration.identity;

import org.openide.util.NbBundle;

class Bundle {

    static String Configuration_Identity_DescriptionTooLong() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DescriptionTooLong");
    }

    static String Configuration_Identity_DevDescrRstrctns() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DevDescrRstrctns");
    }

    static String Configuration_Identity_DevNameRstrctns() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DevNameRstrctns");
    }

    static String Configuration_Identity_NameTooLong() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.NameTooLong");
    }

    /**
     * The private constructor stops anyone from creating an instance of this holder of static
     * accessors.
     */
    private Bundle() {
    }
}
