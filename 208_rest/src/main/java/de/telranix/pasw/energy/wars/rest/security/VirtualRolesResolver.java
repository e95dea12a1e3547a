/*
 * Filters the roles that the security realm reports for a user down to those whose names begin
 * with one of the virtual prefixes. getVirtualRoles looks up the realm, fetches the user's roles
 * and keeps each role that isSpecialRole accepts.
 */
package de.telranix.pasw.energy.wars.rest.security;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.editsession.UserManagementSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * resolves all dashboard and template roles from database
 *
 */
public class VirtualRolesResolver {

    /**
     * This is a prefix match, not an equality test: "_DASHBOARD_Sales" counts, but "X_DASHBOARD"
     * does not.
     */
    private static final List<String> VIRTUAL_ROLES = Arrays.asList("_DASHBOARD", "_TEMPLATE");

    /**
     * returns roles which are stored in database on its own.
     *
     * @param user the user
     * @return collection of virtual roles for user
     */
    public Collection<IRole> getVirtualRoles(final IUser user) {
        final ISecurityRealm realm = SecurityUtils.getDefault().getLookup().lookup(ISecurityRealm.class);
        final List<IRole> dbRoles = new ArrayList<>();
        try {
            final Collection<IRole> rolesForUser = realm.getRolesForUser(user);
            // Matching roles are added in the order the realm returns them.
            rolesForUser.stream().filter(r -> isSpecialRole(r)).forEach(dbRoles::add);
        } catch (SecurityRealmException ex) {
            // getRolesForUser throws before anything is added, so a realm failure logs a warning
            // and returns an empty list, the same result as a user with no virtual roles.
            Logger.getLogger(UserManagementSession.class.getName()).log(Level.WARNING, "Could not restore external roles", ex);
        }
        return dbRoles;
    }

    private boolean isSpecialRole(IRole r) {
        return VIRTUAL_ROLES.stream().anyMatch(vr -> r.getName().startsWith(vr));
    }

}
