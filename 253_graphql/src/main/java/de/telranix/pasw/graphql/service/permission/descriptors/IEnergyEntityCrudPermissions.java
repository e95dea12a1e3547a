/*
 * Read, create, update and delete descriptors for one energy entity, as consumed by
 * PermissionService's energy checks.
 */
package de.telranix.pasw.graphql.service.permission.descriptors;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

public interface IEnergyEntityCrudPermissions {

    IPermissionDescriptor getReadPermission();

    IPermissionDescriptor getCreatePermission();

    IPermissionDescriptor getUpdatePermission();

    IPermissionDescriptor getDeletePermission();
}
