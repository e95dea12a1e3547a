/*
 * Registers, through the ServiceProvider annotation, a provider in the NetBeans Lookup that
 * reports the four EnergyPermission constants to the security framework.
 */
package de.telranix.pasw.energy.security.energy;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)
public class EnergyPermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        // Each call returns a new set holding every constant once, in no guaranteed order.
        final HashSet<IPermissionDescriptor> all = new HashSet<>();
        all.addAll(Arrays.asList(EnergyPermission.values()));
        return all;
    }
}
