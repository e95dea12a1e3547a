/*
 * Returns every TopologyPermission constant as a permission descriptor in a set.
 */
package de.telranix.pasw.topology.project.security;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class TopologyPermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        // A new HashSet per call means callers may modify the result without affecting later
        // calls.
        HashSet<IPermissionDescriptor> all = new HashSet<>();
        all.addAll(Arrays.asList(TopologyPermission.values()));
        return all;
    }
}
