/*
 * Data access object for custom string metadata entries. It binds the shared plugin-config DAO
 * base to the generated PersistedCustomStringMetadata class and a fixed table name.
 */
package de.telranix.pasw.metadata.impl.entity.customMetadata.customStringMetadata;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.ICustomStringMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.IPersistedCustomStringMetadata;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class CustomStringMetadataDao extends AbstractPluginConfigDao<IPersistedCustomStringMetadata>
		implements ICustomStringMetadataDao {

	private static final String TABLE_NAME = "customStringMetadatas";

	public CustomStringMetadataDao(final IPluginConfiguration pc) {
		// The generated immutable class is passed to the base rather than the interface type
		// parameter, together with the table name.
		super(pc, PersistedCustomStringMetadata.class, TABLE_NAME);
	}
}
