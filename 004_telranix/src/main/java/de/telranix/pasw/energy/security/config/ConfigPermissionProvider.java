/*
 * Exposes the configuration permissions through the NetBeans Lookup: the ServiceProvider
 * annotation registers the class as an IPermissionProvider, and getPermissions collects all four
 * ConfigPermission constants into a fresh set.
 */
package de.telranix.pasw.energy.security.config;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)
public class ConfigPermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        // The set is typed to the descriptor interface to match the return type, and a new set on
        // each call keeps one caller's changes from reaching another.
        final Set<IPermissionDescriptor> all = new HashSet<>();
        all.addAll(Arrays.asList(ConfigPermission.values()));
        return all;
    }

}
