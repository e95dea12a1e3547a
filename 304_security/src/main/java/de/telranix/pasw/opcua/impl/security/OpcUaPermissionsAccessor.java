package de.telranix.pasw.opcua.impl.security;

import de.telranix.pasw.energy.api.permissions.IPermissionsAccessor;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

/**
 * Enables access from outside the module to provided permissions
 */
public class OpcUaPermissionsAccessor implements IPermissionsAccessor {

	@Override
	public IPermissionDescriptor[] getProvidedPermissions() {
		// values() returns a fresh array copy each call, so writes by callers never reach the
		// enum.
		return OpcUaConfigurationPermission.values();
	}
}
