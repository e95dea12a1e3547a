/*
 * Checks that ProjectPermissionProvider is among the IPermissionProvider instances in the default
 * lookup. A new SecurityPermissions built from those providers must list the project startup
 * permission among its runtime permissions and resolve a project-scoped READ string to the project
 * READ permission.
 */
package de.telranix.pasw.securityproject.providers;

import de.telranix.pasw.security.spi.permissions.IPermissionProvider;
import de.telranix.pasw.securitymediator.SecurityPermissions;
import de.telranix.pasw.securityproject.permissions.ProjectPermission;
import de.telranix.pasw.securityproject.permissions.ProjectPropertiesStartupPermission;

import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.assertTrue;

/**
 * The project permissions reach the security module through the registered provider, so a
 * permission granted for a project resolves to them.
 */
public class ProjectPermissionProviderTest {

    @Test
    public void projectPermissionsAreKnownAtRuntime() {
        assertTrue(Lookup.getDefault().lookupAll(IPermissionProvider.class).stream().anyMatch(p -> p instanceof ProjectPermissionProvider));
        final SecurityPermissions permissions = new SecurityPermissions();
        assertTrue(permissions.getRuntimePermissions().contains(ProjectPropertiesStartupPermission.UPDATE));
        // The project part here is a path containing slashes, and the string must still resolve to
        // the project READ permission.
        assertTrue(permissions.resolvePermission("PROJECTS:/data/project1:Project:READ").contains(ProjectPermission.READ));
    }
}
