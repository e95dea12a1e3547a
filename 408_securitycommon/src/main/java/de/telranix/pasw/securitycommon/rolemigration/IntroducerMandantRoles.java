/*
 * Runs four one-time realm migrations in static-block order, each adding a role to users who hold
 * one of the listed existing roles. Every entry has its own marker property, so entries are done
 * and skipped independently of one another.
 */
package de.telranix.pasw.securitycommon.rolemigration;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;

import java.util.ArrayList;
import java.util.List;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.securitycommon.rolemigration.IUserRoleExtender.class)
public final class IntroducerMandantRoles implements IUserRoleExtender {

    /**
     * Filled once in the static block below and afterwards only read by extend.
     */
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
        MIGRATION_DATA.add(
                new MigrationData(
                        "INTRODUCED_ENERGY_DEVICE_LIST",
                        "ENERGY_DEVICE_LIST",
                        "ENERGY_READ"));

        MIGRATION_DATA.add(
                new MigrationData(
                        "INTRODUCED_EVENT_BROWSER_READER",
                        "EVENT_BROWSER_READER",
                        "ENERGY_READ"));

        // Same target as the first entry but a different marker, so it still runs once the first
        // is done; a user holding only ENERGY_CREATE, for example, gains ENERGY_DEVICE_LIST here.
        MIGRATION_DATA.add(
                new MigrationData(
                        "INTRODUCED_ENERGY_DEVICE_LIST_FOR_CUDA",
                        "ENERGY_DEVICE_LIST",
                        ENERGY_CUDA));

        MIGRATION_DATA.add(
                new MigrationData(
                        "INTRODUCED_ENERGY_DEVICE_CONFIG",
                        "ENERGY_DEVICE_CONFIG",
                        "DEVICE_ADMIN",
                        "JASIC_ADMIN"));
    }

    @Override
    public void extend(
            final ISecurityRealm realm, final IWritableSecurityRealm writeableRealm) throws SecurityRealmException {
        for (final MigrationData migrationData : MIGRATION_DATA) {
            // A new extender per entry; if one entry throws, the loop stops, and that entry and
            // all later ones stay unmarked for the next call.
            new UserRoleExtender().migrateRole(
                    realm,
                    writeableRealm,
                    migrationData.getPropertyName(),
                    migrationData.getRoleName(),
                    migrationData.getRolesToChange());
        }
    }
}
