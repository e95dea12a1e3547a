package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Ooops, no password.
     *
     * @return the message
     */
    static String Authentication_PasswordRequired() {
        // The key must exist in this package's bundle resource, or NbBundle throws
        // MissingResourceException.
        return NbBundle.getMessage(Bundle.class, "Authentication.PasswordRequired");
    }

    /**
     * Ooops, no username.
     *
     * @return the message
     */
    static String Authentication_UsernameRequired() {
        return NbBundle.getMessage(Bundle.class, "Authentication.UsernameRequired");
    }

    /**
     * Static message holder only; not instantiable.
     */
    private Bundle() {
    }

}
