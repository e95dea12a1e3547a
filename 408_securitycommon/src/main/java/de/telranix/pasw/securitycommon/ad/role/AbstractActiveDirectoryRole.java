/*
 * Derives everything a role exposes from one abstract hook, the subclass's list of user role
 * actions. Permission names, permission objects, help text, hash and equality are recomputed from
 * that list on every call, with nothing cached.
 */
package de.telranix.pasw.securitycommon.ad.role;

import de.telranix.pasw.security.spi.model.IPermission;
import de.telranix.pasw.securitycommon.ad.IActiveDirectoryRole;
import de.telranix.pasw.securitycommon.ad.permission.UserRoleAction;
import de.telranix.pasw.securitycommon.model.Permission;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class AbstractActiveDirectoryRole implements IActiveDirectoryRole {

    /**
     * Base for the role ids the subclasses return; each adds its own small offset.
     */
    protected static final long SYNTHETIC_ROLE_ID_START_RANGE = 1_000_000;
    // negative id shared by all permissions built from the role's actions
    private static final long PERMISSION_ID = -1;


    /**
     * The order of this list sets the iteration order of getPermissions and the order of the help
     * text.
     */
    protected abstract List<UserRoleAction> getUserRoleActions();


    @Override
    public Set<String> getPermissions() {
        // Flattens each action's permission names into a LinkedHashSet, which drops names repeated
        // across actions but keeps first-seen order.
        return getUserRoleActions().stream()
                .map(UserRoleAction::getPermissions)
                .flatMap(Collection::stream)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }


    @Override
    public Collection<IPermission> getIPermissions() {
        // Builds a new Permission per name, each with the same id, so these objects differ only by
        // name.
        final Collection<IPermission> permissions = new ArrayList<>();
        for (final String permName : this.getPermissions()) {
            final Permission permission = new Permission();
            permission.setName(permName);
            permission.setId(PERMISSION_ID);
            permissions.add(permission);
        }
        return permissions;
    }


    @Override
    public String getHelpText() {
        // distinct runs before the null and empty filters, so descriptions "A", null, "A", "" and
        // "B" give "A; B"; with no usable description the result is "".
        String permHelp = this.getUserRoleActions().stream()
                .map(UserRoleAction::getDescription)
                .distinct()
                .filter(Objects::nonNull)
                .filter(permStr -> !permStr.isEmpty())
                .collect(Collectors.joining("; "));
        return permHelp;
    }


    @Override
    public String toString() {
        return this.getDisplayName();
    }


    @Override
    public int hashCode() {
        int hash = 7;
        hash = 89 * hash + Objects.hashCode(this.getName());
        hash = 89 * hash + Objects.hashCode(this.getPermissions());
        return hash;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the same concrete class, so roles of different subclasses are never equal; name
        // and permission set match what hashCode mixes in, and set equality ignores order.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final IActiveDirectoryRole other = (IActiveDirectoryRole) obj;
        if (!Objects.equals(this.getName(), other.getName())) {
            return false;
        }
        if (!Objects.equals(this.getPermissions(), other.getPermissions())) {
            return false;
        }
        return true;

    }
}
