package de.telranix.pasw.energy.wars.rest.util;

import org.openide.util.NbBundle;

/**
 * Each key is read from this package's Bundle properties. A missing key makes NbBundle throw
 * MissingResourceException.
 */
class Bundle {

    /**
     * @return localized text for <code>Mail.Header</code> key
     */
    static String Mail_Header() {
        return NbBundle.getMessage(Bundle.class, "Mail.Header");
    }

    /**
     * @return localized text for <code>Mail.Link.Header</code> key
     */
    static String Mail_Link_Header() {
        return NbBundle.getMessage(Bundle.class, "Mail.Link.Header");
    }

    /**
     * @return localized text for <code>Mail.Subject</code> key
     */
    static String Mail_Subject() {
        return NbBundle.getMessage(Bundle.class, "Mail.Subject");
    }

    /**
     * The class only offers static accessors.
     */
    private Bundle() {
    }
}
