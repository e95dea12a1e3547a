package de.telranix.pasw.metadata.api.entity.assignment;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

/**
 * Interface for a CrUD dao that is capable of reading, creating, updating and deleting assignments
 * in a persistent storage.
 */
public interface IAssignmentDao<T> extends IAbstractDao<T> {}
