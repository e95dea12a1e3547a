/*
 * Specialises the generic DAO for device-to-list assignment entities and adds no methods.
 */
package de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IDeviceListDeviceAssignmentDao extends IAbstractDao<IPersistedDeviceListDeviceAssignment> {

}
