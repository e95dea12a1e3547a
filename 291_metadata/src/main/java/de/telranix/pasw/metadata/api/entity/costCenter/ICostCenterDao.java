package de.telranix.pasw.metadata.api.entity.costCenter;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

/**
 * Interface for a CrUD dao that is capable of reading, creating, updating and deleting CostCenter
 * in a persistent storage.
 */
public interface ICostCenterDao extends IAbstractDao<IPersistedCostCenter> {}
