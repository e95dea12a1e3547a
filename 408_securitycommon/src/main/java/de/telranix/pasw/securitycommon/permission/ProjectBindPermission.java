/*
 * A single permission, ProjectBind:CREATE, with a localized description. Unlike the user
 * permissions it has no per-user variant. Provider registers it together with the other security
 * permissions.
 */
package de.telranix.pasw.securitycommon.permission;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

public enum ProjectBindPermission implements IPermissionDescriptor{
    CREATE(Bundle.PROJECT_BIND_CREATE());
    

    private static final String GLOBAL = "ProjectBind";
    
    private String m_Description = "";
    
    private ProjectBindPermission(){
        
    }
    
    private ProjectBindPermission(String description){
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
    
}
