/*
 * Publishes the report permissions to the security SPI by merging every constant of the three
 * report permission enums into one set.
 */
package de.telranix.pasw.reportssecurity;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ReportPermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        // A new set is built on each call. Same-named constants such as READ stay separate entries
        // because they belong to different enums.
        final HashSet<IPermissionDescriptor> all = new HashSet<>();
        all.addAll(Arrays.asList(ReportPermission.values()));
        all.addAll(Arrays.asList(ReportFilePermission.values()));
        all.addAll(Arrays.asList(ReportSchedulerPermission.values()));
        return all;
    }

}
