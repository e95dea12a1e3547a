package de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

/**
 * Interface for a CRUD Dao that is capable of reading, creating, updating and deleting entries in a
 * persistent storage.
 */
public interface ICustomNumberMetadataDao extends IAbstractDao<IPersistedCustomNumberMetadata> {}
