/*
 * Enumerates app-management permissions, each producing an identifier of the fixed prefix and its
 * constant name, plus a description fetched lazily from a supplier.
 */
package de.telranix.pasw.gema.impl.app.impl.permission;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.util.function.Supplier;

public enum AppmaPermission implements IPermissionDescriptor {
  
     UPDATE(Bundle::AppManagement_UPDATE);
    
    private static final String IDENTIFIER = "AppManagement";

    private final Supplier<String> m_Description;

    
    private AppmaPermission(final Supplier<String> description) {
        m_Description = description;
    }

    
    @Override
    public String getPermission() {
        // For UPDATE this yields "AppManagement:UPDATE".
        return IDENTIFIER + ':' + name();
    }

    
    @Override
    public String getDescription() {
        return m_Description.get();
    }
}
