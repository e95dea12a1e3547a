/*
 * Publishes the report permissions as an IPermissionProvider service through the NetBeans lookup.
 * Every ReportsPermission constant is handed to whoever queries the service.
 */
package de.telranix.pasw.energy.security.reports;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Permissions for reports
 */
@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)
public class ReportsPermissionProvider implements IPermissionProvider {

	@Override
	public Set<? extends IPermissionDescriptor> getPermissions() {
		final HashSet<IPermissionDescriptor> all = new HashSet<>();
		// A new set is filled on each call, so callers may modify it without affecting other
		// callers.
		all.addAll(Arrays.asList(ReportsPermission.values()));
		return all;
	}
}
