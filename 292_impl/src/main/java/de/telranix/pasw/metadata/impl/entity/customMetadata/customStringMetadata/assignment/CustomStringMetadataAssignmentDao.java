/*
 * Data access object for custom string metadata assignments. It binds the shared plugin-config DAO
 * base to the generated PersistedCustomStringMetadataAssignment class and its own table name.
 */
package de.telranix.pasw.metadata.impl.entity.customMetadata.customStringMetadata.assignment;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.assignment.ICustomStringMetadataAssignmentDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.assignment.IPersistedCustomStringMetadataAssignment;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class CustomStringMetadataAssignmentDao
		extends AbstractPluginConfigDao<IPersistedCustomStringMetadataAssignment>
		implements ICustomStringMetadataAssignmentDao {

	/**
	 * This name is kept separate from the metadata DAO's table, so assignments and metadata
	 * entries are stored apart.
	 */
	private static final String TABLE_NAME = "customStringMetadataAssignments";

	public CustomStringMetadataAssignmentDao(final IPluginConfiguration pc) {
		super(pc, PersistedCustomStringMetadataAssignment.class, TABLE_NAME);
	}
}
