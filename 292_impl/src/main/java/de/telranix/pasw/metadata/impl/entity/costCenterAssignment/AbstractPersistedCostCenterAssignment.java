/*
 * Abstract cost-center assignment value type. Immutables generates PersistedCostCenterAssignment
 * from it, and Jackson uses that class for both writing and reading JSON.
 */
package de.telranix.pasw.metadata.impl.entity.costCenterAssignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.costCenterAssignment.IPersistedCostCenterAssignment;

import org.immutables.value.Value;

@Value.Immutable
@TelranixAbstractStyle
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedCostCenterAssignment.class)
@JsonDeserialize(as = PersistedCostCenterAssignment.class)
public abstract class AbstractPersistedCostCenterAssignment implements IPersistedCostCenterAssignment {
	
	/**
	 * Default id used when no id is supplied. Each call returns a new value from getNewId rather
	 * than a stored one.
	 */
	@Value.Default
	@Override
	public String id() {
		return IAbstractPersistedEntity.getNewId();
	}
	
}
