package de.telranix.pasw.energy.api.spi;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

/**
 * ISecurityHelperProvider.getPermissions turns an array of these into one string.
 */
public interface IEnergyPermissionDescriptorCRUD extends IPermissionDescriptor {
  
    /**
     * @return the CRUD value of this permission descriptor
     */
    String getCRUD();
    
  
}
