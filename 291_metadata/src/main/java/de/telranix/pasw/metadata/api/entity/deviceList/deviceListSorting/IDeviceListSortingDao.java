/*
 * Generic DAO bound to sorting entities, with no added methods.
 */
package de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IDeviceListSortingDao extends IAbstractDao<IPersistedDeviceListSorting> {

}
