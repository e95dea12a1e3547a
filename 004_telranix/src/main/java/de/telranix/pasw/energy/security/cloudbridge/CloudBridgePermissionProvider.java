/*
 * Publishes the cloud bridge permissions to the security layer: the NetBeans ServiceProvider
 * annotation registers the class in the global Lookup as an IPermissionProvider, and each call
 * returns every CloudBridgePermission constant.
 */
package de.telranix.pasw.energy.security.cloudbridge;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)
public class CloudBridgePermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        // A new mutable set is built on each call, so a caller that changes it does not affect
        // other callers.
        return new HashSet<>(Arrays.asList(CloudBridgePermission.values()));
    }

}
