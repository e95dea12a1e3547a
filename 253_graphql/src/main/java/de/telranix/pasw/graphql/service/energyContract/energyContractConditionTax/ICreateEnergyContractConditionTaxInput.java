/*
 * Input for creating a condition tax. All five attributes are required, and the
 * CreateEnergyContractConditionTaxInput builder refuses to build while any of them is unset.
 */
package de.telranix.pasw.graphql.service.energyContract.energyContractConditionTax;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.metadata.api.ETaxReferenceType;

import org.immutables.value.Value;

@TelranixStyle
@Value.Immutable
public interface ICreateEnergyContractConditionTaxInput
{
  public String energyContractConditionId();
  public String name();
  public Double price();
  public ETaxReferenceType taxReferencePeriod();
  public String createdByUserId();
}
