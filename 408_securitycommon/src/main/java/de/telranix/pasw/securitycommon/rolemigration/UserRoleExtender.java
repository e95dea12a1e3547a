package de.telranix.pasw.securitycommon.rolemigration;

import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class UserRoleExtender extends UserRoleChanger {

    @Override
    IUser changeRoles(final IUser user, final IRole newRole) {
        final Collection<Long> rolesOrig = user.getRoles();
        final Collection<Long> rolesNew = new ArrayList<>(rolesOrig);
        // The id is appended only if the user does not already hold it. The passed user
        // is changed in place and returned.
        if (!rolesNew.contains(newRole.getId())) {
            rolesNew.add(newRole.getId());
        }
        user.setRoles(Collections.unmodifiableCollection(rolesNew));
        return user;
    }
}
