/*
 * Keeps the list of AD role definitions, turns them into plain roles with permissions, and
 * resolves or stores the users who log in through AD. The constructor registers a weak listener on
 * the realm lookup results and then tries to build the list at once; whichever runs first with a
 * realm present fills the list and detaches the listener. The list is shared between that listener
 * and the unlocked readers. getGridVisUser returns a stored user or a new unsaved one with a fresh
 * id, and persistUser then adds it or saves it when its role ids differ.
 */
package de.telranix.pasw.securitycommon.ad.util;

import com.google.common.base.Strings;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.exceptions.SecurityRealmNeededException;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.security.spi.model.HasId;
import de.telranix.pasw.security.spi.model.IPermission;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.realm.SupportedRealm;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.ad.IActiveDirectoryRole;
import de.telranix.pasw.securitycommon.ad.IActiveDirectoryRoleManager;
import de.telranix.pasw.securitycommon.ad.role.AbstractActiveDirectoryRole;
import de.telranix.pasw.securitycommon.ad.role.AdAdminRole;
import de.telranix.pasw.securitycommon.ad.role.AdAnalystRole;
import de.telranix.pasw.securitycommon.ad.role.AdCommissioningEngineerRole;
import de.telranix.pasw.securitycommon.ad.role.AdEditorRole;
import de.telranix.pasw.securitycommon.ad.role.AdElectricianRole;
import de.telranix.pasw.securitycommon.ad.role.AdEnergyCommissionerRole;
import de.telranix.pasw.securitycommon.ad.role.AdItStaffRole;
import de.telranix.pasw.securitycommon.ad.role.AdObserverRole;
import de.telranix.pasw.securitycommon.ad.role.AdOperatorRole;
import de.telranix.pasw.securitycommon.ad.role.AdSupervisorRole;
import de.telranix.pasw.securitycommon.ad.role.AdSysAdminRole;
import de.telranix.pasw.securitycommon.ad.role.AdUserActionTestingRole;
import de.telranix.pasw.securitycommon.model.Role;
import de.telranix.pasw.securitycommon.model.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.WeakListeners;

/**
 * Provides access to the additionally defined AD related roles combined with their {@link IPermission}s.
 * In addition it can persist {@link IUser}s received from the AD when using {@link SupportedRealm#ACTIVE_DIRECTORY}.
 */
public class ActiveDirectoryRoleManager implements IActiveDirectoryRoleManager {

    /**
     * Strong reference to the listener; the weak wrapper below refers to it only weakly, so this
     * field keeps it reachable for as long as the manager lives.
     */
    private final LookupListener m_RealmLookupListener = new RealmReadyListener();
    /**
     * Filled once under the lock in buildAdRolesOnce and read without a lock by the getters;
     * copy-on-write gives each reader a stable snapshot. It stays empty until a realm is found.
     */
    private final List<IActiveDirectoryRole> m_AdRolesWithPermissions = new CopyOnWriteArrayList<>();
    private final Lookup.Result<ISecurityRealm> m_RealmLkpResult;
    private final LookupListener m_WeakRealmLookupListener;

    /**
     * The listener is registered before the first build attempt, so a realm that appears after the
     * attempt still triggers the build. In the other order, a realm added between the two steps
     * would never be noticed.
     */
    public ActiveDirectoryRoleManager() throws SecurityRealmException, SecurityRealmNeededException {
        final ISecurityManager secMgr = SecurityUtils.getDefault();
        m_RealmLkpResult = secMgr.getLookup().lookupResult(ISecurityRealm.class);
        // The weak wrapper removes itself from the lookup result once the real listener is no
        // longer reachable.
        m_WeakRealmLookupListener = WeakListeners.create(LookupListener.class, m_RealmLookupListener, m_RealmLkpResult);
        ((Lookup.Result) m_RealmLkpResult).addLookupListener(m_WeakRealmLookupListener);

        // With a realm already present this builds the roles and detaches the listener; otherwise
        // the list stays empty until resultChanged fires.
        buildAdRolesOnce();
    }

    @Override
    public List<IActiveDirectoryRole> getActiveDirectoryRoles() {
        // Read-only view of the live list, so roles built later show up through it; before the
        // realm is ready it is empty.
        return Collections.unmodifiableList(m_AdRolesWithPermissions);
    }

