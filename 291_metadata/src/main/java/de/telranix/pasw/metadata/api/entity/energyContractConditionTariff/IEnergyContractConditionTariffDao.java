/*
 * Binds the generic data-access contract to persisted contract condition tariffs and adds no
 * methods of its own.
 */
package de.telranix.pasw.metadata.api.entity.energyContractConditionTariff;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IEnergyContractConditionTariffDao extends IAbstractDao<IPersistedEnergyContractConditionTariff>
{

}
