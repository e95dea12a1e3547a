/*
 * Checks a supplied password against the logged-in user's stored salted password, or against the
 * server admin password when no user record is found.
 */
package de.telranix.pasw.energy.wars.rest.util;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.wars.rest.usereditor.Util;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.server.spi.ServerAdminSecurity;

import java.util.Optional;

import org.openide.util.Lookup;

public class UserUtil {

    public static final String INCORRECT_CURRENT_USER_PASSWORD = "INCORRECT_CURRENT_USER_PASSWORD";

    public static boolean isCorrectPassword(String currentUserPassword) {
        // check if there is a loggedIn user
        ISecurityHelperProvider securityHelperProvider = ServerLkp.lookup(ISecurityHelperProvider.class);
        // The login check runs before any user lookup or comparison.
        securityHelperProvider.checkIsLoggedIn();

        Optional<IUser> loggedInUserOptional = Util.getOptionalLoggedinIUserFresh();
        // With no user record, the ServerAdminSecurity service from the default lookup is used; if
        // it is not registered, the call fails with a RuntimeException instead of returning false.
        if (loggedInUserOptional.isEmpty()) {
            ServerAdminSecurity serverAdminSecurity = Lookup.getDefault().lookup(ServerAdminSecurity.class);
            if (serverAdminSecurity == null) {
                throw new RuntimeException("Internal Server Error");
            }

            // This is a plain String.equals comparison, so a null argument yields false.
            return serverAdminSecurity.getPassword().equals(currentUserPassword);
        } else {
            IUser loggedInUser = loggedInUserOptional.get();
            // The realm is given the plain text, the user's salt and the stored password value.
            return Util.getRealm().checkPassword(
                    currentUserPassword,
                    loggedInUser.getSalt(),
                    loggedInUser.getPassword());
        }
    }
}
