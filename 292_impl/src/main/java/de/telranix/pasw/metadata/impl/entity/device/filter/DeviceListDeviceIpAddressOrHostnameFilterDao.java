/*
 * Data access for IP-address-or-hostname device filters. The class adds no methods; its
 * constructor forwards the plugin configuration, the generated immutable class and its own table
 * name to AbstractPluginConfigDao.
 */
package de.telranix.pasw.metadata.impl.entity.device.filter;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.device.filter.IDeviceListDeviceIpAddressOrHostnameFilterDao;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceIpAddressOrHostnameFilter;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class DeviceListDeviceIpAddressOrHostnameFilterDao
        extends AbstractPluginConfigDao<IPersistedDeviceListDeviceIpAddressOrHostnameFilter>
        implements IDeviceListDeviceIpAddressOrHostnameFilterDao {

    /**
     * Table name for this filter type; it is used only in the constructor call below.
     */
    private static final String TABLE_NAME = "iPAddressAndHostnameDeviceListDeviceFilterMetas";

    public DeviceListDeviceIpAddressOrHostnameFilterDao(
            IPluginConfiguration pc) {
        // The generated concrete class is passed because the interface type parameter alone names
        // no concrete class.
        super(pc, PersistedDeviceListDeviceIpAddressOrHostnameFilter.class, TABLE_NAME);
    }

}
