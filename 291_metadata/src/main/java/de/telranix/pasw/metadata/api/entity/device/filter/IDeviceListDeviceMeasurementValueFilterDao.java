/*
 * Binds IAbstractDao to the measurement value filter entity, which holds the thresholds and
 * comparison type.
 */
package de.telranix.pasw.metadata.api.entity.device.filter;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IDeviceListDeviceMeasurementValueFilterDao
        extends
        IAbstractDao<IPersistedDeviceListDeviceMeasurementValueFilter> {
}
