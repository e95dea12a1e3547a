/*
 * Fetches localized message text from this package's Bundle.properties through NbBundle.
 */
package de.telranix.pasw.energy.common;

import org.openide.util.NbBundle;

/**
 * Access to properties in Bundle.properties.
 */
class Bundle {

    static String licence_err_edition_needed(Object Edition_which_license_is_needed_for) {
        // The argument is filled into the message pattern's first placeholder.
        return NbBundle.getMessage(Bundle.class, "licence.err.edition.needed", Edition_which_license_is_needed_for);
    }

    private Bundle() {
    }

}
