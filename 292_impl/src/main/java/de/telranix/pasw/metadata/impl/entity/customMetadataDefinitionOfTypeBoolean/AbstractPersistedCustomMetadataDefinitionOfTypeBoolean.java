/*
 * Defines the abstract value type for a boolean custom metadata definition, from which Immutables
 * generates PersistedCustomMetadataDefinitionOfTypeBoolean; Jackson reads and writes through that
 * generated class and skips any unknown JSON properties.
 */
package de.telranix.pasw.metadata.impl.entity.customMetadataDefinitionOfTypeBoolean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBoolean.IPersistedCustomMetadataDefinitionOfTypeBoolean;

import java.util.UUID;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedCustomMetadataDefinitionOfTypeBoolean.class)
@JsonDeserialize(as = PersistedCustomMetadataDefinitionOfTypeBoolean.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedCustomMetadataDefinitionOfTypeBoolean
		implements
			IPersistedCustomMetadataDefinitionOfTypeBoolean {

	@Override
	@Value.Default
	public String id() {
		// The generated constructor calls this only when no id was set on the builder or in the
		// JSON, and stores the result, so each new definition gets one fixed random UUID string.
		return UUID.randomUUID().toString();
	}
}
