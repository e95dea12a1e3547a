/*
 * Binds the generic data-access contract to persisted contract condition taxes and adds no methods
 * of its own.
 */
package de.telranix.pasw.metadata.api.entity.energyContractConditionTax;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IEnergyContractConditionTaxDao extends IAbstractDao<IPersistedEnergyContractConditionTax>
{

}
