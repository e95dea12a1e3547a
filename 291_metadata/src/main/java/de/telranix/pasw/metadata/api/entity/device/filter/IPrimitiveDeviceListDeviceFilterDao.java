/*
 * Binds IAbstractDao to IPrimitiveDeviceListDeviceFilter, the common parent of the value, range
 * and measurement filters.
 */
package de.telranix.pasw.metadata.api.entity.device.filter;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IPrimitiveDeviceListDeviceFilterDao
        extends
        IAbstractDao<IPersistedPrimitiveDeviceListDeviceFilter> {
}
