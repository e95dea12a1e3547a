/*
 * Declares CREATE, READ and DELETE project permission descriptors under the prefix DeviceList,
 * e.g. DeviceList:DELETE. It also offers the refusal text for a denied creation.
 */
package de.telranix.pasw.devicesecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum DeviceListPermission implements IProjectPermissionDescriptor {
    
    CREATE(Bundle.DeviceList_CREATE()),
    READ(Bundle.DeviceList_READ()),
    DELETE(Bundle.DeviceList_DELETE());
    
    private static final String IDENTIFIER = "DeviceList";
    private String m_Description = "";
    
    DeviceListPermission() {
    }
    
    ;
    DeviceListPermission(String description) {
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
     * Calls the bundle afresh on every invocation, so this text follows the current locale. The
     * descriptions, by contrast, are fixed at class load.
     */
    public static String ErrorMsgDeviceCreationPermission() {
        return Bundle.DeviceList_CREATE_notGranted();
    }

}
