/*
 * Hands the permission system every GraphSetPermission constant as a new mutable set, which is
 * built from the enum's values on each call.
 */
package de.telranix.pasw.graphsecurity;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GraphSetPermissionProvider implements IPermissionProvider {

    public Set<? extends IPermissionDescriptor> getPermissions() {
        HashSet<IPermissionDescriptor> all = new HashSet<IPermissionDescriptor>();
        // Enum constants are distinct, so the set always holds exactly four entries.
        all.addAll(Arrays.asList(GraphSetPermission.values()));
        return all;
    }
}
