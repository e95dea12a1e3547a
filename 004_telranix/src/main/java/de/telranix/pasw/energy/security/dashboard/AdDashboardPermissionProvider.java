/*
 * Registers the AdDashboard permissions with the security layer: the ServiceProvider annotation
 * makes the class findable in the NetBeans Lookup as an IPermissionProvider, and each
 * getPermissions call returns all four AdDashboardPermission constants.
 */
package de.telranix.pasw.energy.security.dashboard;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)
public class AdDashboardPermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        // A fresh HashSet on each call lets callers modify the result without affecting later
        // calls, and because enum constants are distinct, no entries collapse.
        final Set<IPermissionDescriptor> all = new HashSet<>();
        all.addAll(Arrays.asList(AdDashboardPermission.values()));
        return all;
    }

}
