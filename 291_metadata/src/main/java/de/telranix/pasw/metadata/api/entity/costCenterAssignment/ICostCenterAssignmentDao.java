package de.telranix.pasw.metadata.api.entity.costCenterAssignment;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

/**
 * Interface for a CrUD dao that is capable of reading, creating, updating and deleting cost center
 * assignments in a persistent storage.
 */
public interface ICostCenterAssignmentDao extends IAbstractDao<IPersistedCostCenterAssignment> {}
