/*
 * Registered as a lookup service provider that reports every AppmaPermission constant to the
 * permission system.
 */
package de.telranix.pasw.gema.impl.app.impl.permission;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.collect.Sets;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Set;
@ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)

public class AppmaPermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        // Returns a new mutable set on each call, so callers cannot change the enum's own values.
        return Sets.newHashSet(AppmaPermission.values());
    }
}
