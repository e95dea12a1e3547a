/*
 * Data-access object for measurement-value filter metadata that hands the plugin configuration,
 * the PersistedDeviceMeasurementValueFilterMeta class and its table name to
 * AbstractPluginConfigDao, and adds nothing else.
 */
package de.telranix.pasw.metadata.impl.entity.deviceFilter.deviceMeasurementValueFilterMeta;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.deviceFilter.deviceMeasurementValueFilterMeta.IDeviceMeasurementValueFilterMetaDao;
import de.telranix.pasw.metadata.api.entity.deviceFilter.deviceMeasurementValueFilterMeta.IPersistedDeviceMeasurementValueFilterMeta;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class DeviceMeasurementValueFilterMetaDao extends AbstractPluginConfigDao<IPersistedDeviceMeasurementValueFilterMeta> implements IDeviceMeasurementValueFilterMetaDao {

    /**
     * Besides the entity class, this constant is the only value that sets this DAO apart from the
     * device-filter one.
     */
    private final static String TABLE_NAME = "deviceMeasurementValueFilterMetas";

    public DeviceMeasurementValueFilterMetaDao (IPluginConfiguration pc) {
        super(pc, PersistedDeviceMeasurementValueFilterMeta.class, TABLE_NAME);
    }

}
