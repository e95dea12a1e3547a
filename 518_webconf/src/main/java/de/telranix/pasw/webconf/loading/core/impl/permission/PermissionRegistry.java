/*
 * Holds the fixed set of permission descriptors that PermissionManager evaluates. It is built once
 * in a static initializer from the constants of five permission types, two of which share the
 * simple name DeviceConfigPermission.
 */
package de.telranix.pasw.webconf.loading.core.impl.permission;

import de.telranix.pasw.devicesecurity.DeviceConfigPermission;
import de.telranix.pasw.devicesecurity.DeviceConnectionPermission;
import de.telranix.pasw.devicesecurity.DeviceListPermission;
import de.telranix.pasw.devicesecurity.DeviceUpgradePermission;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class PermissionRegistry
{
    /**
     * Filled once during class initialization and never replaced afterwards.
     */
    private static final Set<IPermissionDescriptor> ALL_PERMISSIONS_TO_CHECK;

    static
    {
        // flatMap turns the five values() arrays into a single stream; collecting into a set drops
        // any duplicate descriptors, and the iteration order is not guaranteed.
        Set<IPermissionDescriptor> allPermissions =
                Stream.of(
                        DeviceConnectionPermission.values(),
                        DeviceConfigPermission.values(),
                        DeviceListPermission.values(),
                        DeviceUpgradePermission.values(),
                        de.telranix.pasw.energy.security.deviceconfig.DeviceConfigPermission.values()
                )
                .flatMap(Arrays::stream)
                .collect(Collectors.toSet());
        // Callers get a read-only view, and add or remove calls throw
        // UnsupportedOperationException.
        ALL_PERMISSIONS_TO_CHECK = Collections.unmodifiableSet(allPermissions);
    }

    public static Set<IPermissionDescriptor> getAllPermissionsToCheck()
    {
        return ALL_PERMISSIONS_TO_CHECK;
    }
}
