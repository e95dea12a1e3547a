package de.telranix.pasw.server.wars.rest.helper;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

/**
 * Helper class for security
 * <p>
 */
public class RestApiSecurityUtil {
    
    /**
     * Checks if the user has specific permission
     *
     * @param permission The permission string
     * @return whether the permission is granted
     */
    public static boolean isPermitted(final String permission) {
        // If no ISecurityHelperProvider is registered, lookup returns null and the next call
        // throws a NullPointerException.
        ISecurityHelperProvider securityHelper = ServerLkp.getLookup().lookup(ISecurityHelperProvider.class);
        // A new descriptor wraps the bare string on each call. Only getPermission carries the
        // permission, and the description is derived from it.
        return securityHelper.isPermitted(new IPermissionDescriptor() {

            @Override
            public String getPermission() {
                return permission;
            }

            @Override
            public String getDescription() {
                return "Wrapped permission for rest api " + permission;
            }
        });
    }
}
