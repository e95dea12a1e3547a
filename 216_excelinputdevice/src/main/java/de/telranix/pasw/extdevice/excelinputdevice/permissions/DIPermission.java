/*
 * Defines four CRUD project permissions. Each has a localized description from the bundle and is
 * identified by the DI prefix plus its constant name.
 */
package de.telranix.pasw.extdevice.excelinputdevice.permissions;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum DIPermission implements IProjectPermissionDescriptor {
    
    CREATE(Bundle.DI_CREATE()), 
    READ(Bundle.DI_READ()), 
    UPDATE(Bundle.DI_UPDATE()), 
    DELETE(Bundle.DI_DELETE());
    
    private static final String IDENTIFIER = "DI";
    
    private String m_Description = "";

    private DIPermission() {
        
    }
    
    private DIPermission(String description) {
        this.m_Description = description;
    }
    
    @Override
    public String getPermission() {
        // READ yields "DI:READ"; because name() is used, renaming a constant changes its
        // permission string.
        return String.format("%s:%s", IDENTIFIER, super.name());
    }

    @Override
    public String getDescription() {
        return this.m_Description;
    }

}
