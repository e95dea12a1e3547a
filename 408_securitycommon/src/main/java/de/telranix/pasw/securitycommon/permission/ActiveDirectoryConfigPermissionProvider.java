package de.telranix.pasw.securitycommon.permission;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ActiveDirectoryConfigPermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        // Builds a new set on every call, holding READ and UPDATE.
        return new HashSet<>(Arrays.asList(ActiveDirectoryConfigPermission.values()));
    }
    
}
