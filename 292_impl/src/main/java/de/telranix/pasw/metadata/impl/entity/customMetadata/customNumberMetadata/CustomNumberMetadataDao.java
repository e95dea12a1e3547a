/*
 * Data-access object for custom number metadata, made only from the plugin-configuration DAO base.
 * The constructor hands the base the generated immutable class and its own table name.
 */
package de.telranix.pasw.metadata.impl.entity.customMetadata.customNumberMetadata;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.ICustomNumberMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.IPersistedCustomNumberMetadata;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class CustomNumberMetadataDao extends AbstractPluginConfigDao<IPersistedCustomNumberMetadata> implements ICustomNumberMetadataDao
{
    private static final String TABLE_NAME = "customNumberMetadatas";

    public CustomNumberMetadataDao(IPluginConfiguration pc)
    {
        // The concrete generated class is passed, not the interface, so the base works with
        // PersistedCustomNumberMetadata.
        super(pc, PersistedCustomNumberMetadata.class, TABLE_NAME);
    }
}
