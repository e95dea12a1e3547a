package de.telranix.pasw.energy.wars.rest.security;

import org.openide.util.NbBundle;

/**
 * Each method looks up its key in this package's Bundle.properties.
 */
class Bundle {

    static String licence_err_edition_needed(Object Edition_which_license_is_needed_for) {
        return NbBundle.getMessage(Bundle.class, "licence.err.edition.needed", Edition_which_license_is_needed_for);
    }

    private Bundle() {
    }
}
