/*
 * Abstract immutable value type for a persisted project meta entity; Immutables generates
 * PersistedProjectMeta from it, and Jackson binds JSON through that class, ignoring unknown
 * properties.
 */
package de.telranix.pasw.metadata.impl.entity.projectMeta;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.projectMeta.IPersistedProjectMeta;

import org.immutables.value.Value;

@Value.Immutable
@TelranixAbstractStyle
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedProjectMeta.class)
@JsonDeserialize(as = PersistedProjectMeta.class)
public abstract class AbstractPersistedProjectMeta implements IPersistedProjectMeta {

	@Override
	@Value.Default
	public String id() {
		// Used only when no id was supplied, so each such instance gets a fresh id.
		return IAbstractPersistedEntity.getNewId();
	}
	
}
