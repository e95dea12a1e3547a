/*
 * Permissions for reading, updating and deleting individual users. Each builds UserEdit:NAME and
 * carries a localized description. of() narrows a permission to a specific user by appending the
 * user's id, so checks can be made per user.
 */
package de.telranix.pasw.securitycommon.permission;

import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

public enum UserDetailsPermission implements IPermissionDescriptor{
    
    // Diese Berechtigungen werden für einzelne user verwendet
    READ(Bundle.USER_EDIT_READ()),
    UPDATE(Bundle.USER_EDIT_UPDATE()),
    DELETE(Bundle.USER_EDIT_DELETE());
    
    private static final String GLOBAL = "UserEdit";
    
    private String m_Description = "";
    
    private UserDetailsPermission(){
        
    }
    
    private UserDetailsPermission(String description){
        m_Description = description;
    }
    @Override
    public String getPermission() {
        return String.format("%s:%s", GLOBAL,this.name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }    
    
    /**
     * Example: DELETE for user id 42 gives UserEdit:DELETE:42. The check helper's result maps
     * report it back as UserEdit:DELETE.
     */
    public IPermissionDescriptor of(IUser u){
        return new PermissionAugumentor.Append(this, String.valueOf(u.getId()));
    }
    
}
