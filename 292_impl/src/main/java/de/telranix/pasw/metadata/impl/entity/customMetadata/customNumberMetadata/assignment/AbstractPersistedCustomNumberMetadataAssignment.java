/*
 * Immutables template for an assignment that links one custom number metadata (metadataId) to an
 * assignee by type and id, carrying a Double value. The generated builder requires metadataId,
 * assigneeType, assigneeId and value, and rejects nulls for them.
 */
package de.telranix.pasw.metadata.impl.entity.customMetadata.customNumberMetadata.assignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.customMetadata.customNumberMetadata.assignment.IPersistedCustomNumberMetadataAssignment;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedCustomNumberMetadataAssignment.class)
@JsonDeserialize(as = PersistedCustomNumberMetadataAssignment.class)
@Value.Immutable
@TelranixAbstractStyle

public abstract class AbstractPersistedCustomNumberMetadataAssignment implements IPersistedCustomNumberMetadataAssignment
{
    /**
     * The generated builder falls back to this only when the id is unset, so each new assignment
     * built without an id gets the result of getNewId(). Values read back from JSON keep their
     * stored id.
     */
    @Override
    @Value.Default
    public String id()
    {
        return IAbstractPersistedEntity.getNewId();
    }
}
