package de.telranix.pasw.webconf.loading.errorhandler;

import org.openide.util.NbBundle;

/**
 * For internationalized messages
 *
 */
@SuppressWarnings("PMD.ClassNamingConventions") //Property bundle's naming convention requires this
class Bundle {

    /** for i18n */
    static String CommunicationDisabled() {
        // Each accessor looks up a fixed key in this package's bundle. A key missing from the
        // bundle fails at runtime with MissingResourceException, not at compile time.
        return NbBundle.getMessage(Bundle.class, "CommunicationDisabled");
    }

    /** for i18n */
    static String ConnectionProblem() {
        return NbBundle.getMessage(Bundle.class, "ConnectionProblem");
    }

    /** for i18n */
    static String GenericError() {
        return NbBundle.getMessage(Bundle.class, "GenericError");
    }

    /** for i18n */
    static String Security_NoPermission(Object permission_which_is_missing) {
        // The argument fills the first placeholder of the bundle message.
        return NbBundle.getMessage(Bundle.class, "Security.NoPermission", permission_which_is_missing);
    }

    /** for i18n */
    static String auth_problem() {
        return NbBundle.getMessage(Bundle.class, "auth.problem");
    }

    /** for i18n */
    static String need_to_be_logged() {
        return NbBundle.getMessage(Bundle.class, "need.to.be.logged");
    }

    //This private constructor ensures that this class is non-instantiatable
    private Bundle() {
    }
}
