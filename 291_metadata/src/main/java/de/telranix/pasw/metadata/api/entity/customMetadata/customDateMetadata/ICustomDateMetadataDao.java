package de.telranix.pasw.metadata.api.entity.customMetadata.customDateMetadata;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

/**
 * Interface for a CRUD Dao that is capable of reading, creating, updating and deleting entries in a
 * persistent storage.
 */
public interface ICustomDateMetadataDao extends IAbstractDao<IPersistedCustomDateMetadata> {}
