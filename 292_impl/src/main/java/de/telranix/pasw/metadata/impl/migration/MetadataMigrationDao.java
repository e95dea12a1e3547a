/*
 * Migration-record DAO that binds PersistedMetadataMigration to its table through
 * AbstractPluginConfigDao.
 */
package de.telranix.pasw.metadata.impl.migration;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class MetadataMigrationDao extends AbstractPluginConfigDao<IPersistedMetadataMigration> implements IMetadataMigrationDao {

	private static final String TABLE_NAME = "metadataMigrations";

	public MetadataMigrationDao(IPluginConfiguration pluginConfig) {
		// A record read through Jackson as this class is rebuilt by its builder, so a missing
		// required attribute raises IllegalStateException.
		super(pluginConfig, PersistedMetadataMigration.class, TABLE_NAME);
	}

}
