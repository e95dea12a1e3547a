/*
 * Binds IAbstractDao to IPersistedCustomStringMetadata entities and adds no methods of its own.
 */
package de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface ICustomStringMetadataDao extends IAbstractDao<IPersistedCustomStringMetadata> {
}
