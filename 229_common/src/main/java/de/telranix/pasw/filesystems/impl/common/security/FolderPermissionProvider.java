package de.telranix.pasw.filesystems.impl.common.security;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import org.openide.util.lookup.ServiceProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * This provider collects and provides all default folder permissions.
 * <br>To register this provider simply annotate it with {@code @ServiceProvider(service = IPermissionProvider.class)}
 */
@ServiceProvider(service = IPermissionProvider.class)
public class FolderPermissionProvider implements IPermissionProvider {

	@Override
	public Set<? extends IPermissionDescriptor> getPermissions() {
		// A new set on every call, holding all four constants, so callers may modify it without
		// affecting other callers.
		final Set<IPermissionDescriptor> permissions = new HashSet<>();
		permissions.addAll(Arrays.asList(FolderPermission.values()));
		return permissions;
	}
}
