/*
 * Generic DAO bound to condition fee entities, with no added methods.
 */
package de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionFee;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IEnergyContractConditionFeeDao
    extends IAbstractDao<IPersistedEnergyContractConditionFee> {

}
