/*
 * Exposes the permission descriptors a component provides, returned as an array.
 */
package de.telranix.pasw.energy.api.permissions;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

public interface IPermissionsAccessor {

    IPermissionDescriptor[] getProvidedPermissions();

}
