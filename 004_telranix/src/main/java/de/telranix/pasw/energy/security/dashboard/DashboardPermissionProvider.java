/*
 * Publishes the dashboard permissions to the security framework. The ServiceProvider annotation
 * registers this class in the NetBeans Lookup, and getPermissions reports every
 * DashboardPermission constant.
 */
package de.telranix.pasw.energy.security.dashboard;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)
public class DashboardPermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        // A fresh set is built on each call, so one caller's changes never reach another, and its
        // iteration order is not fixed.
        final HashSet<IPermissionDescriptor> all = new HashSet<>();
        all.addAll(Arrays.asList(DashboardPermission.values()));
        return all;
    }
}
