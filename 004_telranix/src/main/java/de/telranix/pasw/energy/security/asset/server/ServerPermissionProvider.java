/*
 * Registered as a permission provider service in the NetBeans default lookup, it returns all four
 * server permissions, whose strings take the SERVER:*:*:NAME form, in a new mutable set on each
 * call.
 */
package de.telranix.pasw.energy.security.asset.server;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)
public class ServerPermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        HashSet<IPermissionDescriptor> all = new HashSet<>();
        all.addAll(Arrays.asList(ServerPermission.values()));
        return all;
    }

}
