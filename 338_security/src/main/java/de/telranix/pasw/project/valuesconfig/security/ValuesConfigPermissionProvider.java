/*
 * Hands every ValuesConfigPermission constant to the permission framework as a set of descriptors.
 */
package de.telranix.pasw.project.valuesconfig.security;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ValuesConfigPermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        // Each call builds a new set, so a caller that changes it does not affect later calls.
        HashSet<IPermissionDescriptor> desclist = new HashSet<>();
        desclist.addAll(Arrays.asList(ValuesConfigPermission.values()));
        return desclist;
    }

}
