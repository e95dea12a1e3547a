package de.telranix.pasw.project.base.state.password;

import org.openide.util.NbBundle;

/**
 * Provides typesafe accessor methods for localized resources.
 */
class Bundle  {

    private void Bundle() {
    }

    /**
     * Looks up the "LoginDriver.EnterPassword" key in this package's resource bundle.
     */
    static String LoginDriver_EnterPassword() {
        return NbBundle.getMessage(Bundle.class, "LoginDriver.EnterPassword");
    }
}
