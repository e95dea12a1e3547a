/*
 * Performs a one-time role migration on a security realm, with subclasses deciding whether
 * matching users gain or lose the target role. migrateRole checks a realm marker property, selects
 * users by their existing role ids, lets changeRoles rewrite each one, saves them, and then writes
 * the marker.
 */
package de.telranix.pasw.securitycommon.rolemigration;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Base class for all classes that change user roles (IUserRoleReducer or IUserRoleExtender).
 */
public abstract class UserRoleChanger {

    abstract IUser changeRoles(
            final IUser user,
            final IRole newRole);

    public void migrateRole(
            final ISecurityRealm realm,
            final IWritableSecurityRealm writeableRealm,
            final String changedRoleNameProperty,
            final String nameOfRole,
            final String... nameOfExistantRolesToChange) throws SecurityRealmException {

        // Any value counts as done, not only "true"; the property is read from realm but written
        // to writeableRealm below.
        final boolean isAlreadyMigrated = realm.getProperty(changedRoleNameProperty).isPresent();
        if (isAlreadyMigrated) {
            return;
        }

        final Collection<IRole> realmRoles = realm.getRoles();
        final Optional<IRole> role = findRoleByName(realmRoles, nameOfRole);
        for (String nameOfExistantRoleToChange : nameOfExistantRolesToChange) {
            final Optional<IRole> roleToExtend = findRoleByName(realmRoles, nameOfExistantRoleToChange);

            // If either role name is missing from the realm, this source role is skipped without
            // notice; a user holding several source roles is changed and saved once per role.
            if (roleToExtend.isPresent() && role.isPresent()) {
                final List<IUser> affectedUsers = realm
                                    .getUsers()
                                    .stream()
                                    .filter(user -> user.getRoles().contains(roleToExtend.get().getId()))
                                    .map(user -> changeRoles(user, role.get()))
                                    .collect(Collectors.toList());

                for (final IUser user : affectedUsers) {
                    writeableRealm.saveUser(user);
                }
            }
        }
        // Written even when no role was found or no user matched, so such a run is not repeated;
        // an exception above leaves it unset.
        writeableRealm.setProperty(changedRoleNameProperty, Boolean.TRUE.toString());
    }

    private static Optional<IRole> findRoleByName(final Collection<IRole> realmRoles, final String roleName) {
        return realmRoles
                .stream()
                .filter(iRole -> roleName.equals(iRole.getName()))
                .findFirst();
    }
}
