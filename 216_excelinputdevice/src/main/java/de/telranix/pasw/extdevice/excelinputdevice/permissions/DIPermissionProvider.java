/*
 * Registered with @ServiceProvider, so the default Lookup can find it as an IPermissionProvider.
 * Each call returns a new set holding all four DIPermission constants.
 */
package de.telranix.pasw.extdevice.excelinputdevice.permissions;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
@ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)

public class DIPermissionProvider implements IPermissionProvider{

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        // A new set per call, so one caller changing it does not affect another.
        HashSet<IPermissionDescriptor> all = new HashSet<>();
        all.addAll(Arrays.asList(DIPermission.values()));
        return all;
    }
    
}
