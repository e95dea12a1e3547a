/*
 * Specialises the generic DAO for column assignment entities and declares no extra methods.
 */
package de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumnAssignment;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IDeviceListColumnAssignmentDao extends IAbstractDao<IPersistedDeviceListColumnAssignment> {

}
