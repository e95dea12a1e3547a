/*
 * Declares the abstract value type for a persisted custom string metadata entry. Immutables
 * generates PersistedCustomStringMetadata from it, and Jackson reads and writes JSON through that
 * generated class while skipping unknown properties.
 */
package de.telranix.pasw.metadata.impl.entity.customMetadata.customStringMetadata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.customMetadata.customStringMetadata.IPersistedCustomStringMetadata;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedCustomStringMetadata.class)
@JsonDeserialize(as = PersistedCustomStringMetadata.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedCustomStringMetadata implements IPersistedCustomStringMetadata {

	/**
	 * If neither the builder nor the JSON supplies an id, the generated constructor calls this
	 * default, so the instance takes its id from IAbstractPersistedEntity.getNewId().
	 */
	@Value.Default
	@Override
	public String id() {
		return IAbstractPersistedEntity.getNewId();
	}
}
