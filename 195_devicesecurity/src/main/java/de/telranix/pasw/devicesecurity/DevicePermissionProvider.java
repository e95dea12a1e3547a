/*
 * Publishes every device permission to the security layer as one set. The annotation registers the
 * class as an IPermissionProvider service in the NetBeans Lookup, so consumers find it without a
 * direct reference. Each call to getPermissions copies the constants of each listed enum into a
 * new set. An enum adds nothing to that set unless a line for it appears here.
 */
package de.telranix.pasw.devicesecurity;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The ServiceProvider annotation processor writes the META-INF/services entry at compile time. It
 * therefore requires a public class with a public no-argument constructor, which the implicit
 * default constructor supplies.
 */
@ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)
public class DevicePermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        // A new mutable HashSet is built per call, so callers cannot disturb each other's result.
        // Enum constants compare by identity, so no entries merge. Iteration order is unspecified.
        HashSet<IPermissionDescriptor> permissions = new HashSet<>();

        permissions.addAll(Arrays.asList(DeviceAppPermission.values()));
        permissions.addAll(Arrays.asList(DeviceConfigDiskPermission.values()));
        permissions.addAll(Arrays.asList(DeviceConfigPermission.values()));
        permissions.addAll(Arrays.asList(DeviceConnectionPermission.values()));
        permissions.addAll(Arrays.asList(DeviceListPermission.values()));
        permissions.addAll(Arrays.asList(DeviceNameDescPermission.values())) ;
        permissions.addAll(Arrays.asList(DeviceOwnerPermission.values())) ;
        permissions.addAll(Arrays.asList(DeviceResetEnergyPermission.values())) ;
        permissions.addAll(Arrays.asList(DeviceResetEventsPermission.values())) ;
        permissions.addAll(Arrays.asList(DeviceResetHistoricalPermission.values())) ;
        permissions.addAll(Arrays.asList(DeviceResetMinMaxPermission.values())) ;
        permissions.addAll(Arrays.asList(DeviceResetRuntimePermission.values())) ;
        permissions.addAll(Arrays.asList(DeviceSetTimePermission.values())) ;
        permissions.addAll(Arrays.asList(DeviceSyncPermission.values())) ;
        permissions.addAll(Arrays.asList(DeviceSyncTimeplanPermission.values())) ;
        permissions.addAll(Arrays.asList(DeviceUpgradePermission.values())) ;
        permissions.addAll(Arrays.asList(DeviceMIDConfigPermission.values()));
        permissions.addAll(Arrays.asList(DeviceListImportExportPermission.values()));
        permissions.addAll(Arrays.asList(DeviceConfigureOnlineRecordingPermission.values()));

        return permissions;
    }

}
