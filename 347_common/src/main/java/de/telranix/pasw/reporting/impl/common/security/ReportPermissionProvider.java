/*
 * Registers with the NetBeans lookup a permission provider that gathers every constant of the
 * report, report file and report scheduler permission enums into one set.
 */
package de.telranix.pasw.reporting.impl.common.security;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
@ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)

public class ReportPermissionProvider
        implements IPermissionProvider
{

  @Override
  public Set<? extends IPermissionDescriptor> getPermissions()
  {
    // A new set is built on each call, so callers never share one instance; constants of different
    // enums are distinct objects, so none replaces another.
    HashSet<IPermissionDescriptor> all = new HashSet<>();
    all.addAll(Arrays.asList(ReportPermission.values()));
    all.addAll(Arrays.asList(ReportFilePermission.values()));
    all.addAll(Arrays.asList(ReportSchedulerPermission.values()));
    return all;
  }

}
