/*
 * Concrete immutable entity whose id is created on first read and then kept. Jackson maps the JSON
 * "id" property onto the private field, and id() fills that field only when it is still null.
 */
package de.telranix.pasw.metadata.impl.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;

import org.immutables.value.Value;

@Value.Immutable
@TelranixAbstractStyle
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = AbstractPersistedEntity.class)
@JsonDeserialize(as = AbstractPersistedEntity.class)
public class AbstractPersistedEntity implements IAbstractPersistedEntity {

	/**
	 * Set by Jackson from JSON "id"; stays null until id() stores a generated value.
	 */
	@JsonProperty("id")
	private String id;

	@Value.Default
	@Override
	@JsonProperty("id")
	public String id() {
		// The first call stores a new id, so later calls return the same value.
		if (id == null) {
			id = IAbstractPersistedEntity.getNewId();
		}
		return id;
	}

}
