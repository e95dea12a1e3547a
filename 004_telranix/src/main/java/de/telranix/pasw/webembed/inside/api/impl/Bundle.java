/*
 * Resolves localized message texts through NbBundle, keyed by this class, and fills the message
 * placeholder from the given argument where a message takes one.
 */
package de.telranix.pasw.webembed.inside.api.impl;

import org.openide.util.NbBundle;

class Bundle {

    static String Security_NoPermission(Object permission_which_is_missing) {
        return NbBundle.getMessage(Bundle.class, "Security.NoPermission", permission_which_is_missing);
    }

    static String licence_err_edition_needed(Object Edition_which_license_is_needed_for) {
        return NbBundle.getMessage(Bundle.class, "licence.err.edition.needed", Edition_which_license_is_needed_for);
    }

    static String need_to_be_logged() {
        return NbBundle.getMessage(Bundle.class, "need.to.be.logged");
    }

    private Bundle() {
    }
}
