/*
 * Abstract cost-center value type; its Immutables-generated class PersistedCostCenter handles JSON
 * writing and reading.
 */
package de.telranix.pasw.metadata.impl.entity.costCenter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.costCenter.IPersistedCostCenter;

import org.immutables.value.Value;

@Value.Immutable
@TelranixAbstractStyle
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedCostCenter.class)
@JsonDeserialize(as = PersistedCostCenter.class)
public abstract class AbstractPersistedCostCenter implements IPersistedCostCenter {

	/**
	 * Default id used when the builder gets none. Each call returns a new value, but
	 * PersistedCostCenter calls it once in its constructor and keeps the result.
	 */
	@Value.Default
	@Override
	public String id() {
		return IAbstractPersistedEntity.getNewId();
	}

}
