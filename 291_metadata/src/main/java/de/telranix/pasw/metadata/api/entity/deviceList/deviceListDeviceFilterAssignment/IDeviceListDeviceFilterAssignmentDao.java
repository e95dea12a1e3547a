/*
 * Narrows the generic DAO to device filter assignment entities and declares no further methods.
 */
package de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceFilterAssignment;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IDeviceListDeviceFilterAssignmentDao
    extends IAbstractDao<IPersistedDeviceListDeviceFilterAssignment> {

}
