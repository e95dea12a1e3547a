package de.telranix.pasw.metadata.impl.entity.device.filter;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPrimitiveDeviceListDeviceValueFilterDao;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

/**
 * DAO for primitive device list device filters with a String value, persisted as the generated
 * immutable class in its own table.
 */
public class PrimitiveDeviceListDeviceValueFilterDao
        extends AbstractPluginConfigDao<IPersistedPrimitiveDeviceListDeviceValueFilter>
        implements IPrimitiveDeviceListDeviceValueFilterDao {

    private static final String TABLE_NAME = "primitiveValueDeviceListDeviceFilterMetas";

    public PrimitiveDeviceListDeviceValueFilterDao(
            IPluginConfiguration pc) {
        super(pc, PersistedPrimitiveDeviceListDeviceValueFilter.class, TABLE_NAME);
    }

}
