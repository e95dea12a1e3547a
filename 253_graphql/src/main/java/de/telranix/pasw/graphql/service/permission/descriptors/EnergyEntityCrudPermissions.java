/*
 * Holds one descriptor per CRUD action for a single entity name; all four are built once in the
 * constructor, and each getter returns the same instance on every call.
 */
package de.telranix.pasw.graphql.service.permission.descriptors;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

public class EnergyEntityCrudPermissions implements IEnergyEntityCrudPermissions {

    private final IPermissionDescriptor READ_PERMISSION;
    private final IPermissionDescriptor CREATE_PERMISSION;
    private final IPermissionDescriptor UPDATE_PERMISSION;
    private final IPermissionDescriptor DELETE_PERMISSION;

    /**
     * Every descriptor gets the same entity name and differs only in its EPermissionType, so with
     * '*' the four strings share the prefix 'energy:*:' and differ in the last part.
     */
    public EnergyEntityCrudPermissions(String entity) {
        READ_PERMISSION = new EnergyEntityPermissionDescriptor(entity, EPermissionType.READ);
        CREATE_PERMISSION = new EnergyEntityPermissionDescriptor(entity, EPermissionType.CREATE);
        UPDATE_PERMISSION = new EnergyEntityPermissionDescriptor(entity, EPermissionType.UPDATE);
        DELETE_PERMISSION = new EnergyEntityPermissionDescriptor(entity, EPermissionType.DELETE);
    }

    @Override
    public IPermissionDescriptor getReadPermission() {
        return READ_PERMISSION;
    }

    @Override
    public IPermissionDescriptor getCreatePermission() {
        return CREATE_PERMISSION;
    }

    @Override
    public IPermissionDescriptor getUpdatePermission() {
        return UPDATE_PERMISSION;
    }

    @Override
    public IPermissionDescriptor getDeletePermission() {
        return DELETE_PERMISSION;
    }
}
