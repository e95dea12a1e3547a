/*
 * Publishes the AD template permissions as an IPermissionProvider service via the NetBeans lookup.
 * Each query returns all AdTemplatesPermission constants.
 */
package de.telranix.pasw.energy.security.template;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Permissions for AD Templates
 */
@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)
public class AdTemplatePermissionProvider implements IPermissionProvider {

	@Override
	public Set<? extends IPermissionDescriptor> getPermissions() {
		final HashSet<IPermissionDescriptor> all = new HashSet<>();
		// A fresh HashSet is returned on every call, so changes a caller makes to it do not carry
		// over to later calls.
		all.addAll (Arrays.asList(AdTemplatesPermission.values()));
		return all;
	}
}
