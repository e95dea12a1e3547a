/*
 * Registered through the NetBeans lookup as a permission provider, it merges the disk and device
 * permission constants into one set.
 */
package de.telranix.pasw.jasicsecurity;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Provider für die JasicPermissions.
 */
@ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)
public class JasicPermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {

        final HashSet<IPermissionDescriptor> allPermissions = new HashSet<>();

        // Both enums have four constants and different types, so no entry collapses and the set
        // holds eight.
        allPermissions.addAll(Arrays.asList(JasicDiskPermission.values()));
        allPermissions.addAll(Arrays.asList(JasicDevicePermission.values()));

        // Each call builds a new set.
        return allPermissions;
    }

}
