package de.telranix.pasw.energy.security.spi;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

/**
 * Interface representing an energy permission object. The crud value will grant the
 * {@code CRUD [create, read, update, delete]} rights for this permission
 *
 */
public interface IEnergyPermissionDescriptorCRUD extends IPermissionDescriptor, de.telranix.pasw.energy.api.spi.IEnergyPermissionDescriptorCRUD {

    /**
     * @return The permissions CRUD - [create, read, update, delete]
     */
    String getCRUD();

}
