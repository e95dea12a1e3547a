/*
 * Publishes the Active Directory permissions through the NetBeans lookup under two services: the
 * generic permission-provider service and this class itself. Consumers can therefore find them
 * among all providers or fetch this provider directly.
 */
package de.telranix.pasw.securitycommon.permission;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@org.openide.util.lookup.ServiceProviders({
    @org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class),
    @org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.securitycommon.permission.ActiveDirectoryConfigPermissionProvider.class)
})
public class ActiveDirectoryConfigPermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        // Builds a new mutable set on each call, holding READ and UPDATE.
        return new HashSet<>(Arrays.asList(ActiveDirectoryConfigPermission.values()));
    }
    
}
