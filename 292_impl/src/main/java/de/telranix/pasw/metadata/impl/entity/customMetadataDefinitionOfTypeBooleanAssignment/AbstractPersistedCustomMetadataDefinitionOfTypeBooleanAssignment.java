/*
 * Defines the abstract value type for assignments of boolean custom metadata definitions;
 * Immutables generates PersistedCustomMetadataDefinitionOfTypeBooleanAssignment from it, and
 * Jackson serializes and deserializes through that class while ignoring unknown JSON properties.
 */
package de.telranix.pasw.metadata.impl.entity.customMetadataDefinitionOfTypeBooleanAssignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBooleanAssignment.IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment;

import java.util.UUID;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedCustomMetadataDefinitionOfTypeBooleanAssignment.class)
@JsonDeserialize(as = PersistedCustomMetadataDefinitionOfTypeBooleanAssignment.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedCustomMetadataDefinitionOfTypeBooleanAssignment
		implements
			IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment {

	@Override
	@Value.Default
	public String id() {
		// As a @Value.Default, this random UUID string is used only when no id is supplied, so an
		// id that was read back from storage is kept.
		return UUID.randomUUID().toString();
	}
}
