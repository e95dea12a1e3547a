/*
 * Supplies the permission catalogue by copying every WebPermission constant into a new HashSet, so
 * each call returns a separate set.
 */
package de.telranix.pasw.adminpermissions;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class WebAdminPermissionProvider implements IPermissionProvider {

  public Set<? extends IPermissionDescriptor> getPermissions() {

    HashSet<IPermissionDescriptor> all = new HashSet<IPermissionDescriptor>();
    // values() yields both constants, so the set always holds exactly two descriptors.
    all.addAll(Arrays.asList(WebPermission.values()));
    return all;
  }
}
