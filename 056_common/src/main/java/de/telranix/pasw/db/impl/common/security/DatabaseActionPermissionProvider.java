package de.telranix.pasw.db.impl.common.security;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Provides the database action, database action scheduler and project import/export permissions.
 *
 * @see IPermissionProvider
 */
@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)
public class DatabaseActionPermissionProvider implements IPermissionProvider {

    /**
     * @return All values of {@link DatabaseActionPermission}, {@link DatabaseActionSchedulerPermission} and
     * {@link ProjectImportExportPermission}.
     */
    @Override
    public Set<? extends IPermissionDescriptor> getPermissions() {
        // A new set on every call. Constants of different enums are never equal, so all nine
        // entries remain, even CREATE from two enums.
        HashSet<IPermissionDescriptor> all = new HashSet<>();
        all.addAll(Arrays.asList(DatabaseActionPermission.values()));
        all.addAll(Arrays.asList(DatabaseActionSchedulerPermission.values()));
        all.addAll(Arrays.asList(ProjectImportExportPermission.values()));
        
        return all;
    }
}
