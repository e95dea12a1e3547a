/*
 * A single permission whose string is the bare wildcard "*", paired with a localized description
 * for the administrator permission.
 */
package de.telranix.pasw.securitycommon.permission;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

public enum AdminPermission implements IPermissionDescriptor {
    
    SINGLETON;
    
    @Override
    public String getPermission() {
        return "*";
    }

    @Override
    public String getDescription() {
        return Bundle.AdminPermission();
    }
    
}
