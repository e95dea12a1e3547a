/*
 * Tests RealmAdapter, the Shiro realm over the project's ISecurityRealm. TestRealm holds users,
 * roles and permissions in lists. It is wrapped in CachedSecurityRealm and then in RealmAdapter,
 * which is set as the realm of a DefaultSecurityManager. Desktop logins come as an
 * AuthenticationTokenWrapper around a JanUsernamePasswordToken and need only the right password.
 * Web logins come as a plain UsernamePasswordToken and also need the WebLogin:READ permission.
 * Roles and permissions are checked through hasRole and isPermitted. A counter in TestRealm makes
 * role reads fail, so the handling of a failed read under a cache can be seen.
 */
package de.telranix.pasw.security.shiro;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.shiro.cache.HardUserCache;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IPermission;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.JanUsernamePasswordToken;
import de.telranix.pasw.securitycommon.model.Permission;
import de.telranix.pasw.securitycommon.model.Role;
import de.telranix.pasw.securitycommon.model.User;
import de.telranix.pasw.security.shiro.wrapper.AuthenticationTokenWrapper;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.subject.PrincipalCollection;
import org.junit.Before;
import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.*;

/**
 * Authentication and authorization rules of the Shiro adapter over a plain (non AD) realm.
 */
public class RealmAdapterTest {

    /**
     * Rebuilt before each test by setUp; the manager and the adapter refer to each other.
     */
    private DefaultSecurityManager m_Manager;
    private RealmAdapter m_Adapter;

    @Before
    public void setUp() {
        TestRealm realm = new TestRealm();
        // alice holds ENGINEER with a wildcard project permission but not WebLogin:READ; bob holds
        // only WEB with WebLogin:READ.
        realm.add("alice", "secret", role(1, "ENGINEER", perm(10, "PROJECTS:*:Graph:*")));
        realm.add("bob", "pw", role(2, "WEB", perm(20, "WebLogin:READ")));
        m_Manager = new DefaultSecurityManager();
        // The adapter gets the manager and the manager gets the adapter; both links are made
        // before any login.
        m_Adapter = new RealmAdapter(new CachedSecurityRealm(realm), m_Manager);
        m_Manager.setRealm(m_Adapter);
    }

    @Test
    public void desktopLoginChecksThePasswordOfTheRealmUser() {
        // Desktop token: the password is compared against the salt and hash that TestRealm stored
        // for alice.
        AuthenticationInfo info = m_Manager.authenticate(desktop("alice", "secret"));
        // The primary principal is the realm's IUser, not the user name string.
        assertEquals("alice", ((IUser) info.getPrincipals().getPrimaryPrincipal()).getName());
        try {
            m_Manager.authenticate(desktop("alice", "wrong"));
            fail("wrong password accepted");
        } catch (IncorrectCredentialsException expected) {
        }
        try {
            // getUser returns null for nobody, which ends in UnknownAccountException rather than a
            // wrong-password error.
            m_Manager.authenticate(desktop("nobody", "secret"));
            fail("unknown user accepted");
        } catch (UnknownAccountException expected) {
        }
    }

    @Test
    public void authorizationHasTheRolesAndPermissionsOfTheUser() {
        PrincipalCollection alice = m_Manager.authenticate(desktop("alice", "secret")).getPrincipals();
        assertTrue(m_Adapter.hasRole(alice, "ENGINEER"));
        assertFalse(m_Adapter.hasRole(alice, "WEB"));
        // Shiro wildcard permissions match part by part: the * in the second and fourth parts
        // accepts p1 and UPDATE, and Graph matches Graph.
        assertTrue(m_Adapter.isPermitted(alice, "PROJECTS:p1:Graph:UPDATE"));
        // The third part, Device, differs from Graph, so the permission is denied.
        assertFalse(m_Adapter.isPermitted(alice, "PROJECTS:p1:Device:READ"));
    }

    @Test
    public void webLoginNeedsTheWebLoginPermission() {
        try {
            // A plain UsernamePasswordToken counts as a web login; alice has the right password
            // but no WebLogin:READ, so authentication fails with a localized message.
            m_Manager.authenticate(new UsernamePasswordToken("alice", "secret"));
            fail("web login without permission accepted");
        } catch (AuthenticationWithLocalizedException expected) {
            assertNotNull(expected.getLocalizedMessage());
        }
        // bob has WebLogin:READ, so his web login passes.
        AuthenticationInfo info = m_Manager.authenticate(new UsernamePasswordToken("bob", "pw"));
        assertEquals("bob", ((IUser) info.getPrincipals().getPrimaryPrincipal()).getName());
        try {
            // The permission does not replace the password check: a wrong password still fails.
            m_Manager.authenticate(new UsernamePasswordToken("bob", "wrong"));
            fail("wrong password accepted");
        } catch (IncorrectCredentialsException expected) {
        }
    }

    @Test
    public void aFailedRoleReadIsNotCachedAsNoRoles() {
        TestRealm realm = new TestRealm();
        realm.add("alice", "secret", role(1, "ENGINEER", perm(10, "PROJECTS:*:Graph:*")));
        DefaultSecurityManager manager = new DefaultSecurityManager();
        // Unlike setUp, this manager has a cache manager, so what the adapter reads can be kept
        // between calls.
        manager.setCacheManager(new HardUserCache());
        RealmAdapter adapter = new RealmAdapter(new CachedSecurityRealm(realm), manager);
        manager.setRealm(adapter);
        PrincipalCollection alice = manager.authenticate(desktop("alice", "secret")).getPrincipals();
        // Set after login, so only the next getRolesForUser call fails, and the counter drops back
        // to 0 on that call.
        realm.m_RoleReadFailures = 1;
        // This call meets the failure; its result is not checked.
        adapter.hasRole(alice, "ENGINEER");
        // The next check reads the roles again and finds ENGINEER, so the failed read was not
        // cached as an empty role set.
        assertTrue(adapter.hasRole(alice, "ENGINEER"));
    }

