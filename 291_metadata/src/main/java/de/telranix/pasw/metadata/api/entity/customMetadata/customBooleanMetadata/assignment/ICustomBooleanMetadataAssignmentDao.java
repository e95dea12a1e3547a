package de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.assignment;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

/**
 * Interface for a CrUD Dao that is capable of reading, creating, updating and deleting entries in a
 * persistent storage.
 */
public interface ICustomBooleanMetadataAssignmentDao
    extends IAbstractDao<IPersistedCustomBooleanMetadataAssignment> {}
