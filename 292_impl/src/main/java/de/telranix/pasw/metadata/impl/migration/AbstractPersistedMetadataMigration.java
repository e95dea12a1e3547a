/*
 * Abstract immutable value type for applied-migration records; Immutables generates
 * PersistedMetadataMigration, whose builder requires every attribute except id.
 */
package de.telranix.pasw.metadata.impl.migration;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;

import java.util.UUID;

import org.immutables.value.Value;

@Value.Immutable
@TelranixAbstractStyle
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedMetadataMigration.class)
@JsonDeserialize(as = PersistedMetadataMigration.class)
public abstract class AbstractPersistedMetadataMigration implements IPersistedMetadataMigration {

	@Override
	@Value.Default
	public String id() {
		// This default is a random UUID string rather than getNewId(), and applies only when no id
		// was given.
		return UUID.randomUUID().toString();
	}
}
