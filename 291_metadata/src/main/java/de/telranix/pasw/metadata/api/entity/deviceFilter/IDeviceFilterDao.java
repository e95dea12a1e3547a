/*
 * Binds IAbstractDao to IPersistedDeviceFilter entities and adds no methods.
 */
package de.telranix.pasw.metadata.api.entity.deviceFilter;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IDeviceFilterDao extends IAbstractDao<IPersistedDeviceFilter> {
}
