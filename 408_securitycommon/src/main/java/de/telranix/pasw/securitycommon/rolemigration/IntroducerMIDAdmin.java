/*
 * Grants the MID_ADMIN role to every user who already holds DEVICE_ADMIN, as one realm migration
 * registered for lookup as an IUserRoleExtender.
 */
package de.telranix.pasw.securitycommon.rolemigration;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.securitycommon.rolemigration.IUserRoleExtender.class)
public final class IntroducerMIDAdmin implements IUserRoleExtender {

    private static final String PROPERTY_NAME_INTRODUCED_MID_ADMIN = "INTRODUCED_MID_ADMIN";
    private static final String ROLE_NAME_DEVICE_ADMIN = "DEVICE_ADMIN";
    private static final String ROLE_NAME_MID_ADMIN = "MID_ADMIN";

    @Override
    public void extend(
            final ISecurityRealm realm, final IWritableSecurityRealm writeableRealm) throws SecurityRealmException {
        // The INTRODUCED_MID_ADMIN realm property marks this migration as done; once set, later
        // calls return without touching users, even if neither role existed on the first run.
        new UserRoleExtender().migrateRole(realm,
                writeableRealm,
                PROPERTY_NAME_INTRODUCED_MID_ADMIN,
                ROLE_NAME_MID_ADMIN,
                ROLE_NAME_DEVICE_ADMIN);
    }
}
