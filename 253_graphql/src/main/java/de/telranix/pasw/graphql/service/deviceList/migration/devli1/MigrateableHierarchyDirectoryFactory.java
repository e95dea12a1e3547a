/*
 * Converts a legacy folder into a migrateable hierarchy directory, keeping its id, name, root
 * flag, parent folder id and sibling position, and translating the old owner id through
 * DataConverter, which may throw SecurityRealmException.
 */
package de.telranix.pasw.graphql.service.deviceList.migration.devli1;

import de.telranix.pasw.graphql.service.deviceList.migration.devli1.migrateableObjects.IMigrateableHierarchyDirectory;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.migrateableObjects.MigrateableHierarchyDirectory;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.IFolder;
import de.telranix.pasw.security.exceptions.SecurityRealmException;

abstract class MigrateableHierarchyDirectoryFactory {

    static IMigrateableHierarchyDirectory createFromFolder(final IFolder iFolder) throws SecurityRealmException {
        return MigrateableHierarchyDirectory.builder()
                .id(iFolder.id())
                .name(iFolder.name())
                .createdByUserId(DataConverter.getNewUserIdByOldUserId(iFolder.userId()))
                .isRoot(iFolder.isRoot())
                .oldParentFolderId(iFolder.assignedFolderId())
                .position(iFolder.positionWithinSiblings())
                .build();
    }

}
