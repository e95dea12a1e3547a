package de.telranix.pasw.securitycommon.permission;

import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.util.Set;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

/**
 * Tests permissions related to the management of user (administration)
 */
public class UserManagementPermissionTester {

    /**
     * Calculates if a user acording to SecurityUtils has permissions related to the management of users.
     * This are not the same as for the management of roles.
     * @return True if the user has at least one UserManagement related permission.
     */
    public static boolean userHasUserManagementPermissions() {
        // get permissions
        final ISecurityManager secManager = SecurityUtils.getDefault();
        // Assumes a Provider is registered in the default Lookup. The full permission set comes
        // from it, not from the security manager.
        final Provider pro = Lookup.getDefault().lookup(Provider.class);
        final Set<? extends IPermissionDescriptor> permissions = pro.getPermissions();
        final Set<? extends IPermissionDescriptor> userMgmtRelatedPermissions = getUserManagementRelatedPermissions(permissions);

        // Check if the current user has the permission to manage users
        final ISubject subject = secManager.getLookup().lookup(ISubject.class);

        // Starts false, so a user holding none of these permissions is denied.
        boolean hasUserMgmtRelatedPermissions = false;
        for(IPermissionDescriptor userMgmtRelatedPermission : userMgmtRelatedPermissions) {
            // The |= does not short-circuit, so isPermitted is asked for every user-management
            // permission even after a match.
            hasUserMgmtRelatedPermissions |= subject.isPermitted(userMgmtRelatedPermission);
        }

        // An empty filtered set leaves this false.
        return hasUserMgmtRelatedPermissions;
    }

    /**
     * Gets only permissions out of all permissions, which are related to the management of users.
     * This are permissions related to the management of users, only.
     * @param permissions Set of all permissions.
     * @return Set of permissions related to the management of users.
     */
    private static Set<? extends IPermissionDescriptor> getUserManagementRelatedPermissions(final Set<? extends IPermissionDescriptor> permissions) {
        // Only the three user-related enum types pass. Role, web-login and all other permissions
        // are dropped, and the result is unordered.
        return permissions
                .stream()
                .filter(perm -> {
                    final boolean isUserListPerm = perm instanceof UserListPermission;
                    final boolean isUserDetailsPerm = perm instanceof UserDetailsPermission;
                    final boolean isUserPwdPerm = perm instanceof UserPasswordSecurityPermission;
                    return isUserListPerm || isUserDetailsPerm || isUserPwdPerm;
                })
                .collect(Collectors.toSet());

    }
}
