/*
 * Registers the device list permissions in the NetBeans Lookup as an IPermissionProvider.
 */
package de.telranix.pasw.energy.security.devicelist;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Liefert alle Berechtigungen für den Zugriff auf die Geräteliste
 */
@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)
public class DeviceListPermissionProvider implements IPermissionProvider {

   @Override
   public Set<? extends IPermissionDescriptor> getPermissions() {
      // Each call copies all enum constants into a new set, so callers own the result.
      return new HashSet<>(Arrays.asList(DeviceListPermission.values()));
   }
}
