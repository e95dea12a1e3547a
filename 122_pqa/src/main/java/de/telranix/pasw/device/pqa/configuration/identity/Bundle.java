/*
 * Holds the localized texts for identity validation. Each static method fetches one fixed key
 * through NbBundle.getMessage from this package's Bundle resource. Identity formats the two
 * restriction texts with the byte limit.
 */
package de.telranix.pasw.device.pqa.configuration.identity;

class Bundle {
    static String Configuration_Identity_DescriptionTooLong() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Configuration.Identity.DescriptionTooLong");
    }

    static String Configuration_Identity_DevDescrRstrctns() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Configuration.Identity.DevDescrRstrctns");
    }

    static String Configuration_Identity_DevNameRstrctns() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Configuration.Identity.DevNameRstrctns");
    }

    static String Configuration_Identity_NameTooLong() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Configuration.Identity.NameTooLong");
    }

    private Bundle() {
    }
}
