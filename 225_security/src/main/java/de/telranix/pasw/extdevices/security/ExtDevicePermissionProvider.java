/*
 * Registered through the NetBeans lookup as a permission provider, it reports every ModbusProfile
 * permission constant as a set of descriptors.
 */
package de.telranix.pasw.extdevices.security;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
@ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)

public class ExtDevicePermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        // A new set is built on each call, so a caller that changes it does not alter later
        // results.
        HashSet<IPermissionDescriptor> all = new HashSet<>();
        all.addAll(Arrays.asList(ModbusProfilePermission.values()));
        return all;
    }
    
}
