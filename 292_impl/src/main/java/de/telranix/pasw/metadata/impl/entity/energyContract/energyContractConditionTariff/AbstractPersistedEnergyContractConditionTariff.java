/*
 * Declares the immutable value template for a persisted energy contract condition tariff. Jackson
 * reads and writes it through the generated PersistedEnergyContractConditionTariff class and skips
 * unknown JSON properties.
 */
package de.telranix.pasw.metadata.impl.entity.energyContract.energyContractConditionTariff;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTariff.IPersistedEnergyContractConditionTariff;

import org.immutables.value.Value;

@Value.Immutable
@TelranixAbstractStyle
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as=PersistedEnergyContractConditionTariff.class)
@JsonDeserialize(as=PersistedEnergyContractConditionTariff.class)
public abstract class AbstractPersistedEnergyContractConditionTariff implements IPersistedEnergyContractConditionTariff
{
	
	/**
	 * Default id: the generated constructor calls this only when the builder received no id. It
	 * rejects a null result with a NullPointerException, so each built instance without an
	 * explicit id gets a fresh one from IAbstractPersistedEntity.
	 */
	@Override
	@Value.Default
	public String id() {
		return IAbstractPersistedEntity.getNewId();
	}
}
