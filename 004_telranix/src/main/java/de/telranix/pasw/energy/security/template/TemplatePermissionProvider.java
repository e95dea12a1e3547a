/*
 * Registers a permission provider through the NetBeans lookup service annotation, and that
 * provider reports every TemplatePermission constant.
 */
package de.telranix.pasw.energy.security.template;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)
public class TemplatePermissionProvider implements IPermissionProvider {

	@Override
	public Set<? extends IPermissionDescriptor> getPermissions() {
		// A new HashSet is built on each call, so callers get a mutable set of all four constants
		// that is separate from every other call's set.
		HashSet<IPermissionDescriptor> all = new HashSet<>();
		all.addAll(Arrays.asList(TemplatePermission.values()));
		return all;
	}
}
