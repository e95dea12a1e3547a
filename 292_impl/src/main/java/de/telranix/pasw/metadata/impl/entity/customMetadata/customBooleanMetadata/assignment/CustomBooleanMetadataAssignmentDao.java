/*
 * Binds boolean metadata assignments to their own table by passing the shared base DAO the plugin
 * configuration, the generated immutable class and the table name.
 */
package de.telranix.pasw.metadata.impl.entity.customMetadata.customBooleanMetadata.assignment;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.assignment.ICustomBooleanMetadataAssignmentDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.assignment.IPersistedCustomBooleanMetadataAssignment;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class CustomBooleanMetadataAssignmentDao extends AbstractPluginConfigDao<IPersistedCustomBooleanMetadataAssignment> implements
  ICustomBooleanMetadataAssignmentDao {

    private final static String TABLE_NAME = "customBooleanMetadataAssignments";

    public CustomBooleanMetadataAssignmentDao(final IPluginConfiguration pc) {
        // The concrete generated class is passed here, since an interface type cannot be
        // instantiated.
        super(pc, PersistedCustomBooleanMetadataAssignment.class, TABLE_NAME);
    }
}
