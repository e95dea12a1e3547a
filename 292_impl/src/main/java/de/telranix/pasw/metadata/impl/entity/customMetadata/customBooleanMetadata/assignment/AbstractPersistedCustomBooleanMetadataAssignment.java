/*
 * Defines the template from which the immutable class PersistedCustomBooleanMetadataAssignment is
 * generated. Jackson reads and writes JSON through that generated class and ignores unknown
 * properties.
 */
package de.telranix.pasw.metadata.impl.entity.customMetadata.customBooleanMetadata.assignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.customMetadata.customBooleanMetadata.assignment.IPersistedCustomBooleanMetadataAssignment;

import org.immutables.value.Value;

/**
 * Entity representing the assignment of a custom boolean metadata value to an
 * {@link de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType assignee}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedCustomBooleanMetadataAssignment.class)
@JsonDeserialize(as = PersistedCustomBooleanMetadataAssignment.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedCustomBooleanMetadataAssignment implements IPersistedCustomBooleanMetadataAssignment {

    /**
     * The builder calls this default only when no id was set, so the new object's id comes from
     * IAbstractPersistedEntity.getNewId. JSON that carries an id keeps it.
     */
    @Override
    @Value.Default
    public String id() {
        return IAbstractPersistedEntity.getNewId();
    }
}
