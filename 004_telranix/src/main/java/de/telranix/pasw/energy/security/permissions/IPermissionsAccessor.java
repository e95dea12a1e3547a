/*
 * Declares one accessor that returns an array of permission descriptors.
 */
package de.telranix.pasw.energy.security.permissions;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

public interface IPermissionsAccessor {
    public IPermissionDescriptor[] getProvidedPermissions();
}
