/*
 * Declares the abstract value type from which Immutables generates PersistedEnergyContract;
 * Jackson reads and writes through that generated class and skips unknown JSON properties.
 */
package de.telranix.pasw.metadata.impl.entity.energyContract;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.energyContract.IPersistedEnergyContract;

import org.immutables.value.Value;

@Value.Immutable
@TelranixAbstractStyle
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedEnergyContract.class)
@JsonDeserialize(as = PersistedEnergyContract.class)
public abstract class AbstractPersistedEnergyContract implements IPersistedEnergyContract {

    /**
     * The generated builder calls this only when no id was set, so each newly built contract
     * without an explicit id gets a fresh one from getNewId.
     */
    @Override
    @Value.Default
    public String id() {
        return IAbstractPersistedEntity.getNewId();
    }

}
