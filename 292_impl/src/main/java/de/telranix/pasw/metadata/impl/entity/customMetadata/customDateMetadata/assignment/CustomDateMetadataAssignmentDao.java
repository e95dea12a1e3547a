/*
 * Gives data access to custom date metadata assignments by binding the shared plugin-configuration
 * DAO base to the assignment type. It stores them under their own table, kept apart from the
 * metadata definitions.
 */
package de.telranix.pasw.metadata.impl.entity.customMetadata.customDateMetadata.assignment;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.assignment.ICustomDateMetadataAssignmentDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.assignment.IPersistedCustomDateMetadataAssignment;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class CustomDateMetadataAssignmentDao extends AbstractPluginConfigDao<IPersistedCustomDateMetadataAssignment> implements ICustomDateMetadataAssignmentDao
{
   private static final String TABLE_NAME = "customDateMetadataAssignments";

   public CustomDateMetadataAssignmentDao(IPluginConfiguration pc)
   {
      // The base DAO receives the generated immutable class and the table name. Reads therefore
      // yield PersistedCustomDateMetadataAssignment instances typed as the interface.
      super(pc, PersistedCustomDateMetadataAssignment.class, TABLE_NAME);
   }

}
