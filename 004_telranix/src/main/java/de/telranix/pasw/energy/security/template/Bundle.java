/*
 * Supplies localized display texts by key: each static method fetches one message from this
 * package's resource bundle through NbBundle, and the permission enum here calls CREATE, READ,
 * UPDATE and DELETE while building its constants.
 */
package de.telranix.pasw.energy.security.template;

import org.openide.util.NbBundle;

class Bundle {

    static String AD_CREATE() {
        // NbBundle resolves the key against the Bundle resource of this class's package and the
        // current locale; a missing key raises MissingResourceException rather than returning
        // null.
        return NbBundle.getMessage(Bundle.class, "AD_CREATE");
    }

    static String AD_DELETE() {
        return NbBundle.getMessage(Bundle.class, "AD_DELETE");
    }

    static String AD_READ() {
        return NbBundle.getMessage(Bundle.class, "AD_READ");
    }

    static String AD_UPDATE() {
        return NbBundle.getMessage(Bundle.class, "AD_UPDATE");
    }

    static String CREATE() {
        return NbBundle.getMessage(Bundle.class, "CREATE");
    }

    static String DELETE() {
        return NbBundle.getMessage(Bundle.class, "DELETE");
    }

    static String READ() {
        return NbBundle.getMessage(Bundle.class, "READ");
    }

    static String UPDATE() {
        return NbBundle.getMessage(Bundle.class, "UPDATE");
    }

    private void Bundle() {
    }
}
