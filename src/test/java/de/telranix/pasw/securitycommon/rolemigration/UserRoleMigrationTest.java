/*
 * Drives the role migrations against two dynamic proxies. One is a read-only realm that answers
 * getProperty, getRoles and getUsers from the test's lists and map. The other is a writable realm
 * that records saved users and stores properties in that same map. Because both share
 * m_Properties, a marker written through the writable proxy is seen by the next getProperty call,
 * which is how a second run is detected. Any other method called on either proxy throws
 * UnsupportedOperationException, so a test also fails if the migration uses more of the realm than
 * these calls.
 */
package de.telranix.pasw.securitycommon.rolemigration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.model.Role;
import de.telranix.pasw.securitycommon.model.User;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.Before;
import org.junit.Test;

/**
 * Role migration when a realm is opened by a newer version: users holding an existing role get
 * (or lose) a role once, marked by a realm property.
 */
public class UserRoleMigrationTest {

    /**
     * Shared by both proxies: setProperty writes here and getProperty reads it back wrapped in an
     * Optional, which is empty for a missing key.
     */
    private final Map<String, String> m_Properties = new HashMap<>();
    private final List<IRole> m_Roles = new ArrayList<>();
    private final List<IUser> m_Users = new ArrayList<>();
    /**
     * Users passed to saveUser, in call order; its size shows how many users a run changed.
     */
    private final List<IUser> m_Saved = new ArrayList<>();
    private ISecurityRealm m_Realm;
    private IWritableSecurityRealm m_Writable;

    private static Role role(long id, String name) {
        Role r = new Role();
        r.setId(id);
        r.setName(name);
        return r;
    }

    /**
     * Roles are given by id, matching the ids assigned in role().
     */
    private static User user(String name, Long... roles) {
        User u = new User(name);
        u.setRoles(Arrays.asList(roles));
        return u;
    }

    @Before
    public void setUp() {
        m_Roles.addAll(Arrays.asList(role(1, "DEVICE_ADMIN"), role(2, "MID_ADMIN"), role(3, "READ_ONLY")));
        // reader holds DEVICE_ADMIN (id 1) and other holds READ_ONLY (id 3); neither holds
        // MID_ADMIN (id 2) at the start.
        m_Users.addAll(Arrays.asList(user("reader", 1L), user("other", 3L)));
        m_Realm = (ISecurityRealm) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ISecurityRealm.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getProperty":
                            return Optional.ofNullable(m_Properties.get((String) args[0]));
                        case "getRoles":
                            // A new list is returned on each call, but the Role and User objects
                            // inside are the test's own, so role changes made by the migration are
                            // visible to the assertions.
                            return new ArrayList<>(m_Roles);
                        case "getUsers":
                            return new ArrayList<>(m_Users);
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
        m_Writable = (IWritableSecurityRealm) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IWritableSecurityRealm.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "saveUser":
                            m_Saved.add((IUser) args[0]);
                            return null;
                        case "setProperty":
                            m_Properties.put((String) args[0], (String) args[1]);
                            return null;
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    @Test
    public void usersWithTheExistingRoleGetTheNewRoleOnce() throws Exception {
        // Only reader holds DEVICE_ADMIN, so only reader should be saved, with id 2 added to its
        // roles.
        new IntroducerMIDAdmin().extend(m_Realm, m_Writable);

        assertEquals(1, m_Saved.size());
        assertEquals("reader", m_Saved.get(0).getName());
        // Compared as sets, so the position at which the new id is added does not matter.
        assertEquals(new HashSet<>(Arrays.asList(1L, 2L)), new HashSet<>(m_Users.get(0).getRoles()));
        assertEquals(Arrays.asList(3L), new ArrayList<>(m_Users.get(1).getRoles()));
        // The marker property written by the migration is what turns the second call below into a
        // no-op.
        assertEquals("true", m_Properties.get("INTRODUCED_MID_ADMIN"));

        // marked as done: a second run changes nothing
        new IntroducerMIDAdmin().extend(m_Realm, m_Writable);
        assertEquals(1, m_Saved.size());
    }

    @Test
    public void reducerRemovesTheRoleFromUsersHoldingTheOtherOne() throws Exception {
        // reader now holds both DEVICE_ADMIN and MID_ADMIN before the reducer runs.
        m_Users.get(0).setRoles(Arrays.asList(1L, 2L));
        // As traced by the assertions: the marker key is REMOVED, and MID_ADMIN is taken from
        // users who hold DEVICE_ADMIN, so reader goes from [1, 2] to [1].
        new UserRoleReducer().migrateRole(m_Realm, m_Writable, "REMOVED", "MID_ADMIN", "DEVICE_ADMIN");

        Collection<Long> roles = m_Users.get(0).getRoles();
        assertEquals(Arrays.asList(1L), new ArrayList<>(roles));
        // Only the presence of the marker key is checked, not its value.
        assertTrue(m_Properties.containsKey("REMOVED"));
    }
}
