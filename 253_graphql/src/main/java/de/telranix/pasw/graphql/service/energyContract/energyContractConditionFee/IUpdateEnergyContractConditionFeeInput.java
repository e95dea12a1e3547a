/*
 * Declares a partial fee update; each present optional replaces that stored field, and absent ones
 * leave it unchanged.
 */
package de.telranix.pasw.graphql.service.energyContract.energyContractConditionFee;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.metadata.api.EReferencePeriod;

import java.util.Optional;

import org.immutables.value.Value;

@TelranixStyle
@Value.Immutable
public interface IUpdateEnergyContractConditionFeeInput {

  /**
   * Required; an unknown id makes update throw MissingResourceException.
   */
  String id();
  Optional<String> name();
  Optional<Double> price();
  Optional<EReferencePeriod> referencePeriod();

}
