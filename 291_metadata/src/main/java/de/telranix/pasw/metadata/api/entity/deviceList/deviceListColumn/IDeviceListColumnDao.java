/*
 * Binds IAbstractDao to IPersistedDeviceListColumn entities and adds no methods.
 */
package de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IDeviceListColumnDao extends IAbstractDao<IPersistedDeviceListColumn> {
}
