/*
 * Static accessors for the localized texts used by Identity validation. Each method looks up one
 * key in this package's bundle through NbBundle.getMessage, so a missing key fails only when that
 * method is called.
 */
package de.telranix.pasw.device.pqa.configuration;

// Classname to avoid collisions
@SuppressWarnings({
    "ClassWithoutLogger",
    "UseOfObsoleteCollectionType",
    "PMD.DefaultPackage"
})
class Bundle {

    static String Configuration_Identity_DescriptionTooLong() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Configuration.Identity.DescriptionTooLong");
    }

    // Used as a format pattern: Identity passes it to String.format together with the 255 byte
    // limit; the same applies to DevNameRstrctns.
    static String Configuration_Identity_DevDescrRstrctns() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Configuration.Identity.DevDescrRstrctns");
    }

    static String Configuration_Identity_DevNameRstrctns() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Configuration.Identity.DevNameRstrctns");
    }

    static String Configuration_Identity_NameTooLong() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Configuration.Identity.NameTooLong");
    }

    // The private constructor leaves only the static accessors usable.
    private Bundle() {
    }
}
