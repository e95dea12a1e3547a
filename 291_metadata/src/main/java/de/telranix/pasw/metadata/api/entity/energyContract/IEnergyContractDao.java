/*
 * Generic DAO bound to energy contract entities, with no added methods.
 */
package de.telranix.pasw.metadata.api.entity.energyContract;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface IEnergyContractDao extends IAbstractDao<IPersistedEnergyContract> {

}
