package de.telranix.pasw.energy.security.spi;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

/**
 * Interface representing a server permission object. The crud value will
 * grant the {@code CRUD [create, read, update, delete]} rights for this
 * permission
 *
 *
 */
public interface IServerPermissionDescriptorCRUD extends IPermissionDescriptor {

    /**
     * @return The permissions CRUD - [create, read, update, delete]
     */
    public String getCRUD();


}
