/*
 * Gives data access to custom date metadata entries by binding the shared plugin-configuration DAO
 * base to this entity type and its table.
 */
package de.telranix.pasw.metadata.impl.entity.customMetadata.customDateMetadata;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.ICustomDateMetadataDao;
import de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata.IPersistedCustomDateMetadata;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class CustomDateMetadataDao extends AbstractPluginConfigDao<IPersistedCustomDateMetadata> implements ICustomDateMetadataDao
{
   private static final String TABLE_NAME = "customDateMetadatas";

   public CustomDateMetadataDao(IPluginConfiguration pc)
   {
      // Passes the concrete generated class, not the interface, so the base DAO gets a type
      // Jackson can build through the builder.
      super(pc, PersistedCustomDateMetadata.class, TABLE_NAME);
   }
}
