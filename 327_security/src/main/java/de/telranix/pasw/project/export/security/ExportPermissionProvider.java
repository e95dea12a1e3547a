/*
 * Gathers the constants of both export permission enums into one set returned to the permission
 * framework.
 */
package de.telranix.pasw.project.export.security;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Provides export and export scheduler permissions.
 */
public class ExportPermissionProvider implements IPermissionProvider {

    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        HashSet<IPermissionDescriptor> all = new HashSet<IPermissionDescriptor>();
        // Constants of the two enums never collide, since their permission strings carry different
        // prefixes, for example "Export:READ" versus "ExportScheduler:Schedule_READ".
        all.addAll(Arrays.asList(ExportPermission.values()));
        all.addAll(Arrays.asList(ExportSchedulerPermission.values()));
        return all;
    }
}
