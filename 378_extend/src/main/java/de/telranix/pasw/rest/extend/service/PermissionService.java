package de.telranix.pasw.rest.extend.service;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class to check the permissions for a session.
 */
public class PermissionService {

    private static final Logger LOGGER = Logger.getLogger(PermissionService.class.getName());

    private PermissionService() {
    }

    /**
     * @return true, if user is logged in. otherwise false.
     */
    public static Boolean isLoggedIn() {
        try {
            // Only whether this call throws decides the result; any exception, including a failed
            // lookup, yields false.
            ServerLkp.lookup(ISecurityHelperProvider.class).checkIsLoggedIn();
            return true;
        } catch (Exception e) {
            // FINE keeps routine logged-out checks out of normal logs.
            PermissionService.LOGGER.log(Level.FINE, "User is not logged in.", e);
            return false;
        }
    }

}
