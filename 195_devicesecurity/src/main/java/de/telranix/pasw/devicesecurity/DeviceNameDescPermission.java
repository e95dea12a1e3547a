/*
 * Declares a single UPDATE project permission descriptor, whose permission string is
 * DeviceNameDesc:UPDATE. It also exposes the localized refusal text from key
 * DeviceNameDesc.UPDATE.notGranted.
 */
package de.telranix.pasw.devicesecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum DeviceNameDescPermission implements IProjectPermissionDescriptor {
    
    UPDATE(Bundle.DeviceNameDesc_UPDATE());
    
    private static final String IDENTIFIER = "DeviceNameDesc";
    private String m_Description = "";
    
    DeviceNameDescPermission() {
    }
    
    ;
DeviceNameDescPermission(String description) {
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

    /**
     * Performs a new bundle lookup on every call, so a missing key throws here rather than at
     * class load.
     */
    public static String ErrorMsgDeviceNameDescPermission() {
        return Bundle.DeviceNameDesc_UPDATE_notGranted();
    }
}
