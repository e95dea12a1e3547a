package de.telranix.pasw.metadata.impl.entity.device.filter;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPrimitiveDeviceListDeviceFilterDao;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

/**
 * DAO for primitive (boolean) device list device filters, persisted as the generated immutable
 * class in its own table.
 */
public class PrimitiveDeviceListDeviceFilterDao
        extends AbstractPluginConfigDao<IPersistedPrimitiveDeviceListDeviceFilter>
        implements IPrimitiveDeviceListDeviceFilterDao {

    private static final String TABLE_NAME = "primitiveDeviceListDeviceFilterMetas";

    public PrimitiveDeviceListDeviceFilterDao(
            IPluginConfiguration pc) {
        super(pc, PersistedPrimitiveDeviceListDeviceFilter.class, TABLE_NAME);
    }

}