    @Override
    public Optional<IRole> getGridVisRoleWithPermissions(final String adRoleName) {
        // Built-in roles come before user-defined ones in the list, so on equal names the built-in
        // role wins. A null name matches only a role whose name is null. Each hit yields a new
        // Role object.
        return m_AdRolesWithPermissions.stream()
                .filter(adRole -> Objects.equals(adRole.getName(), adRoleName))
                .map(this::createRole)
                .findFirst();
    }

    @Override
    public Optional<IRole> getGridVisRoleWithPermissions(final Long id) {
        // Same lookup by id; user-defined ids start at 1, and if two roles share an id the earlier
        // one in the list wins.
        return m_AdRolesWithPermissions.stream()
                .filter(adRole -> Objects.equals(adRole.getId(), id))
                .map(this::createRole)
                .findFirst();
    }

    /**
     * Builds a new Role from the AD role's name, id and permissions on every call.
     */
    private IRole createRole(IActiveDirectoryRole rtp) {
        IRole role = new Role();
        role.setName(rtp.getName());
        role.setId(rtp.getId());
        role.setPermissionsByIPermission(rtp.getIPermissions());
        return role;
    }

    /*
    Since we are accessing the realm and we have a listener for the realm
    being lookup results availably, there is a probability that we will be
    (because we want to return the role with its permissions)
    returning null pointer or at least empty permission list if we will be
    asked before the result is ready.
     */
    private synchronized void buildAdRolesOnce() throws SecurityRealmNeededException, SecurityRealmException {
        // The emptiness check inside this synchronized method keeps the constructor and the
        // listener from both adding roles. After one build the list always holds at least the
        // eleven built-in roles. With no realm nothing happens and the listener stays attached.
        if (m_AdRolesWithPermissions.isEmpty()) {
            final ISecurityRealm realm = SecurityUtils.getDefault().getLookup().lookup(ISecurityRealm.class);
            if (realm != null) {
                Logger.getLogger(AbstractActiveDirectoryRole.class.getName()).log(Level.FINE, "Building AD Roles once");

                buildAdRoles(realm);

                // not needed anymore
                m_RealmLkpResult.removeLookupListener(m_WeakRealmLookupListener);
            }
        }
    }

    private void buildAdRoles(final ISecurityRealm realm) {
        // Checked only when assertions are enabled.
        assert realm != null : "This should never be called if Security Realm is null!";

        // Roles are collected locally and added in one addAll, so readers see either none or all
        // of them, never a partial list.
        final List<IActiveDirectoryRole> adRoles = new ArrayList<>();
        adRoles.add(new AdAdminRole());
        adRoles.add(new AdSysAdminRole());
        adRoles.add(new AdCommissioningEngineerRole());
        adRoles.add(new AdSupervisorRole());
        adRoles.add(new AdEnergyCommissionerRole());
        adRoles.add(new AdElectricianRole());
        adRoles.add(new AdItStaffRole());
        adRoles.add(new AdEditorRole());
        adRoles.add(new AdAnalystRole());
        adRoles.add(new AdOperatorRole());
        adRoles.add(new AdObserverRole());
        // parseBoolean gives true only for "true" in any letter case; a missing property falls
        // back to false.
        if (Boolean.parseBoolean(System.getProperty("pasw-feature-ad-testing-role", "false"))) {
            adRoles.add(new AdUserActionTestingRole());
        }

        // User-defined roles are appended after the built-in ones; a missing or unreadable file
        // adds none.
        UserDefinedRolesReader.getUserDefinedRoles().ifPresent(userDefinedRoles -> {
            adRoles.addAll(userDefinedRoles);
        });
        m_AdRolesWithPermissions.addAll(adRoles);
    }

