/*
 * Declares the fields for creating a fee; the generated builder throws until all five are set.
 */
package de.telranix.pasw.graphql.service.energyContract.energyContractConditionFee;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.metadata.api.EReferencePeriod;

import org.immutables.value.Value;

@TelranixStyle
@Value.Immutable
public interface ICreateEnergyContractConditionFeeInput {

  /**
   * Must reference an existing condition with fewer than ten fees.
   */
  String energyContractConditionId();
  String name();
  Double price();
  EReferencePeriod referencePeriod();
  String createdByUserId();

}
