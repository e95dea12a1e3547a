/*
 * Binds the generic data-access contract to persisted contract condition fees and adds no methods
 * of its own.
 */
package de.telranix.pasw.metadata.api.entity.energyContractConditionFee;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IEnergyContractConditionFeeDao extends IAbstractDao<IPersistedEnergyContractConditionFee>
{

}
