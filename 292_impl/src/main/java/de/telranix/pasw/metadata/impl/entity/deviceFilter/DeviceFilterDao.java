/*
 * Data-access object for device filters that passes the plugin configuration, the concrete
 * PersistedDeviceFilter class and a fixed table name to AbstractPluginConfigDao, adding no methods
 * of its own.
 */
package de.telranix.pasw.metadata.impl.entity.deviceFilter;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.deviceFilter.IDeviceFilterDao;
import de.telranix.pasw.metadata.api.entity.deviceFilter.IPersistedDeviceFilter;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class DeviceFilterDao extends AbstractPluginConfigDao<IPersistedDeviceFilter> implements IDeviceFilterDao {

    private final static String TABLE_NAME = "deviceFilters";

    public DeviceFilterDao (IPluginConfiguration pc) {
        super(pc, PersistedDeviceFilter.class, TABLE_NAME);
    }

}
