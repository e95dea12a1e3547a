/*
 * Defines the stored tax entry of an energy contract condition; Jackson reads and writes it
 * through the generated PersistedEnergyContractConditionTax, ignoring unknown JSON properties.
 */
package de.telranix.pasw.metadata.impl.entity.energyContract.energyContractConditionTax;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTax.IPersistedEnergyContractConditionTax;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedEnergyContractConditionTax.class)
@JsonDeserialize(as = PersistedEnergyContractConditionTax.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedEnergyContractConditionTax implements IPersistedEnergyContractConditionTax {

    /**
     * Default id: the generated constructor uses a builder-supplied id when one is set, otherwise
     * it calls this and requires IAbstractPersistedEntity.getNewId() to return non-null, else
     * construction fails with a NullPointerException naming "id".
     */
    @Override
    @Value.Default
    public String id() {
        return IAbstractPersistedEntity.getNewId();
    }
}
