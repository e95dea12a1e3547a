/*
 * Provides data access for custom boolean metadata by passing the plugin configuration, the
 * concrete class PersistedCustomBooleanMetadata and a fixed table name to AbstractPluginConfigDao.
 */
package de.telranix.pasw.metadata.impl.entity.customMetadata.customBooleanMetadata;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.ICustomBooleanMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.IPersistedCustomBooleanMetadata;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class CustomBooleanMetadataDao extends AbstractPluginConfigDao<IPersistedCustomBooleanMetadata>
        implements ICustomBooleanMetadataDao {

    /**
     * The table these records are stored under. Changing it points this DAO at a different table.
     */
    private static final String TABLE_NAME = "customBooleanMetadatas";

    public CustomBooleanMetadataDao(IPluginConfiguration pc) {
        super(pc, PersistedCustomBooleanMetadata.class, TABLE_NAME);
    }

}
