/*
 * Defines the persisted tariff as an Immutables value whose JSON form is read and written through
 * the generated PersistedEnergyContractConditionTariff class, ignoring unknown JSON properties.
 * Only the id gets a default here; the other attributes come from the implemented tariff
 * interface.
 */
package de.telranix.pasw.metadata.impl.entity.energyContractConditionTariff;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.energyContractConditionTariff.IPersistedEnergyContractConditionTariff;

import org.immutables.value.Value;

/**
 * Abstract (immutable) definition of a persisted energy contract condition tariff.
 * The id defaults to a newly generated one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = PersistedEnergyContractConditionTariff.class)
@JsonDeserialize(as = PersistedEnergyContractConditionTariff.class)
@Value.Immutable
@TelranixAbstractStyle
public abstract class AbstractPersistedEnergyContractConditionTariff implements IPersistedEnergyContractConditionTariff {

  /**
   * The generated builder falls back to this default only when no id was set, so each such build
   * gets a fresh id, while withX copies keep the existing one.
   */
  @Override
  @Value.Default
  public String id() {
    return IAbstractPersistedEntity.getNewId();
  }
}
