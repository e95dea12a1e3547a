/*
 * Registers in the lookup one provider for the general security permissions. It collects every
 * constant of the project-bind, project-security, user-password, user-list and user-details enums,
 * plus the admin wildcard.
 */
package de.telranix.pasw.securitycommon.permission;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;
import org.openide.util.lookup.ServiceProvider;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

@ServiceProvider(service = IPermissionProvider.class)
public class Provider implements IPermissionProvider{
    
    
    
    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        
        // Builds a new set per call. The Active Directory permissions come from their own
        // provider, not this one.
        HashSet<IPermissionDescriptor> all = new HashSet<>();
        all.addAll(EnumSet.allOf(ProjectBindPermission.class));
        all.addAll(EnumSet.allOf(ProjectSecurityPermission.class));
        all.addAll(EnumSet.allOf(UserPasswordSecurityPermission.class));
        all.addAll(EnumSet.allOf(UserListPermission.class));
        all.addAll(EnumSet.allOf(UserDetailsPermission.class));
        all.add(AdminPermission.SINGLETON);
        
        return all;
    }
    
}
