/*
 * DAO for persisted media that hands the plugin configuration, the generated PersistedMedium class
 * and its table name to the shared plugin-config DAO base.
 */
package de.telranix.pasw.metadata.impl.entity.medium;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.medium.IMediumDao;
import de.telranix.pasw.metadata.api.entity.medium.IPersistedMedium;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class MediumDao extends AbstractPluginConfigDao<IPersistedMedium> implements IMediumDao {
    /**
     * Table name passed to the base DAO for medium records.
     */
    private static final String TABLE_NAME = "mediums";

    public MediumDao( final IPluginConfiguration pc ) {
        super( pc, PersistedMedium.class, TABLE_NAME );
    }
}
