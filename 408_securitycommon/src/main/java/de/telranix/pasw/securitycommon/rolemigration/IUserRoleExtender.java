package de.telranix.pasw.securitycommon.rolemigration;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;

/**
 * Classes that implement this interface extend users. This means that they assign the user additional roles based on
 * previously existing configurations (property saved).
 */
public interface IUserRoleExtender {
    /**
     * Extends the users of a realm. It is prevented that users are extended multiple times.
     *
     * @param realm         SecurityRealm that is affected.
     * @param writeableRealm WritableSecurityReal that is affected.
     * @throws SecurityRealmException when something goes wrong
     */
    void extend(ISecurityRealm realm, IWritableSecurityRealm writeableRealm) throws SecurityRealmException;
}
