package de.telranix.pasw.extdevices.security;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ExtDevicePermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        // Builds a new set on every call; enum constants are singletons, so it always holds
        // exactly four entries.
        HashSet<IPermissionDescriptor> all = new HashSet<>();
        all.addAll(Arrays.asList(ModbusProfilePermission.values()));
        return all;
    }
    
}
