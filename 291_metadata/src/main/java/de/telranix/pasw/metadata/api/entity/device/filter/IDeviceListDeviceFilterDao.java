/*
 * Binds IAbstractDao to IPersistedDeviceListDeviceFilter, the entity that records which device
 * list it applies to.
 */
package de.telranix.pasw.metadata.api.entity.device.filter;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IDeviceListDeviceFilterDao
        extends
        IAbstractDao<IPersistedDeviceListDeviceFilter> {
}
