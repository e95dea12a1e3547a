/*
 * Binds IAbstractDao to IPersistedDeviceList entities and adds no methods.
 */
package de.telranix.pasw.metadata.api.entity.deviceList;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IDeviceListDao extends IAbstractDao<IPersistedDeviceList> {
}