    @Override
    public IUser getGridVisUser(final ISecurityRealm realm, final String userName) throws SecurityRealmException {
        // Under ACTIVE_DIRECTORY with a non-empty domain, the domain is appended unless the name
        // already contains it. For example, domain "dom" and user "u1" give "u1@dom", while
        // "u1@dom" stays as it is. The contains check matches the domain anywhere in the name.
        final String domain = realm.getDomain();
        String userPostfix = "";
        final SupportedRealm activeRealm = realm.getActiveRealm();
        if (SupportedRealm.ACTIVE_DIRECTORY.equals(activeRealm) && !Strings.isNullOrEmpty(domain) && !userName.contains(domain)) {
            userPostfix = "@" + domain;
        }
        final String usernameForGridVisUser = userName + userPostfix;
        // An existing user is returned unchanged: its id and password are not touched.
        IUser gvUser = realm.getUser(usernameForGridVisUser);
        if (gvUser == null) {
            Logger.getLogger(ActiveDirectoryRoleManager.class.getName()).log(Level.FINE, "New AD User trying to log in with GridVis User not yet present. Will create it now...");
            // The new user is not stored here; the caller must pass it to persistUser. The random
            // password is hashed and then dropped, so the account has no known password.
            gvUser = new User(usernameForGridVisUser);
            GridVisUserPersistenceHelper.setRandomPassword(gvUser);
            // The new id is the highest existing id plus one: ids 1, 5, 3 sort to [5, 3, 1], which
            // gives 6. A realm with no users at all is treated as an error.
            final List<Long> alreadyExistingUserIds = realm.getUsers().stream()
                    .map(HasId::getId)
                    .distinct()
                    .sorted(Comparator.<Long>reverseOrder())
                    .collect(Collectors.toList());
            if (alreadyExistingUserIds.isEmpty()) {
                throw new SecurityRealmException("No Users at all in Realm - GridVis Admin disappeared ??? Should never happen !!!");
            }
            gvUser.setId(alreadyExistingUserIds.get(0) + 1);
        }
        return gvUser;
    }

    @Override
    public void persistUser(final ISecurityRealm realm, final IUser user) throws SecurityRealmNeededException, SecurityRealmException {
        // A null user is only logged.
        final IUser userFromDb = user != null ? realm.getUser(user.getName()) : null;
        if (user == null) {
            Logger.getLogger(ActiveDirectoryRoleManager.class.getName()).log(Level.SEVERE, "Can not persist null User!");
        } else if (userFromDb != null) {
            final Collection<Long> rolesPersisted = userFromDb.getRoles();
            final Collection<Long> newRoles = user.getRoles();
            // Roles are compared as sets, so order and duplicates don't count: [2, 1, 1] equals
            // [1, 2]. A known user is written only when its roles differ, so changes to its other
            // fields alone are not saved.
            final boolean rolesChanged = !new HashSet<>(rolesPersisted).equals(new HashSet<>(newRoles));
            if (rolesChanged) {
                final String msg = String.format("Roles for User %s changed: old  %s, new %s - will override it now...", user.getName(), rolesPersisted, newRoles);
                Logger.getLogger(ActiveDirectoryRoleManager.class.getName()).log(Level.INFO, msg);
                GridVisUserPersistenceHelper.updateUser(user);
            }
        } else {
            final String msg = String.format("User %s not yet persisted - will persist it now...", user.getName());
            Logger.getLogger(ActiveDirectoryRoleManager.class.getName()).log(Level.INFO, msg);
            // A user not yet in the realm is added as a new record.
            GridVisUserPersistenceHelper.persistUser(user);
        }
    }

    private void addToRealmAsFullGridVisRole(final IActiveDirectoryRole adRole, final IWritableSecurityRealm writeableRealm) throws SecurityRealmException {
        for (final IPermission permission : adRole.getIPermissions()) {
            writeableRealm.addPermission(permission);
        }

        final IRole gvRole = createRole(adRole);
        writeableRealm.addRole(gvRole);
    }

    private void logPermissionsFromRealm() throws SecurityRealmException {
        final ISecurityRealm realm = SecurityUtils.getDefault().getLookup().lookup(ISecurityRealm.class);
        if (realm != null) {
            final Collection<IPermission> permissions = realm.getPermissions();
            permissions.forEach(perm -> {
                Logger.getLogger(ActiveDirectoryRoleManager.class.getName()).log(Level.FINE, "*** Permission: {0} => {1}", new Object[]{perm.getId(), perm.getName()});
            });
        } else {
            Logger.getLogger(ActiveDirectoryRoleManager.class.getName()).log(Level.FINE, "Can not get Permissions from null Realm!");
        }
    }

    /**
     * Retries the build on every change to the realm lookup results until the listener is
     * detached. Failures are logged and not passed on, so the list can stay empty.
     */
    private class RealmReadyListener implements LookupListener {

        @Override
        public void resultChanged(LookupEvent ev) {
            try {
                buildAdRolesOnce();
            } catch (SecurityRealmNeededException | SecurityRealmException e) {
                Logger.getLogger(RealmReadyListener.class.getName()).log(Level.SEVERE, "Could not build ActiveDirectory roles!", e);
            }
        }
    }
}
