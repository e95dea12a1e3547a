/*
 * Static permission checks for the GraphQL layer, answered in three ways: for the current caller
 * through the server's ISecurityHelperProvider, for an explicit Shiro Subject through
 * SubjectShiroRealmWrapper, or for a session id by rebuilding a Subject from the Shiro security
 * manager. The is* methods turn failures into false and log them, while the verify* methods call
 * them and throw SecurityException on a false result. The energy helpers all check against one
 * shared set of wildcard descriptors, and the role helpers match the current user's role ids
 * against the roles of the current security realm.
 */
package de.telranix.pasw.graphql.service.permission;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.graphql.service.permission.descriptors.EnergyEntityCrudPermissions;
import de.telranix.pasw.graphql.service.permission.descriptors.IEnergyEntityCrudPermissions;
import de.telranix.pasw.graphql.service.securityRealm.SecurityRealmService;
import de.telranix.pasw.graphql.service.user.UserService;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securitycommon.wrapper.SubjectShiroRealmWrapper;
import de.telranix.pasw.server.spi.EUserType;
import de.telranix.pasw.server.spi.ITokenRealm;

import java.util.Collection;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.session.SessionException;
import org.apache.shiro.session.mgt.DefaultSessionKey;
import org.apache.shiro.subject.Subject;
import org.openide.util.Lookup;

/**
 * Service class for handling permissions
 */
public class PermissionService {

    private static final Logger LOGGER = Logger.getLogger(PermissionService.class.getName());

    /**
     * Compared by exact, case-sensitive name in hasCurrentUserRole, so a role named 'Admin' would
     * not count.
     */
    private static final String ROLE_ADMIN = "ADMIN";

    /**
     * Shared by every energy check below and built once with the entity '*', so each descriptor's
     * permission string is 'energy:*:' followed by the action's permission text.
     */
    private static final IEnergyEntityCrudPermissions PERMISSIONS;

    static {
        PERMISSIONS = new EnergyEntityCrudPermissions("*");
    }

    /**
     * Checks if the user is currently logged in.
     *
     * @return {@code true} if the user is logged in; {@code false} otherwise.
     */
    public static boolean isLoggedIn() {
        // Both a failed lookup and a failed login check land in the catch, so any error reads as
        // not logged in instead of propagating.
        try {
            var helper = ServerLkp.lookup(ISecurityHelperProvider.class);
            helper.checkIsLoggedIn();
            return true;
        } catch (Exception ex) {
            LOGGER.log(Level.FINE, "User is not logged in.", ex);
            return false;
        }
    }

    /**
     * Determines whether a user is logged in based on a session ID.
     * If the session ID is either {@code null} or empty, the method returns {@code false}.
     * Otherwise, it retrieves the corresponding subject and checks its login status.
     *
     * @param sessionId The session ID to be evaluated.
     *
     * @return {@code true} if the user associated with the session ID is logged in; {@code false} otherwise.
     */
    public static boolean isLoggedInBySessionId(String sessionId) {
        // Null or empty ids are rejected before the security manager is touched.
        if (sessionId == null || sessionId.isEmpty()) {
            return false;
        }

        // Only SessionException is caught here; other runtime errors from rebuilding the subject
        // or checking it propagate to the caller.
        try {
            Subject subject = getSubjectFromSessionId(sessionId);
            return subject.isAuthenticated();
        } catch (SessionException e) {
            LOGGER.log(Level.WARNING, "The session id is invalid", e);
            return false;
        }
    }

    /**
     * Denies by default: any exception from the lookup or the permission check yields false,
     * logged only at FINE.
     */
    public static boolean isCurrentUserPermitted(IPermissionDescriptor permission) {
        try {
            var helper = ServerLkp.lookup(ISecurityHelperProvider.class);
            return helper.isPermitted(permission);
        } catch (Exception ex) {
            LOGGER.log(Level.FINE, "User is not logged in.", ex);
            return false;
        }
    }

    /**
     * Checks the given subject instead of the current one, wrapping it so the descriptor can be
     * evaluated; any failure yields false.
     */
    public static boolean isSubjectPermitted(Subject subject, IPermissionDescriptor permission) {
        try {
            var wrappedSubject = new SubjectShiroRealmWrapper(subject);
            return wrappedSubject.isPermitted(permission);
        } catch (Exception ex) {
            LOGGER.log(Level.FINE, "User is not logged in.", ex);
            return false;
        }
    }

    /**
     * Passes as soon as one descriptor is permitted and skips the rest; an empty collection never
     * passes and always throws.
     */
    public static void verifyCurrentUserHasPermissionsOneOf(Collection<IPermissionDescriptor> permissions) {
        for (var permission : permissions) {
            if (isCurrentUserPermitted(permission)) {
                return;
            }
        }
        throw new SecurityException("User is not permitted to perform the action.");
    }

    /**
     * Determines whether the current user is anonymous.
     * <p>
     * The principal (user) is mapped to an internal type using {@link ITokenRealm#getTokenTypeFromUser(String)}.
     * </p>
     *
     * @return {@code true} if the current user is identified as an {@link EUserType#ANONYMOUS} user;
     * {@code false} otherwise.
     */
    public static boolean isCurrentUserAnonymous() {
        // SecurityUtils.getSubject can itself fail when no security manager is available, which
        // also yields false here.
        try {
            return isSubjectAnonymous(SecurityUtils.getSubject());
        } catch (Exception ex) {
            LOGGER.log(Level.FINE, "User is not logged in.", ex);
            return false;
        }
    }

