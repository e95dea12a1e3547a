/*
 * Registers, through the lookup service annotation, a permission provider that reports all four
 * UserEditorPermission constants.
 */
package de.telranix.pasw.energy.security.usereditor;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)
public class UserEditorPermissionProvider implements IPermissionProvider {

	@Override
	public Set<? extends IPermissionDescriptor> getPermissions() {
		// Each call builds a new mutable HashSet, so callers that change it cannot affect later
		// results.
		HashSet<IPermissionDescriptor> all = new HashSet<>();
		all.addAll(Arrays.asList(UserEditorPermission.values()));
		return all;
	}
}
