package de.telranix.pasw.energy.api.spi;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

/**
 * Same shape as IEnergyPermissionDescriptorCRUD but a separate type, so neither can be passed
 * where the other is expected.
 */
public interface IServerPermissionDescriptorCRUD extends IPermissionDescriptor {

  /**
   * @return the CRUD value of this permission descriptor
   */
  String getCRUD();

}
