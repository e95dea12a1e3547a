/*
 * Stores regex device filter metadata in the plugin configuration under the deviceRegexFilterMetas
 * table, taking all data access from AbstractPluginConfigDao.
 */
package de.telranix.pasw.metadata.impl.entity.deviceFilter.deviceRegexFilterMeta;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.deviceFilter.deviceRegexFilterMeta.IDeviceRegexFilterMetaDao;
import de.telranix.pasw.metadata.api.entity.deviceFilter.deviceRegexFilterMeta.IPersistedDeviceRegexFilterMeta;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class DeviceRegexFilterMetaDao extends AbstractPluginConfigDao<IPersistedDeviceRegexFilterMeta> implements IDeviceRegexFilterMetaDao {

    private static final String TABLE_NAME = "deviceRegexFilterMetas";

    public DeviceRegexFilterMetaDao(final IPluginConfiguration pc) {
        // Hands the concrete PersistedDeviceRegexFilterMeta class, not the interface, to the base
        // DAO along with the table name.
        super(pc, PersistedDeviceRegexFilterMeta.class, TABLE_NAME);
    }

}
