package de.telranix.pasw.energy.wars.rest.security;

import de.telranix.pasw.security.project.api.ISecurityPermissionCheckHelper;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.util.Map;
import java.util.Set;

import org.openide.util.Lookup;

/**
 * Provides the current role to permission mapping for the
 * frontend.
 */
public class SecurityPermissions {

    /**
     * Get a Map of all Permissions to check and a flag, 
     * whether the current user gets the permission.
     * 
     * @return A Map of evaluated Permissions
     */
    public static Map<String, Boolean> getPermissions() {
        // The set is rebuilt on every call, so permissions provided by newly found accessors are
        // included.
        Set<IPermissionDescriptor> allPerms = 
                PermissionRegistry.getAllPermissionsToCheck();
        // The helper is looked up in the default Lookup. If none is registered, lookup returns
        // null and the next line throws NullPointerException.
        ISecurityPermissionCheckHelper permCheckHelper = 
                Lookup.getDefault().lookup(ISecurityPermissionCheckHelper.class);
        return permCheckHelper.getEvaluatedPermissions(allPerms);
    }
}
