/*
 * Binds IAbstractDao to IPersistedCustomStringMetadataAssignment entities and declares no further
 * methods.
 */
package de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.assignment;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

public interface ICustomStringMetadataAssignmentDao extends IAbstractDao<IPersistedCustomStringMetadataAssignment> {
}
