/*
 * Declares one UPDATE project permission descriptor, with permission string DeviceUpgrade:UPDATE.
 * Its localized description is the DeviceUpgrade.UPDATE bundle text, fetched once when the enum
 * class initializes.
 */
package de.telranix.pasw.devicesecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum DeviceUpgradePermission implements IProjectPermissionDescriptor {
    
    UPDATE(Bundle.DeviceUpgrade_UPDATE());
    
    private static final String IDENTIFIER = "DeviceUpgrade";
    private String m_Description = "";
    
    DeviceUpgradePermission() {
    }
    
    ;
    DeviceUpgradePermission(String description) {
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
