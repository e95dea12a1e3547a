/*
 * Data access for measurement-value device filters. Everything except construction is inherited.
 * The constructor hands AbstractPluginConfigDao the plugin configuration, the generated immutable
 * class and the table name.
 */
package de.telranix.pasw.metadata.impl.entity.device.filter;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.device.filter.IDeviceListDeviceMeasurementValueFilterDao;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class DeviceListDeviceMeasurementValueFilterDao
        extends AbstractPluginConfigDao<IPersistedDeviceListDeviceMeasurementValueFilter>
        implements IDeviceListDeviceMeasurementValueFilterDao {

    /**
     * Table name, read only in the constructor below.
     */
    private static final String TABLE_NAME = "measurementValueDeviceListDeviceFilterMetas";

    public DeviceListDeviceMeasurementValueFilterDao(IPluginConfiguration pc) {
        // Binds the base DAO to the generated class rather than to the interface.
        super(pc, PersistedDeviceListDeviceMeasurementValueFilter.class, TABLE_NAME);
    }

}
