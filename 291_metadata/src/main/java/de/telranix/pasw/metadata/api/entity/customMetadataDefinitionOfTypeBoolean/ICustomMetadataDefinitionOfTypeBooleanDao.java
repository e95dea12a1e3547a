package de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBoolean;

import de.telranix.pasw.metadata.api.entity.IAbstractDao;

/**
 * Data access object of CustomMetadataDefinitionOfTypeBoolean.
 */
public interface ICustomMetadataDefinitionOfTypeBooleanDao
        extends IAbstractDao<IPersistedCustomMetadataDefinitionOfTypeBoolean> {
}
