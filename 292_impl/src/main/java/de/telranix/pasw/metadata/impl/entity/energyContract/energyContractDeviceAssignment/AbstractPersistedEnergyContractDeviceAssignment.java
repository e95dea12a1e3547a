package de.telranix.pasw.metadata.impl.entity.energyContract.energyContractDeviceAssignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractDeviceAssignment.IPersistedEnergyContractDeviceAssignment;

import org.immutables.value.Value;

/**
 * Abstract value type for {@link IPersistedEnergyContractDeviceAssignment}.
 * <p>
 * The immutable implementation is {@link PersistedEnergyContractDeviceAssignment}, created with
 * {@code PersistedEnergyContractDeviceAssignment.builder()}.
 */
@SuppressWarnings({"all"})
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedEnergyContractDeviceAssignment.class)
@JsonDeserialize(as = PersistedEnergyContractDeviceAssignment.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedEnergyContractDeviceAssignment implements IPersistedEnergyContractDeviceAssignment {

	/**
	 * Generate an unique id.
	 *
	 * @return a new id
	 */
	@Override
	@Value.Default
	public String id() {
		// Used by the generated builder only when no id was set, so an entry read back with a
		// stored id keeps it, and each build without one gets a new id.
		return IAbstractPersistedEntity.getNewId();
	}

}
