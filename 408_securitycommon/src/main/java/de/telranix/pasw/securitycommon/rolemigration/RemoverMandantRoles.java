/*
 * Removes two obsolete roles from users through three one-time reductions registered as an
 * IUserRoleReducer, and reports those role names with a warning text. Each entry has its own
 * marker property, and entries run in static-block order.
 */
package de.telranix.pasw.securitycommon.rolemigration;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.securitycommon.rolemigration.IUserRoleReducer.class)
public final class RemoverMandantRoles implements IUserRoleReducer {

    private final static String WARN_MESSAGE_PATTERN = "Role Name %s can not be used any longer (see RemoverMandantRoles)";

    /**
     * Arrays.asList gives a fixed-size list; getObsoleteRoles wraps it read-only before handing it
     * out.
     */
    private final static List<String> OBSOLETE_ROLES = Arrays.asList("ENERGY_REPORTS_READER", "ENERGY_REPORTS_EDITOR");

    private final static List<MigrationData> MIGRATION_DATA = new ArrayList<>();

    /**
     * Rollen um das Webtool CUDA nutzen zu können
     */
    public static final String[] ENERGY_CUDA =
            {
                    "ENERGY_CREATE",
                    "ENERGY_UPDATE",
                    "ENERGY_DELETE",
                    "SERVER_ADMIN"
            };

    static {
        // Users holding ENERGY_READ lose ENERGY_REPORTS_READER; the second argument is the role
        // removed, the later ones pick the users.
        MIGRATION_DATA.add(
                new MigrationData(
                        "REMOVED_ENERGY_REPORTS_READER",
                        "ENERGY_REPORTS_READER",
                        "ENERGY_READ"));

        // The next two entries both remove ENERGY_REPORTS_EDITOR under different markers, one for
        // users with any ENERGY_CUDA role and one for REPORT_ADMIN or EXPORT_ADMIN holders; for a
        // user matching both groups the second removal finds nothing to remove.
        MIGRATION_DATA.add(
                new MigrationData(
                        "REMOVED_ENERGY_REPORTS_EDITOR_FOR_CUDA",
                        "ENERGY_REPORTS_EDITOR",
                        ENERGY_CUDA));

        MIGRATION_DATA.add(
                new MigrationData(
                        "REMOVED_ENERGY_REPORTS_EDITOR",
                        "ENERGY_REPORTS_EDITOR",
                        "REPORT_ADMIN",
                        "EXPORT_ADMIN"));
    }

    @Override
    public void reduce(
            final ISecurityRealm realm, final IWritableSecurityRealm writeableRealm) throws SecurityRealmException {
        for (final MigrationData migrationData : MIGRATION_DATA) {
            new UserRoleReducer().migrateRole(
                    realm,
                    writeableRealm,
                    migrationData.getPropertyName(),
                    migrationData.getRoleName(),
                    migrationData.getRolesToChange());
        }
    }

    @Override
    public List<String> getObsoleteRoles() {
        return Collections.unmodifiableList(OBSOLETE_ROLES);
    }

    @Override
    public String getWarningMessage(final String roleName) {
        // For example ENERGY_REPORTS_EDITOR yields "Role Name ENERGY_REPORTS_EDITOR can not be
        // used any longer (see RemoverMandantRoles)".
        return String.format(WARN_MESSAGE_PATTERN, roleName);
    }
}
