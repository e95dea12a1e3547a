package de.telranix.pasw.graphql.service.energyContract.energyContractCondition;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.time.LocalDateTime;
import java.util.Optional;

import org.immutables.value.Value;

/**
 * <p>
 * Energy contract condition input to create a contract condition
 * </p>
 *
 * @graphql
 */
@Value.Immutable
@TelranixStyle
public interface ICreateEnergyContractConditionInput {

  /**
   * Associated energy contract.
   *
   * @graphql
   */
  String energyContractId();

  /**
   * Timestamp at which the contract condition comes into effect.
   *
   * @graphql
   */
  LocalDateTime effectiveFrom();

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

  /**
   * {@link IPersistedUser} that created this energy contract condition.
   *
   * @graphql
   */
  String createdByUserId();
}
