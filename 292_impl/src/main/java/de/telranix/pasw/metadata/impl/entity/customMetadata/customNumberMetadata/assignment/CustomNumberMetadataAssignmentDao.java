/*
 * Data-access object for custom number metadata assignments, made only from the
 * plugin-configuration DAO base. It uses its own table name, apart from the metadata definitions'
 * table.
 */
package de.telranix.pasw.metadata.impl.entity.customMetadata.customNumberMetadata.assignment;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.assignment.ICustomNumberMetadataAssignmentDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.assignment.IPersistedCustomNumberMetadataAssignment;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class CustomNumberMetadataAssignmentDao extends AbstractPluginConfigDao<IPersistedCustomNumberMetadataAssignment> implements ICustomNumberMetadataAssignmentDao
{
    private static final String TABLE_NAME = "customNumberMetadataAssignments";

    public CustomNumberMetadataAssignmentDao(IPluginConfiguration pc)
    {
        // Supplies the generated immutable class as the concrete type, so the base can build
        // instances of it.
        super(pc, PersistedCustomNumberMetadataAssignment.class, TABLE_NAME);
    }
}
