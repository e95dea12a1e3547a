/*
 * Permissions for creating users and reading the user list. Each builds UserList:NAME and carries
 * a localized description. of() appends a user's id in the same way as the other user permissions.
 */
package de.telranix.pasw.securitycommon.permission;

import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

public enum UserListPermission implements IPermissionDescriptor{
    
    // Diese Berechtigungen werden für einzelne user verwendet
    CREATE(Bundle.USER_LIST_CREATE()),
    READ(Bundle.USER_LIST_READ());
    
    private static final String GLOBAL = "UserList";
    
    private String m_Description = "";
    
    private UserListPermission(){
        
    }
    
    private UserListPermission(String description){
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
     * String.valueOf turns the id into text. For id 3, READ becomes UserList:READ:3.
     */
    public IPermissionDescriptor of(IUser u){
        return new PermissionAugumentor.Append(this, String.valueOf(u.getId()));
    }

}