    // ----- Helper ------------------------------------------------------------

    private static AuthenticationTokenWrapper desktop(String user, String pw) {
        // Wrapping the project's token is what marks a desktop login, as opposed to a plain
        // UsernamePasswordToken.
        return new AuthenticationTokenWrapper(new JanUsernamePasswordToken(user, pw));
    }

    private static IPermission perm(long id, String name) {
        Permission p = new Permission();
        p.setId(id);
        p.setName(name);
        return p;
    }

    /**
     * Gives the Role its permissions and keeps the same list in TestRole, from which TestRealm
     * answers permission queries.
     */
    private static TestRole role(long id, String name, IPermission... perms) {
        Role r = new Role();
        r.setId(id);
        r.setName(name);
        r.setPermissionsByIPermission(Arrays.asList(perms));
        return new TestRole(r, Arrays.asList(perms));
    }

    /**
     * Pairs a role with its permission list; TestRealm reads permissions from here rather than
     * from the Role.
     */
    private static final class TestRole {
        final IRole m_Role;
        final List<IPermission> m_Perms;

        TestRole(IRole role, List<IPermission> perms) {
            m_Role = role;
            m_Perms = perms;
        }
    }

    /**
     * Minimal in-memory realm, hashing like the project's realms.
     */
    private static final class TestRealm implements ISecurityRealm {
        private final HashToolProviderImpl m_Hash = new HashToolProviderImpl();
        private final List<IUser> m_Users = new ArrayList<>();
        private final List<TestRole> m_Roles = new ArrayList<>();
        /**
         * Number of upcoming getRolesForUser calls that throw; each failing call uses one up, and
         * 0 means reads work.
         */
        private int m_RoleReadFailures;

        /**
         * Ids count up from 1 in order of adding; each user gets exactly one role, and the role is
         * appended to m_Roles even if another user already has it.
         */
        void add(String name, String password, TestRole role) {
            User u = new User(name);
            u.setId(m_Users.size() + 1);
            // hashPassword returns the salt at index 0 and the hash at index 1.
            byte[][] saltHash = m_Hash.hashPassword(password);
            u.setSalt(saltHash[0]);
            u.setPassword(saltHash[1]);
            u.setRoles(Collections.singletonList(role.m_Role.getId()));
            m_Users.add(u);
            m_Roles.add(role);
        }

        @Override public RealmState checkRealm() { return RealmState.OK; }
        @Override public String getHashAlgorithm() { return m_Hash.getHashAlgorithm(); }
        @Override public Lookup getLookup() { return Lookup.EMPTY; }
        @Override public byte[][] hashPassword(String password) { return m_Hash.hashPassword(password); }
        @Override public boolean checkPassword(String password, byte[] salt, byte[] hash) { return m_Hash.checkPassword(password, salt, hash); }
        /**
         * First user with exactly this name, or null when none matches.
         */
        @Override public IUser getUser(String userName) {
            return m_Users.stream().filter(u -> u.getName().equals(userName)).findFirst().orElse(null);
        }
        @Override public IUser getUser(IUser user) { return getUser(user.getId()); }
        @Override public IUser getUser(long userId) {
            return m_Users.stream().filter(u -> u.getId() == userId).findFirst().orElse(null);
        }
        /**
         * Hands out the live list, not a copy.
         */
        @Override public Collection<IUser> getUsers() { return m_Users; }
        @Override public IRole getRole(IRole role) { return getRole(role.getId()); }
        @Override public IRole getRole(long id) {
            return getRoles().stream().filter(r -> r.getId() == id).findFirst().orElse(null);
        }
        /**
         * Built anew on each call from the role pairs.
         */
        @Override public Collection<IRole> getRoles() {
            return m_Roles.stream().map(r -> r.m_Role).collect(Collectors.toList());
        }
        @Override public Collection<IRole> getRolesForUser(IUser user) throws SecurityRealmException {
            if (m_RoleReadFailures > 0) {
                m_RoleReadFailures--;
                throw new SecurityRealmException("realm not reachable");
            }
            // Keeps the roles whose ids are among the user's role ids.
            return getRoles().stream().filter(r -> user.getRoles().contains(r.getId())).collect(Collectors.toList());
        }
        @Override public IPermission getPermission(IPermission perm) { return getPermission(perm.getId()); }
        @Override public IPermission getPermission(long id) {
            return getPermissions().stream().filter(p -> p.getId() == id).findFirst().orElse(null);
        }
        @Override public Collection<IPermission> getPermissions() {
            // Permissions of all roles, flattened; a permission shared by two roles would appear
            // twice.
            return m_Roles.stream().flatMap(r -> r.m_Perms.stream()).collect(Collectors.toList());
        }
        @Override public Collection<IPermission> getPermissionsForRole(IRole role) {
            return m_Roles.stream().filter(r -> r.m_Role.getId() == role.getId()).flatMap(r -> r.m_Perms.stream()).collect(Collectors.toList());
        }
        /**
         * The realm has no properties, and its modification counter never changes from 1.
         */
        @Override public Optional<String> getProperty(String key) { return Optional.empty(); }
        @Override public Long getGlobalModificationCounter() { return 1L; }
        @Override public String getUUID() { return "test-uuid"; }
        @Override public String getName() { return "test"; }
        /**
         * Listeners are ignored, so no change events ever reach the adapter.
         */
        @Override public void addPropertyChangeListener(PropertyChangeListener listener) { }
        @Override public void removePropertyChangeListener(PropertyChangeListener listener) { }
        @Override public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) { }
        @Override public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) { }
    }
}
