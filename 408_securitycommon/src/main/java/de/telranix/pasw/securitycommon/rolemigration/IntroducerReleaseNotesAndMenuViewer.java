/*
 * Grants SERVER_RELEASENOTES and SERVER_MENUS to users who hold any role in a contiguous range of
 * DefaultRoleWithPermissions, as two separately marked one-time migrations.
 */
package de.telranix.pasw.securitycommon.rolemigration;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.securitycommon.permission.DefaultRoleWithPermissions;

import java.util.EnumSet;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.securitycommon.rolemigration.IUserRoleExtender.class)
public final class IntroducerReleaseNotesAndMenuViewer implements IUserRoleExtender {

    private static final String PROPERTY_NAME_INTRODUCED_SERVER_RELEASENOTES = "INTRODUCED_SERVER_RELEASENOTES";
    private static final String ROLE_NAME_SERVER_RELEASENOTES = "SERVER_RELEASENOTES";
    private static final String PROPERTY_NAME_INTRODUCED_SERVER_MENUS = "INTRODUCED_SERVER_MENUS";
    private static final String ROLE_NAME_SERVER_MENUS = "SERVER_MENUS";

    @Override
    public void extend(
            final ISecurityRealm realm, final IWritableSecurityRealm writeableRealm) throws SecurityRealmException {

        // EnumSet.range includes both ends and follows the enum's declaration order, so the source
        // roles change when constants are added or moved between TOPO_ADMIN and
        // ENERGY_DEVICE_CONFIG; it throws IllegalArgumentException if TOPO_ADMIN is declared after
        // ENERGY_DEVICE_CONFIG.
        final EnumSet<DefaultRoleWithPermissions> affectedRoles =
                EnumSet.range(
                        DefaultRoleWithPermissions.TOPO_ADMIN, DefaultRoleWithPermissions.ENERGY_DEVICE_CONFIG);

        String[] rolesToMigrate = affectedRoles
                .stream()
                .map(role -> role.getRoleName()).toArray(String[]::new);

        new UserRoleExtender().migrateRole(
                realm,
                writeableRealm,
                PROPERTY_NAME_INTRODUCED_SERVER_RELEASENOTES,
                ROLE_NAME_SERVER_RELEASENOTES,
                rolesToMigrate);

        // Same source roles with its own marker: if the first migration throws, this one is not
        // attempted and neither marker is written, so both run again on the next call.
        new UserRoleExtender().migrateRole(
                realm,
                writeableRealm,
                PROPERTY_NAME_INTRODUCED_SERVER_MENUS,
                ROLE_NAME_SERVER_MENUS,
                rolesToMigrate);
    }
}
