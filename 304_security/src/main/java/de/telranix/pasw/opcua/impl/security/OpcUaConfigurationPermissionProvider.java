/*
 * Supplies the security layer with all four OpcUaConfigurationPermission constants (CREATE, READ,
 * UPDATE, DELETE) as descriptors in a new set on each call.
 */
package de.telranix.pasw.opcua.impl.security;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * This class provides the descriptions of permission built into the OpcUa
 * module
 */
public class OpcUaConfigurationPermissionProvider implements IPermissionProvider {

	@Override
	public Set<? extends IPermissionDescriptor> getPermissions() {
		Set<IPermissionDescriptor> permissions = new HashSet<>();
		// Building a fresh HashSet means callers who modify the result leave the enum values
		// untouched.
		permissions.addAll(Arrays.asList(OpcUaConfigurationPermission.values()));
		return permissions;
	}
}
