/*
 * Static checks of the security state used around AD: whether the current subject holds every AD
 * configuration permission, whether a user holds the realm role named ADMIN, and whether the realm
 * is OK with someone logged in. Each call fetches the security manager, realm and subject from
 * lookups afresh, so no state is kept between calls.
 */
package de.telranix.pasw.securitycommon.ad.util;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.permission.ActiveDirectoryConfigPermissionProvider;

import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * This class provides several static methods to test stuff on Permission or Role level
 * regarding AD use or admin-role-checking
 */
public class AdPermissionTester {

    private static final Logger LOG = Logger.getLogger(AdPermissionTester.class.getName());
    /**
     * Matched case-sensitively against role names in the realm.
     */
    private static final String ADMIN_ROLE_NAME = "ADMIN";

    private AdPermissionTester() {
        // do nothing
    }

    /**
     * Both checks always run, so the permission check is made even when nobody is logged in.
     */
    public static boolean userWithAdPermissionsLoggedIn() {
        boolean hasAdPermissions = userHasAdPermissions();
        boolean isLoggedIn = SecurityUtils.isLoggedIn();
        return hasAdPermissions && isLoggedIn;
    }

    public static boolean userHasAdPermissions() {
        final ISecurityManager secManager = SecurityUtils.getDefault();
        // The provider and the subject are used without a null check, so both must be registered
        // before this is called.
        final ActiveDirectoryConfigPermissionProvider adCfgPermPro = Lookup.getDefault().lookup(ActiveDirectoryConfigPermissionProvider.class);
        final Set<? extends IPermissionDescriptor> permissions = adCfgPermPro.getPermissions();
        final ISubject subject = secManager.getLookup().lookup(ISubject.class);
        // The subject must hold every permission the AD config provider supplies, not just one of
        // them.
        return subject.isPermittedAll(permissions.toArray(new IPermissionDescriptor[0]));
    }

    public static boolean userHasAdminRole(IUser user) throws SecurityRealmException {
        // The user must not be null; only its name is used, and the realm record for that name
        // decides.
        return userHasAdminRole(user.getName());
    }

    public static boolean userHasAdminRole(String userName) throws SecurityRealmException {
        final ISecurityManager secManager = SecurityUtils.getDefault();
        final ISecurityRealm securityRealm = secManager.getLookup().lookup(ISecurityRealm.class);
        return userHasAdminRole(securityRealm, userName);
    }

    public static boolean userHasAdminRole(ISecurityRealm realm, String userName) throws SecurityRealmException {
        // The ADMIN role is looked up before the name is checked. If several roles carry that
        // name, findAny may return any of them.
        final IRole adminRole = realm.getRoles().stream()
                .filter(role -> role.getName().equals(ADMIN_ROLE_NAME))
                .findAny().orElse(null);

        // A null or empty name, an unknown user or a realm without an ADMIN role all give false.
        if (userName != null && !userName.isEmpty()) {
            final IUser user = realm.getUser(userName);
            if (user != null && adminRole != null) {
                // Role ids are boxed Longs, so Objects.equals compares values where == would
                // compare references.
                return user.getRoles().stream().anyMatch(userRole -> Objects.equals(userRole, adminRole.getId()));
            }
        }
        return false;
    }

    /**
     * True only when a realm exists, its own lookup reports RealmState.OK and someone is logged
     * in; each failed step is logged at FINE.
     */
    public static boolean isRealmOk() {
        boolean realmOk = false;
        final ISecurityManager secManager = SecurityUtils.getDefault();
        final ISecurityRealm securityRealm = secManager.getLookup().lookup(ISecurityRealm.class);
        if (securityRealm != null) {
            final ISecurityRealm.RealmState realmState = securityRealm.getLookup().lookup(ISecurityRealm.RealmState.class);
            LOG.log(Level.FINE, "*** Realm State: {0}", realmState);
            if (realmState == ISecurityRealm.RealmState.OK) {
                if (SecurityUtils.isLoggedIn()) {
                    LOG.log(Level.FINE, "*** Realm State: {0}", realmState);
                    realmOk = true;
                } else {
                    LOG.log(Level.FINE, "Nobody logged in.");
                }
            } else {
                LOG.log(Level.FINE, "*** Bad Realm State: {0}", realmState);
            }
        } else {
            LOG.log(Level.FINE, "*** Realm null!");
        }
        return realmOk;
    }
}
