/*
 * Registers a permission provider through the lookup service annotation, and that provider reports
 * both TemplatesPermission constants.
 */
package de.telranix.pasw.energy.security.templates;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)
public class TemplatesPermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        // Each call builds a new HashSet, typed as IPermissionDescriptor, that holds READ and
        // UPDATE.
        HashSet<IPermissionDescriptor> all = new HashSet<>();
        all.addAll(Arrays.asList(TemplatesPermission.values()));
        return all;
    }
}
