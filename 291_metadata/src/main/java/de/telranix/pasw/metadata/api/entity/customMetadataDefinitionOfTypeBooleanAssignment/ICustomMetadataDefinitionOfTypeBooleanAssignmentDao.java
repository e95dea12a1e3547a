package de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBooleanAssignment;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

/**
 * Data access object of assignments of CustomMetadataDefinition of type Boolean.
 */
public interface ICustomMetadataDefinitionOfTypeBooleanAssignmentDao
        extends IAbstractDao<IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment> {
}
