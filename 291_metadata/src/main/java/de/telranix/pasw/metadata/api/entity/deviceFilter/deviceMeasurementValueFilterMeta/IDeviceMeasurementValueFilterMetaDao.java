/*
 * Binds IAbstractDao to the measurement value filter meta entity and declares no extra methods.
 */
package de.telranix.pasw.metadata.api.entity.deviceFilter.deviceMeasurementValueFilterMeta;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IDeviceMeasurementValueFilterMetaDao extends IAbstractDao<IPersistedDeviceMeasurementValueFilterMeta> {
}
