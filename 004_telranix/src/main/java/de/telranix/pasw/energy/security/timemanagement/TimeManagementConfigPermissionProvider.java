/*
 * Registers, through the lookup service annotation, a permission provider that reports every
 * TimeManagementConfigPermission constant.
 */
package de.telranix.pasw.energy.security.timemanagement;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.EnumSet;
import java.util.Set;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)
public class TimeManagementConfigPermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        // EnumSet.allOf builds a new set holding all four constants in declaration order on each
        // call.
        return EnumSet.allOf(TimeManagementConfigPermission.class);
    }
}
