package de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBoolean;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

/**
 * Persisted entity of CustomMetadataDefinitionOfTypeBoolean.
 */
public interface IPersistedCustomMetadataDefinitionOfTypeBoolean extends IAbstractPersistedEntity {
    
    /**
     * @return Returns label.
     */
    public String label();
}
