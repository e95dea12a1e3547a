package de.telranix.pasw.securitycommon.rolemigration;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;

import java.util.List;

/**
 * Classes that implement this interface remove roles. This means that they assign new roles to the user and remove an
 * existing one. In addition, they must be able to name the roles that the system considers incompatible. In addition,
 * they output a localizable warning if such a role is practiced.
 */
public interface IUserRoleReducer {
    /**
     * Reduces the roles of the users of a realm. It is prevented that users are reduced multiple times.
     * @param realm SecurityRealm that is affected.
     * @param writeableRealm WritableSecurityReal that is affected.
     * @throws SecurityRealmException when something goes wrong
     */
    void reduce(ISecurityRealm realm, IWritableSecurityRealm writeableRealm) throws SecurityRealmException;

    /**
     * Returns the roles that are considered invalid within the system.
     * A warning will be displayed if such a role is still used.
     * @return List of role names. E.g.: ENERGY_REPORTS_READER, ENERGY_REPORTS_EDITOR, ...
     */
    List<String> getObsoleteRoles();

    /**
     * A warning message that describes that a given role name is considered invalid.
     * It should be localized.
     * @param roleName For which the warning message should be returned.
     * @return Warning message representing a given role name.
     */
    String getWarningMessage(final String roleName);
}
