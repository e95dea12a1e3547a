package de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.assignment;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

/**
 * Interface for a CRUD dao that is capable of reading, creating, updating and deleting assignments
 * in a persistent storage.
 */
public interface ICustomNumberMetadataAssignmentDao
    extends IAbstractDao<IPersistedCustomNumberMetadataAssignment> {}
