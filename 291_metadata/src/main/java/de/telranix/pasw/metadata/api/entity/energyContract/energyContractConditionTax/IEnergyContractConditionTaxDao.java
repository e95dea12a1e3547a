package de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTax;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

/**
 * Plain persisted java objects DAO for {@link IPersistedEnergyContractConditionTax}.
 *
 */
public interface IEnergyContractConditionTaxDao extends IAbstractDao<IPersistedEnergyContractConditionTax> {

}
