/*
 * Data access object for measurement-value column metas, binding the shared plugin-config DAO base
 * to the persisted interface type and its generated immutable class.
 */
package de.telranix.pasw.metadata.impl.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.IMeasurementValueDeviceListColumnMetaDao;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.IPersistedMeasurementValueDeviceListColumnMeta;
import de.telranix.pasw.metadata.impl.dao.AbstractPluginConfigDao;

public class MeasurementValueDeviceListColumnMetaDao
        extends AbstractPluginConfigDao<IPersistedMeasurementValueDeviceListColumnMeta>
        implements IMeasurementValueDeviceListColumnMetaDao {
    /**
     * Table name handed to the base constructor; this and the concrete class are the only settings
     * the DAO supplies.
     */
    private final static String TABLE_NAME = "measurementValueDeviceListColumnMetas";

    public MeasurementValueDeviceListColumnMetaDao(IPluginConfiguration pc) {
        super(pc, PersistedMeasurementValueDeviceListColumnMeta.class, TABLE_NAME);
    }
}
