/*
 * Gives the permission framework every constant of both export permission enums as one set.
 */
package de.telranix.pasw.exports.impl.common.security;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ExportPermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        // A new set is built on every call, so a caller that changes the returned set does not
        // affect later calls.
        final HashSet<IPermissionDescriptor> permissions = new HashSet<IPermissionDescriptor>();

        permissions.addAll(Arrays.asList(ExportPermission.values()));
        // The two enums use different prefixes, so "Export:CREATE" and
        // "ExportScheduler:Schedule_CREATE" stay distinct.
        permissions.addAll(Arrays.asList(ExportSchedulerPermission.values()));

        return permissions;
    }

}
