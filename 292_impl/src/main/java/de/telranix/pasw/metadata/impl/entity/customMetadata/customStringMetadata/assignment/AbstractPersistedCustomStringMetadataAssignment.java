/*
 * Declares the abstract value type for a persisted assignment of a string value to a metadata
 * entry and an assignee. Immutables generates PersistedCustomStringMetadataAssignment from it.
 */
package de.telranix.pasw.metadata.impl.entity.customMetadata.customStringMetadata.assignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.assignment.IPersistedCustomStringMetadataAssignment;

import org.immutables.value.Value;

/**
 * Jackson serialization and deserialization both go through the generated class. Its builder
 * rejects input lacking metadataId, assigneeType, assigneeId or value, and unknown properties are
 * ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedCustomStringMetadataAssignment.class)
@JsonDeserialize(as = PersistedCustomStringMetadataAssignment.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedCustomStringMetadataAssignment
		implements IPersistedCustomStringMetadataAssignment {

	/**
	 * An id missing from the builder or the JSON falls back to this default, which comes from
	 * IAbstractPersistedEntity.getNewId().
	 */
	@Value.Default
	@Override
	public String id() {
		return IAbstractPersistedEntity.getNewId();
	}
}
