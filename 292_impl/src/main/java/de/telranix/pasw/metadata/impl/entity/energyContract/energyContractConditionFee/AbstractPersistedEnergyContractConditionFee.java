package de.telranix.pasw.metadata.impl.entity.energyContract.energyContractConditionFee;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionFee.IPersistedEnergyContractConditionFee;

import org.immutables.value.Value;

/**
 * Immutables template for {@link IPersistedEnergyContractConditionFee}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PersistedEnergyContractConditionFee.builder()}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedEnergyContractConditionFee.class)
@JsonDeserialize(as = PersistedEnergyContractConditionFee.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedEnergyContractConditionFee implements IPersistedEnergyContractConditionFee {

	/**
	 * Return an auto generated id. <br>
	 * See {@link IAbstractPersistedEntity#id()}.
	 *
	 * @return Automatically generated id.
	 */
	@Override
	@Value.Default
	public String id() {

		// The generated constructor calls this only when the builder holds no id, so new fees get
		// a fresh id while ids from JSON or from() are kept. A null result makes construction
		// throw.
		return IAbstractPersistedEntity.getNewId();
	}

}
