/*
 * Binds the generic data-access contract to persisted energy contract conditions and adds no
 * methods of its own.
 */
package de.telranix.pasw.metadata.api.entity.energyContractCondition;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IEnergyContractConditionDao extends IAbstractDao<IPersistedEnergyContractCondition>
{

}
