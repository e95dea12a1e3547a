/*
 * Checks how permission strings are built and matched. A per-user permission gets the user id
 * appended, and PermissionAugumentor.Replace puts a project name into the wildcards of a
 * descriptor. A default role grants a permission when any of its strings, read as a Shiro wildcard
 * permission, implies the requested one.
 */
package de.telranix.pasw.securitycommon.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securitycommon.model.User;

import org.apache.shiro.authz.permission.WildcardPermission;
import org.junit.Test;

/**
 * Permission strings checked against the roles of a user: the augmented permission strings and
 * the permissions the default roles grant (as the realm hands them to Shiro).
 */
public class PermissionRulesTest {

    /**
     * True when at least one permission of the role implies the asked one; a role with no
     * permissions gives false.
     */
    private static boolean grants(DefaultRoleWithPermissions role, String permission) {
        WildcardPermission asked = new WildcardPermission(permission);
        return role.getPermissions().stream().anyMatch(p -> new WildcardPermission(p).implies(asked));
    }

    @Test
    public void permissionForOneUserAppendsTheUserId() {
        User user = new User("bob");
        user.setId(42);
        // Id 42 becomes the last part, after the UPDATE action.
        assertEquals("UserPassword:UPDATE:42", UserPasswordSecurityPermission.UPDATE.of(user).getPermission());
    }

    @Test
    public void replaceSetsTheProjectIntoEveryWildcard() {
        IPermissionDescriptor perProject = wrap("PROJECTS:*:*:READ");
        PermissionAugumentor.Replace replace = new PermissionAugumentor.Replace(wrap("PROJECTS:*:Graph:READ"), "p1");
        assertEquals("PROJECTS:p1:Graph:READ", replace.getPermission());
        // Every '*' is replaced, not only the project slot, so the area wildcard also becomes p1
        // here.
        assertEquals("PROJECTS:p1:p1:READ", new PermissionAugumentor.Replace(perProject, "p1").getPermission());
    }

    @Test
    public void defaultRolesGrantTheirAreasOnly() {
        assertTrue(grants(DefaultRoleWithPermissions.ADMIN, "UserPassword:UPDATE:42"));
        assertTrue(grants(DefaultRoleWithPermissions.READ_ONLY, "PROJECTS:p1:Graph:READ"));
        // READ_ONLY grants Graph READ but not UPDATE in the same project, so the action part must
        // match too.
        assertFalse(grants(DefaultRoleWithPermissions.READ_ONLY, "PROJECTS:p1:Graph:UPDATE"));
        assertTrue(grants(DefaultRoleWithPermissions.GRAPH_ADMIN, "PROJECTS:p1:Graph:DELETE"));
        // GRAPH_ADMIN is limited to the Graph area, so DELETE on Topology is refused.
        assertFalse(grants(DefaultRoleWithPermissions.GRAPH_ADMIN, "PROJECTS:p1:Topology:DELETE"));
        assertTrue(grants(DefaultRoleWithPermissions.PROJECT_ADMIN, "PROJECTS:p1:Export:DELETE"));
        assertFalse(grants(DefaultRoleWithPermissions.ENERGY_READ, "ENERGY:DASHBOARD:UPDATE"));
    }

    /**
     * Minimal descriptor whose permission and description are both the given string, which is
     * enough for Replace to read the permission.
     */
    private static IPermissionDescriptor wrap(String permission) {
        return new IPermissionDescriptor() {
            @Override
            public String getPermission() {
                return permission;
            }

            @Override
            public String getDescription() {
                return permission;
            }
        };
    }
}
