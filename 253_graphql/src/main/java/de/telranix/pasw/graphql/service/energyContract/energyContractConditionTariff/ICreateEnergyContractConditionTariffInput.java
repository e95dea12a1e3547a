/*
 * Describes the values a caller supplies to create a tariff. Immutables generates the
 * CreateEnergyContractConditionTariffInput value class and its builder from it.
 */
package de.telranix.pasw.graphql.service.energyContract.energyContractConditionTariff;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface ICreateEnergyContractConditionTariffInput {
  String energyContractConditionId();

  String name();

  Double price();

  Optional<String> timePeriodId();

  String createdByUserId();
}
