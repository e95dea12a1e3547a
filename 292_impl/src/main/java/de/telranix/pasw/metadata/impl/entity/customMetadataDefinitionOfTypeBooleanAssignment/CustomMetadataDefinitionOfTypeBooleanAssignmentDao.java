/*
 * Stores boolean metadata definition assignments in their own namespaced plugin configuration and
 * leaves reads and writes to AbstractPluginConfigDao.
 */
package de.telranix.pasw.metadata.impl.entity.customMetadataDefinitionOfTypeBooleanAssignment;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBooleanAssignment.ICustomMetadataDefinitionOfTypeBooleanAssignmentDao;
import de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBooleanAssignment.IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class CustomMetadataDefinitionOfTypeBooleanAssignmentDao
		extends
			AbstractPluginConfigDao<IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment>
		implements
			ICustomMetadataDefinitionOfTypeBooleanAssignmentDao {

	/**
	 * Differs from the definition DAO's namespace, so assignments and definitions sit in separate
	 * configuration sections.
	 */
	private static final String NAMESPACE = "Metadata_CustomMetadataDefinitionOfTypeBooleanAssignment"; //$NON-NLS-1$

	public CustomMetadataDefinitionOfTypeBooleanAssignmentDao(IDatabase db) {
		// The configuration is looked up once at construction and paired with the concrete
		// generated class as the stored type.
		super(db.getPluginConfiguration(NAMESPACE),
				PersistedCustomMetadataDefinitionOfTypeBooleanAssignment.class);
	}
}
