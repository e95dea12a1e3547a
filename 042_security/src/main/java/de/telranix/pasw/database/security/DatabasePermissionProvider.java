/*
 * Publishes the database permissions to the security framework. The ServiceProvider annotation
 * registers the class in the NetBeans global lookup, and each call to getPermissions merges the
 * constants of the five permission enums into one set.
 */
package de.telranix.pasw.database.security;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Liefert alle Berechtigungen innerhalb des Moduls.
 */
@ServiceProvider(service = de.telranix.pasw.security.spi.permissions.IPermissionProvider.class)
public class DatabasePermissionProvider implements IPermissionProvider {

        @Override
        public Set<? extends IPermissionDescriptor> getPermissions() {

                final HashSet<IPermissionDescriptor> lld_ReturnValue;

                // Each call builds a new set, so callers can change the result without affecting
                // later calls. Enum constants compare by identity, so the five UPDATE constants
                // stay distinct and the set holds five entries in no guaranteed order.
                lld_ReturnValue = new HashSet<IPermissionDescriptor>();
                lld_ReturnValue.addAll(Arrays.asList(DatabaseOptimizePermission.values()));
                lld_ReturnValue.addAll(Arrays.asList(DatabaseConfigurePermission.values()));
                lld_ReturnValue.addAll(Arrays.asList(DatabaseImportPermission.values()));
                lld_ReturnValue.addAll(Arrays.asList(DatabaseManageDataPermission.values()));
                lld_ReturnValue.addAll(Arrays.asList(DatabaseMigrationPermission.values()));

                return lld_ReturnValue;
        }
}
