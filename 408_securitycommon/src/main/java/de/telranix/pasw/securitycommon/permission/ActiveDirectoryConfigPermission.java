/*
 * Defines the two permissions that guard the Active Directory configuration. Each builds the
 * string ActiveDirectoryConfig:NAME and carries a localized description. of() narrows a permission
 * to one user by appending that user's id.
 */
package de.telranix.pasw.securitycommon.permission;

import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

public enum ActiveDirectoryConfigPermission implements IPermissionDescriptor{
    
    READ(Bundle.AD_CONFIG_READ()),
    UPDATE(Bundle.AD_CONFIG_UPDATE());
    
    private static final String GLOBAL = "ActiveDirectoryConfig";
    
    private String m_Description = "";
    
    private ActiveDirectoryConfigPermission(){
        
    }
    
    private ActiveDirectoryConfigPermission(String description){
        m_Description = description;
    }

    @Override
    public String getPermission() {
        return String.format("%s:%s", GLOBAL, this.name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }
    
    /**
     * Example: UPDATE for a user with id 7 yields ActiveDirectoryConfig:UPDATE:7.
     */
    public IPermissionDescriptor of(IUser u){
        return new PermissionAugumentor.Append(this, String.valueOf(u.getId()));
    }
    
}
