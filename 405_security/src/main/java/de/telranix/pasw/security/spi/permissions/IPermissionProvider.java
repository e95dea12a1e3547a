/*
 * Supplies permission descriptors as a set of any descriptor subtype.
 */
package de.telranix.pasw.security.spi.permissions;

import java.util.Set;

public interface IPermissionProvider
{
	public Set<? extends IPermissionDescriptor> getPermissions();
}
