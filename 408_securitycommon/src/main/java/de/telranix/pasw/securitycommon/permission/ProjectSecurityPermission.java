/*
 * A single permission, ProjectSec:DELETE, marked as project-dependent through
 * IProjectPermissionDescriptor. SecurityPermissionCheckHelper therefore wraps it per project
 * before checking.
 */
package de.telranix.pasw.securitycommon.permission;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum ProjectSecurityPermission implements IProjectPermissionDescriptor{
    DELETE(Bundle.PROJ_SEC_DELETE());
    
    private static final String GLOBAL = "ProjectSec";
    
    private String m_Description = "";
    
    private ProjectSecurityPermission(){
        
    }
    
    private ProjectSecurityPermission(String description){
        m_Description = description;
    }
    @Override
    public String getPermission() {
        // This is the plain string without a project. The PROJECTS:directory: prefix is added only
        // by the wrapper.
        return String.format("%s:%s", GLOBAL,this.name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }
    
}
