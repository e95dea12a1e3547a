package de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTariff;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

/**
 * Plain persisted java objects DAO for {@link IPersistedEnergyContractConditionTariff}.
 */
public interface IEnergyContractConditionTariffDao extends IAbstractDao<IPersistedEnergyContractConditionTariff> {

}
