/*
 * Data access for device-list device filters. The constructor only forwards the plugin
 * configuration, the generated filter class and the table name to AbstractPluginConfigDao, and
 * every other behaviour is inherited.
 */
package de.telranix.pasw.metadata.impl.entity.device.filter;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.device.filter.IDeviceListDeviceFilterDao;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceFilter;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class DeviceListDeviceFilterDao
        extends AbstractPluginConfigDao<IPersistedDeviceListDeviceFilter>
        implements IDeviceListDeviceFilterDao {

    /**
     * Table name handed to the base constructor, its only use.
     */
    private static final String TABLE_NAME = "deviceListDeviceFilterMetas";

    public DeviceListDeviceFilterDao(IPluginConfiguration pc) {
        // Passes the generated immutable class, not the interface type parameter.
        super(pc, PersistedDeviceListDeviceFilter.class, TABLE_NAME);
    }
}
