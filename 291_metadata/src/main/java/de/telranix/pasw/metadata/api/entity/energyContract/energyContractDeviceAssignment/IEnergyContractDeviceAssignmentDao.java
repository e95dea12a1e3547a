package de.telranix.pasw.metadata.api.entity.energyContract.energyContractDeviceAssignment;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

/**
 * Plain persisted java objects DAO for {@link IPersistedEnergyContractDeviceAssignment}.
 *
 */
public interface IEnergyContractDeviceAssignmentDao extends IAbstractDao<IPersistedEnergyContractDeviceAssignment> {

}
