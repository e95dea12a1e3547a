/*
 * Declares a single READ project permission descriptor, with permission string DeviceSync:READ.
 * Its description is taken from the DeviceSync.READ bundle key when the enum first loads.
 */
package de.telranix.pasw.devicesecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum DeviceSyncPermission implements IProjectPermissionDescriptor {
    
    READ(Bundle.DeviceSync_READ());
    
    private static final String IDENTIFIER = "DeviceSync";
    private String m_Description = "";
    
    DeviceSyncPermission() {
    }
    
    ;
    DeviceSyncPermission(String description) {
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
