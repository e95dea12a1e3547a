/*
 * Declares four project permission descriptors, CREATE, READ, UPDATE and DELETE, under the prefix
 * DeviceSyncTimeplan. CREATE, for example, yields DeviceSyncTimeplan:CREATE. Descriptions come
 * from the matching DeviceSyncTimeplan bundle keys at class load.
 */
package de.telranix.pasw.devicesecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum DeviceSyncTimeplanPermission implements IProjectPermissionDescriptor {
    
    CREATE(Bundle.DeviceSyncTimeplan_CREATE()),
    READ(Bundle.DeviceSyncTimeplan_READ()),
    UPDATE(Bundle.DeviceSyncTimeplan_UPDATE()),
    DELETE(Bundle.DeviceSyncTimeplan_DELETE());
    
    private static final String IDENTIFIER = "DeviceSyncTimeplan";
    private String m_Description = "";
    
    DeviceSyncTimeplanPermission() {
    }
    
    ;
    DeviceSyncTimeplanPermission(String description) {
        this.m_Description = description;
    }
    
    @Override
    public String getPermission() {
        
        return String.format("%s:%s", IDENTIFIER, name());
        
    }
    
    @Override
    public String getDescription() {
        return m_Description;
        
    }
    
}
