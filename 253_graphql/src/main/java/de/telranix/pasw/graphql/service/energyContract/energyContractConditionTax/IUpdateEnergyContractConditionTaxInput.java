/*
 * Input for changing a condition tax. id selects the record, and an empty optional tells
 * EnergyContractConditionTaxService.update to keep that stored value.
 */
package de.telranix.pasw.graphql.service.energyContract.energyContractConditionTax;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.metadata.api.ETaxReferenceType;

import java.util.Optional;

import org.immutables.value.Value;

@TelranixStyle
@Value.Immutable
public interface IUpdateEnergyContractConditionTaxInput
{
  public String id();
  public Optional<String> name();
  public Optional<Double> price();
  public Optional<ETaxReferenceType> taxReferencePeriod();
}