    private static boolean isSubjectAnonymous(Subject subject) {
        try {
            // Only a String principal can be mapped to a token type; any other principal,
            // including null, counts as not anonymous.
            if (!(subject.getPrincipal() instanceof String username)) {
                return false;
            }

            // The token realm comes from the global Lookup, not ServerLkp; any failure while
            // mapping the name ends in the catch with false.
            var tokenRealm = Lookup.getDefault().lookup(ITokenRealm.class);
            var userType = tokenRealm.getTokenTypeFromUser(username);
            return userType == EUserType.ANONYMOUS;
        } catch (Exception ex) {
            LOGGER.log(Level.FINE, "User is not logged in.", ex);
            return false;
        }
    }

    /**
     * Throws whenever isCurrentUserPermitted returns false, which covers lookup errors as well as
     * real denials.
     */
    public static void verifyCurrentUserPermission(IPermissionDescriptor permission) {
        if (!isCurrentUserPermitted(permission)) {
            throw new SecurityException("User is not permitted to perform the action.");
        }
    }

    /**
     * Anonymous callers return before any permission check, so for them the descriptor is never
     * evaluated; everyone else must hold it.
     */
    public static void verifyCurrentUserIsAnonymousOrHasPermission(IPermissionDescriptor permission) {
        if (isCurrentUserAnonymous()) {
            return;
        }

        verifyCurrentUserPermission(permission);
    }

    public static void verifySubjectPermission(Subject subject, IPermissionDescriptor permission) {
        if (!isSubjectPermitted(subject, permission)) {
            throw new SecurityException("User is not permitted to perform the action.");
        }
    }

    /**
     * Declares SessionException so callers such as isLoggedInBySessionId can treat an unknown or
     * expired session as not logged in.
     */
    public static Subject getSubjectFromSessionId(String sessionId) throws SessionException {
        var sessionKey = new DefaultSessionKey(sessionId);
        var shiroSession = SecurityUtils.getSecurityManager().getSession(sessionKey);
        // The subject is bound to the looked-up session rather than to the calling thread, so its
        // authentication state is read from that session.
        return new Subject.Builder().session(shiroSession).buildSubject();
    }

    /**
     * Read is left out: true if any one of create, update or delete is permitted, checked in that
     * order and stopping at the first true.
     */
    public static boolean isCurrentUserAnyEnergyCudPermitted() {
        return isCurrentUserEnergyCreatePermitted() || isCurrentUserEnergyUpdatePermitted()
                || isCurrentUserEnergyDeletePermitted();
    }

    /**
     * Each energy helper delegates to the generic check with the shared '*' descriptor, so it asks
     * about the wildcard entity rather than a specific one.
     */
    public static boolean isCurrentUserEnergyReadPermitted() {
        return isCurrentUserPermitted(PERMISSIONS.getReadPermission());
    }

    public static boolean isSubjectEnergyReadPermitted(Subject subject) {
        return isSubjectPermitted(subject, PERMISSIONS.getReadPermission());
    }

    public static boolean isCurrentUserEnergyCreatePermitted() {
        return isCurrentUserPermitted(PERMISSIONS.getCreatePermission());
    }

    public static boolean isSubjectEnergyCreatePermitted(Subject subject) {
        return isSubjectPermitted(subject, PERMISSIONS.getCreatePermission());
    }

    public static boolean isCurrentUserEnergyUpdatePermitted() {
        return isCurrentUserPermitted(PERMISSIONS.getUpdatePermission());
    }

    public static boolean isSubjectEnergyUpdatePermitted(Subject subject) {
        return isSubjectPermitted(subject, PERMISSIONS.getUpdatePermission());
    }

    public static boolean isCurrentUserEnergyDeletePermitted() {
        return isCurrentUserPermitted(PERMISSIONS.getDeletePermission());
    }

    public static boolean isSubjectEnergyDeletePermitted(Subject subject) {
        return isSubjectPermitted(subject, PERMISSIONS.getDeletePermission());
    }

    public static boolean isCurrentUserAdmin() {
        return hasCurrentUserRole(ROLE_ADMIN);
    }

    /**
     * No current user gives an empty Optional and so false; a realm failure is logged as a warning
     * and also gives false. Example: roles 'USER' and 'ADMIN' with roleName 'ADMIN' give true.
     */
    public static boolean hasCurrentUserRole(String roleName) {
        try {
            var currentUserRoles = getCurrentUserRoles();
            return currentUserRoles.map(iRoles -> iRoles.stream().anyMatch(role -> role.getName().equals(roleName)))
                    .orElse(false);
        } catch (SecurityRealmException ex) {
            LOGGER.log(Level.WARNING, "Could not get current user roles.", ex);
            return false;
        }
    }

    /**
     * Empty means there is no current user; an existing user with no matching roles gives an empty
     * collection instead.
     */
    public static Optional<Collection<IRole>> getCurrentUserRoles() throws SecurityRealmException {
        var currentUser = UserService.getCurrent();
        if (currentUser.isEmpty()) {
            return Optional.empty();
        }

        return Optional.of(getUserRoles(currentUser.get()));
    }

    /**
     * Keeps only the realm's roles whose id appears among the user's role ids, so ids unknown to
     * the realm are dropped and the order follows the realm's list; toList makes the result
     * unmodifiable.
     */
    public static Collection<IRole> getUserRoles(IUser user) throws SecurityRealmException {
        var realm = SecurityRealmService.getCurrent();
        var currentUserRoleId = user.getRoles();
        return realm.getRoles().stream().filter(role -> currentUserRoleId.contains(role.getId())).toList();
    }
}
