/*
 * Binds the shared generic DAO contract to the measurement value column meta entity type, and adds
 * no methods of its own.
 */
package de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IMeasurementValueDeviceListColumnMetaDao
    extends IAbstractDao<IPersistedMeasurementValueDeviceListColumnMeta> {

}
