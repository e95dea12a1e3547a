/*
 * Registers the e-mail configuration permission in the NetBeans Lookup and hands it out in a new
 * set on each call.
 */
package de.telranix.pasw.energy.security.email;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.HashSet;
import java.util.Set;

/**
 * Liefert alle Berechtigungen für den Zugriff auf die Email Konfiguration
 */
@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)
public class EmailConfigurationPermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        HashSet<IPermissionDescriptor> all = new HashSet<>();

        // A new instance is created on each call, and since equals is not overridden, instances
        // from separate calls do not compare equal.
        all.add(new EmailConfigurationPermission());
        return all;
    }
   
}
