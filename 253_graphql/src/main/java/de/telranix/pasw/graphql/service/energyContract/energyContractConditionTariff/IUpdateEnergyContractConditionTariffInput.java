/*
 * Describes a tariff update. The id selects the tariff, and each empty Optional leaves that stored
 * field unchanged during the update.
 */
package de.telranix.pasw.graphql.service.energyContract.energyContractConditionTariff;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IUpdateEnergyContractConditionTariffInput {
  String id();

  Optional<String> name();

  Optional<Double> price();

  Optional<String> timePeriodId();
}
