/*
 * Generic DAO bound to energy contract condition entities, with no added methods.
 */
package de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IEnergyContractConditionDao extends IAbstractDao<IPersistedEnergyContractCondition> {

}
