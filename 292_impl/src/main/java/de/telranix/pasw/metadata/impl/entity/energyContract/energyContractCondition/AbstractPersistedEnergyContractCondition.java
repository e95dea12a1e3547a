package de.telranix.pasw.metadata.impl.entity.energyContract.energyContractCondition;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;

import org.immutables.value.Value;

/**
 * Immutables template for {@link IPersistedEnergyContractCondition}.
 * <p>
 * The generated immutable implementation is
 * {@link PersistedEnergyContractCondition}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedEnergyContractCondition.class)
@JsonDeserialize(as = PersistedEnergyContractCondition.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedEnergyContractCondition implements IPersistedEnergyContractCondition {

	/**
	 * Return an auto generated id. <br>
	 * See {@link IAbstractPersistedEntity#id()}.
	 *
	 * @return Automatically generated id.
	 */
	@Override
	@Value.Default
	public String id() {

		// Only used when no id was set on the builder: the generated constructor falls back to
		// this, so each such build draws a fresh id. Ids read from stored JSON or copied via
		// from() stay unchanged.
		return IAbstractPersistedEntity.getNewId();
	}

}
