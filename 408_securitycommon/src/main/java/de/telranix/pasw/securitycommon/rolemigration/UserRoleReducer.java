/*
 * Removes the target role id from a user's role ids, changing the passed user in place and
 * returning it.
 */
package de.telranix.pasw.securitycommon.rolemigration;

import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Removes user roles.
 */
public final class UserRoleReducer extends UserRoleChanger {

    @Override
    IUser changeRoles(final IUser user, final IRole newRole) {
        final Collection<Long> rolesOrig = user.getRoles();
        final Collection<Long> rolesNew = new ArrayList<>(rolesOrig);
        // Collection.remove drops only the first matching id and does nothing if the user lacks
        // it.
        rolesNew.remove(newRole.getId());
        user.setRoles(Collections.unmodifiableCollection(rolesNew));
        return user;
    }
}
