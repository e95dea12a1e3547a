/*
 * Binds the generic data-access contract to persisted device-to-contract assignments and adds no
 * methods of its own.
 */
package de.telranix.pasw.metadata.api.entity.energyContractDeviceAssignment;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IEnergyContractDeviceAssignmentDao extends IAbstractDao<IPersistedEnergyContractDeviceAssignment>
{

}
