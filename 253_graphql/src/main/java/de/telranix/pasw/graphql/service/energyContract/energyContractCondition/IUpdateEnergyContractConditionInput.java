package de.telranix.pasw.graphql.service.energyContract.energyContractCondition;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.time.LocalDateTime;
import java.util.Optional;

import org.immutables.value.Value;

/**
 * <p>
 * {@link IPersistedEnergyContractCondition} input to update a contract condition.
 * </p>
 *
 * @graphql
 */
@Value.Immutable
@TelranixStyle
public interface IUpdateEnergyContractConditionInput {

  /**
   * <p>
   * Required identification input
   * </p>
   *
   * @graphql
   */
  String id();

  /**
   * <p>
   * Timestamp at which the contract condition comes into effect.
   * </p>
   *
   * @graphql
   */
  Optional<LocalDateTime> effectiveFrom();

  /**
   * @graphql
   */
  Optional<Double> carbonDioxideEmissionFactor();

  /**
   * @graphql
   */
  Optional<Double> carbonDioxidePricePerTon();

  /**
   * @graphql
   */
  Optional<Double> conversionFactor();

  /**
   * @graphql
   */
  Optional<Double> netCalorificValue();

  /**
   * @graphql
   */
  Optional<Double> grossCalorificValue();

  /**
   * @graphql
   */
  Optional<Boolean> useGrossCalorificValueForCarbonEmission();

  /**
   * @graphql
   */
  Optional<Boolean> useGrossCalorificValueForEnergyEquivalent();

  /**
   * @graphql
   */
  Optional<String> contractPartnerName();

  /**
   * @graphql
   */
  Optional<String> customerNumber();

  /**
   * @graphql
   */
  Optional<Integer> contractPeriodMonths();
}
