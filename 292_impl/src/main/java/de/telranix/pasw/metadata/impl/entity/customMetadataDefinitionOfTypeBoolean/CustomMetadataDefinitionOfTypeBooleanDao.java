/*
 * Stores boolean custom metadata definitions in a namespaced plugin configuration of the database,
 * while AbstractPluginConfigDao does all the storage work.
 */
package de.telranix.pasw.metadata.impl.entity.customMetadataDefinitionOfTypeBoolean;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBoolean.ICustomMetadataDefinitionOfTypeBooleanDao;
import de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBoolean.IPersistedCustomMetadataDefinitionOfTypeBoolean;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class CustomMetadataDefinitionOfTypeBooleanDao
		extends AbstractPluginConfigDao<IPersistedCustomMetadataDefinitionOfTypeBoolean>
		implements
			ICustomMetadataDefinitionOfTypeBooleanDao {

	/**
	 * Selects the configuration section; the assignment DAO uses a different string, which keeps
	 * the two entity kinds apart.
	 */
	private static final String NAMESPACE = "Metadata_CustomMetadataDefinitionOfTypeBoolean"; //$NON-NLS-1$

	public CustomMetadataDefinitionOfTypeBooleanDao(IDatabase db) {
		// The concrete generated class, not the interface, is passed as the stored type.
		super(db.getPluginConfiguration(NAMESPACE),
				PersistedCustomMetadataDefinitionOfTypeBoolean.class);
	}
}
