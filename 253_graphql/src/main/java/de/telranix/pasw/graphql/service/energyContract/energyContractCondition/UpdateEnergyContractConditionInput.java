package de.telranix.pasw.graphql.service.energyContract.energyContractCondition;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * <p>
 * {@link IPersistedEnergyContractCondition} input to update a contract condition.
 * </p>
 * @graphql
 */
@Generated(from = "IUpdateEnergyContractConditionInput", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class UpdateEnergyContractConditionInput
    implements IUpdateEnergyContractConditionInput {
  private final String id;
  private final @Nullable LocalDateTime effectiveFrom;
  private final @Nullable Double carbonDioxideEmissionFactor;
  private final @Nullable Double carbonDioxidePricePerTon;
  private final @Nullable Double conversionFactor;
  private final @Nullable Double netCalorificValue;
  private final @Nullable Double grossCalorificValue;
  private final @Nullable Boolean useGrossCalorificValueForCarbonEmission;
  private final @Nullable Boolean useGrossCalorificValueForEnergyEquivalent;
  private final @Nullable String contractPartnerName;
  private final @Nullable String customerNumber;
  private final @Nullable Integer contractPeriodMonths;

  private UpdateEnergyContractConditionInput(
      String id,
      @Nullable LocalDateTime effectiveFrom,
      @Nullable Double carbonDioxideEmissionFactor,
      @Nullable Double carbonDioxidePricePerTon,
      @Nullable Double conversionFactor,
      @Nullable Double netCalorificValue,
      @Nullable Double grossCalorificValue,
      @Nullable Boolean useGrossCalorificValueForCarbonEmission,
      @Nullable Boolean useGrossCalorificValueForEnergyEquivalent,
      @Nullable String contractPartnerName,
      @Nullable String customerNumber,
      @Nullable Integer contractPeriodMonths) {
    this.id = id;
    this.effectiveFrom = effectiveFrom;
    this.carbonDioxideEmissionFactor = carbonDioxideEmissionFactor;
    this.carbonDioxidePricePerTon = carbonDioxidePricePerTon;
    this.conversionFactor = conversionFactor;
    this.netCalorificValue = netCalorificValue;
    this.grossCalorificValue = grossCalorificValue;
    this.useGrossCalorificValueForCarbonEmission = useGrossCalorificValueForCarbonEmission;
    this.useGrossCalorificValueForEnergyEquivalent = useGrossCalorificValueForEnergyEquivalent;
    this.contractPartnerName = contractPartnerName;
    this.customerNumber = customerNumber;
    this.contractPeriodMonths = contractPeriodMonths;
  }

  /**
   * <p>
   * Required identification input
   * </p>
   * @graphql
   */
  @Override
  public String id() {
    return id;
  }

  /**
   * <p>
   * Timestamp at which the contract condition comes into effect.
   * </p>
   * @graphql
   */
  @Override
  public Optional<LocalDateTime> effectiveFrom() {
    return Optional.ofNullable(effectiveFrom);
  }

  /**
   * @graphql
   */
  @Override
  public Optional<Double> carbonDioxideEmissionFactor() {
    return Optional.ofNullable(carbonDioxideEmissionFactor);
  }

  /**
   * @graphql
   */
  @Override
  public Optional<Double> carbonDioxidePricePerTon() {
    return Optional.ofNullable(carbonDioxidePricePerTon);
  }

  /**
   * @graphql
   */
  @Override
  public Optional<Double> conversionFactor() {
    return Optional.ofNullable(conversionFactor);
  }

  /**
   * @graphql
   */
  @Override
  public Optional<Double> netCalorificValue() {
    return Optional.ofNullable(netCalorificValue);
  }

  /**
   * @graphql
   */
  @Override
  public Optional<Double> grossCalorificValue() {
    return Optional.ofNullable(grossCalorificValue);
  }

  /**
   * @graphql
   */
  @Override
  public Optional<Boolean> useGrossCalorificValueForCarbonEmission() {
    return Optional.ofNullable(useGrossCalorificValueForCarbonEmission);
  }

  /**
   * @graphql
   */
  @Override
  public Optional<Boolean> useGrossCalorificValueForEnergyEquivalent() {
    return Optional.ofNullable(useGrossCalorificValueForEnergyEquivalent);
  }

  /**
   * @graphql
   */
  @Override
  public Optional<String> contractPartnerName() {
    return Optional.ofNullable(contractPartnerName);
  }

  /**
   * @graphql
   */
  @Override
  public Optional<String> customerNumber() {
    return Optional.ofNullable(customerNumber);
  }

  /**
   * @graphql
   */
  @Override
  public Optional<Integer> contractPeriodMonths() {
    return Optional.ofNullable(contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateEnergyContractConditionInput#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy or the {@code this} object
   */
  public final UpdateEnergyContractConditionInput withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new UpdateEnergyContractConditionInput(
        newValue,
        this.effectiveFrom,
        this.carbonDioxideEmissionFactor,
        this.carbonDioxidePricePerTon,
        this.conversionFactor,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.useGrossCalorificValueForCarbonEmission,
        this.useGrossCalorificValueForEnergyEquivalent,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateEnergyContractConditionInput#effectiveFrom() effectiveFrom} attribute.
   * @param value The value for effectiveFrom
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withEffectiveFrom(LocalDateTime value) {
    LocalDateTime newValue = Objects.requireNonNull(value, "effectiveFrom");
    if (this.effectiveFrom == newValue) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        newValue,
        this.carbonDioxideEmissionFactor,
        this.carbonDioxidePricePerTon,
        this.conversionFactor,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.useGrossCalorificValueForCarbonEmission,
        this.useGrossCalorificValueForEnergyEquivalent,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateEnergyContractConditionInput#effectiveFrom() effectiveFrom} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for effectiveFrom
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final UpdateEnergyContractConditionInput withEffectiveFrom(Optional<? extends LocalDateTime> optional) {
    @Nullable LocalDateTime value = optional.orElse(null);
    if (this.effectiveFrom == value) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        value,
        this.carbonDioxideEmissionFactor,
        this.carbonDioxidePricePerTon,
        this.conversionFactor,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.useGrossCalorificValueForCarbonEmission,
        this.useGrossCalorificValueForEnergyEquivalent,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateEnergyContractConditionInput#carbonDioxideEmissionFactor() carbonDioxideEmissionFactor} attribute.
   * @param value The value for carbonDioxideEmissionFactor
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withCarbonDioxideEmissionFactor(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.carbonDioxideEmissionFactor, newValue)) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        this.effectiveFrom,
        newValue,
        this.carbonDioxidePricePerTon,
        this.conversionFactor,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.useGrossCalorificValueForCarbonEmission,
        this.useGrossCalorificValueForEnergyEquivalent,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateEnergyContractConditionInput#carbonDioxideEmissionFactor() carbonDioxideEmissionFactor} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for carbonDioxideEmissionFactor
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withCarbonDioxideEmissionFactor(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.carbonDioxideEmissionFactor, value)) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        this.effectiveFrom,
        value,
        this.carbonDioxidePricePerTon,
        this.conversionFactor,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.useGrossCalorificValueForCarbonEmission,
        this.useGrossCalorificValueForEnergyEquivalent,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateEnergyContractConditionInput#carbonDioxidePricePerTon() carbonDioxidePricePerTon} attribute.
   * @param value The value for carbonDioxidePricePerTon
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withCarbonDioxidePricePerTon(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.carbonDioxidePricePerTon, newValue)) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        this.effectiveFrom,
        this.carbonDioxideEmissionFactor,
        newValue,
        this.conversionFactor,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.useGrossCalorificValueForCarbonEmission,
        this.useGrossCalorificValueForEnergyEquivalent,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateEnergyContractConditionInput#carbonDioxidePricePerTon() carbonDioxidePricePerTon} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for carbonDioxidePricePerTon
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withCarbonDioxidePricePerTon(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.carbonDioxidePricePerTon, value)) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        this.effectiveFrom,
        this.carbonDioxideEmissionFactor,
        value,
        this.conversionFactor,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.useGrossCalorificValueForCarbonEmission,
        this.useGrossCalorificValueForEnergyEquivalent,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateEnergyContractConditionInput#conversionFactor() conversionFactor} attribute.
   * @param value The value for conversionFactor
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withConversionFactor(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.conversionFactor, newValue)) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        this.effectiveFrom,
        this.carbonDioxideEmissionFactor,
        this.carbonDioxidePricePerTon,
        newValue,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.useGrossCalorificValueForCarbonEmission,
        this.useGrossCalorificValueForEnergyEquivalent,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateEnergyContractConditionInput#conversionFactor() conversionFactor} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for conversionFactor
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withConversionFactor(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.conversionFactor, value)) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        this.effectiveFrom,
        this.carbonDioxideEmissionFactor,
        this.carbonDioxidePricePerTon,
        value,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.useGrossCalorificValueForCarbonEmission,
        this.useGrossCalorificValueForEnergyEquivalent,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateEnergyContractConditionInput#netCalorificValue() netCalorificValue} attribute.
   * @param value The value for netCalorificValue
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withNetCalorificValue(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.netCalorificValue, newValue)) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        this.effectiveFrom,
        this.carbonDioxideEmissionFactor,
        this.carbonDioxidePricePerTon,
        this.conversionFactor,
        newValue,
        this.grossCalorificValue,
        this.useGrossCalorificValueForCarbonEmission,
        this.useGrossCalorificValueForEnergyEquivalent,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateEnergyContractConditionInput#netCalorificValue() netCalorificValue} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for netCalorificValue
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withNetCalorificValue(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.netCalorificValue, value)) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        this.effectiveFrom,
        this.carbonDioxideEmissionFactor,
        this.carbonDioxidePricePerTon,
        this.conversionFactor,
        value,
        this.grossCalorificValue,
        this.useGrossCalorificValueForCarbonEmission,
        this.useGrossCalorificValueForEnergyEquivalent,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateEnergyContractConditionInput#grossCalorificValue() grossCalorificValue} attribute.
   * @param value The value for grossCalorificValue
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withGrossCalorificValue(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.grossCalorificValue, newValue)) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        this.effectiveFrom,
        this.carbonDioxideEmissionFactor,
        this.carbonDioxidePricePerTon,
        this.conversionFactor,
        this.netCalorificValue,
        newValue,
        this.useGrossCalorificValueForCarbonEmission,
        this.useGrossCalorificValueForEnergyEquivalent,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateEnergyContractConditionInput#grossCalorificValue() grossCalorificValue} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for grossCalorificValue
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withGrossCalorificValue(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.grossCalorificValue, value)) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        this.effectiveFrom,
        this.carbonDioxideEmissionFactor,
        this.carbonDioxidePricePerTon,
        this.conversionFactor,
        this.netCalorificValue,
        value,
        this.useGrossCalorificValueForCarbonEmission,
        this.useGrossCalorificValueForEnergyEquivalent,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateEnergyContractConditionInput#useGrossCalorificValueForCarbonEmission() useGrossCalorificValueForCarbonEmission} attribute.
   * @param value The value for useGrossCalorificValueForCarbonEmission
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withUseGrossCalorificValueForCarbonEmission(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.useGrossCalorificValueForCarbonEmission, newValue)) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        this.effectiveFrom,
        this.carbonDioxideEmissionFactor,
        this.carbonDioxidePricePerTon,
        this.conversionFactor,
        this.netCalorificValue,
        this.grossCalorificValue,
        newValue,
        this.useGrossCalorificValueForEnergyEquivalent,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateEnergyContractConditionInput#useGrossCalorificValueForCarbonEmission() useGrossCalorificValueForCarbonEmission} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for useGrossCalorificValueForCarbonEmission
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withUseGrossCalorificValueForCarbonEmission(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.useGrossCalorificValueForCarbonEmission, value)) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        this.effectiveFrom,
        this.carbonDioxideEmissionFactor,
        this.carbonDioxidePricePerTon,
        this.conversionFactor,
        this.netCalorificValue,
        this.grossCalorificValue,
        value,
        this.useGrossCalorificValueForEnergyEquivalent,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateEnergyContractConditionInput#useGrossCalorificValueForEnergyEquivalent() useGrossCalorificValueForEnergyEquivalent} attribute.
   * @param value The value for useGrossCalorificValueForEnergyEquivalent
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withUseGrossCalorificValueForEnergyEquivalent(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.useGrossCalorificValueForEnergyEquivalent, newValue)) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        this.effectiveFrom,
        this.carbonDioxideEmissionFactor,
        this.carbonDioxidePricePerTon,
        this.conversionFactor,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.useGrossCalorificValueForCarbonEmission,
        newValue,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateEnergyContractConditionInput#useGrossCalorificValueForEnergyEquivalent() useGrossCalorificValueForEnergyEquivalent} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for useGrossCalorificValueForEnergyEquivalent
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withUseGrossCalorificValueForEnergyEquivalent(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.useGrossCalorificValueForEnergyEquivalent, value)) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        this.effectiveFrom,
        this.carbonDioxideEmissionFactor,
        this.carbonDioxidePricePerTon,
        this.conversionFactor,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.useGrossCalorificValueForCarbonEmission,
        value,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateEnergyContractConditionInput#contractPartnerName() contractPartnerName} attribute.
   * @param value The value for contractPartnerName
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withContractPartnerName(String value) {
    String newValue = Objects.requireNonNull(value, "contractPartnerName");
    if (Objects.equals(this.contractPartnerName, newValue)) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        this.effectiveFrom,
        this.carbonDioxideEmissionFactor,
        this.carbonDioxidePricePerTon,
        this.conversionFactor,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.useGrossCalorificValueForCarbonEmission,
        this.useGrossCalorificValueForEnergyEquivalent,
        newValue,
        this.customerNumber,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateEnergyContractConditionInput#contractPartnerName() contractPartnerName} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for contractPartnerName
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withContractPartnerName(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.contractPartnerName, value)) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        this.effectiveFrom,
        this.carbonDioxideEmissionFactor,
        this.carbonDioxidePricePerTon,
        this.conversionFactor,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.useGrossCalorificValueForCarbonEmission,
        this.useGrossCalorificValueForEnergyEquivalent,
        value,
        this.customerNumber,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateEnergyContractConditionInput#customerNumber() customerNumber} attribute.
   * @param value The value for customerNumber
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withCustomerNumber(String value) {
    String newValue = Objects.requireNonNull(value, "customerNumber");
    if (Objects.equals(this.customerNumber, newValue)) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        this.effectiveFrom,
        this.carbonDioxideEmissionFactor,
        this.carbonDioxidePricePerTon,
        this.conversionFactor,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.useGrossCalorificValueForCarbonEmission,
        this.useGrossCalorificValueForEnergyEquivalent,
        this.contractPartnerName,
        newValue,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateEnergyContractConditionInput#customerNumber() customerNumber} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for customerNumber
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withCustomerNumber(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.customerNumber, value)) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        this.effectiveFrom,
        this.carbonDioxideEmissionFactor,
        this.carbonDioxidePricePerTon,
        this.conversionFactor,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.useGrossCalorificValueForCarbonEmission,
        this.useGrossCalorificValueForEnergyEquivalent,
        this.contractPartnerName,
        value,
        this.contractPeriodMonths);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateEnergyContractConditionInput#contractPeriodMonths() contractPeriodMonths} attribute.
   * @param value The value for contractPeriodMonths
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withContractPeriodMonths(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.contractPeriodMonths, newValue)) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        this.effectiveFrom,
        this.carbonDioxideEmissionFactor,
        this.carbonDioxidePricePerTon,
        this.conversionFactor,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.useGrossCalorificValueForCarbonEmission,
        this.useGrossCalorificValueForEnergyEquivalent,
        this.contractPartnerName,
        this.customerNumber,
        newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateEnergyContractConditionInput#contractPeriodMonths() contractPeriodMonths} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for contractPeriodMonths
   * @return A modified copy or {@code this} if not changed
   */
  public final UpdateEnergyContractConditionInput withContractPeriodMonths(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.contractPeriodMonths, value)) return this;
    return new UpdateEnergyContractConditionInput(
        this.id,
        this.effectiveFrom,
        this.carbonDioxideEmissionFactor,
        this.carbonDioxidePricePerTon,
        this.conversionFactor,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.useGrossCalorificValueForCarbonEmission,
        this.useGrossCalorificValueForEnergyEquivalent,
        this.contractPartnerName,
        this.customerNumber,
        value);
  }

  /**
   * This instance is equal to all instances of {@code UpdateEnergyContractConditionInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UpdateEnergyContractConditionInput
        && equalsByValue((UpdateEnergyContractConditionInput) another);
  }

  private boolean equalsByValue(UpdateEnergyContractConditionInput another) {
    return id.equals(another.id)
        && Objects.equals(effectiveFrom, another.effectiveFrom)
        && Objects.equals(carbonDioxideEmissionFactor, another.carbonDioxideEmissionFactor)
        && Objects.equals(carbonDioxidePricePerTon, another.carbonDioxidePricePerTon)
        && Objects.equals(conversionFactor, another.conversionFactor)
        && Objects.equals(netCalorificValue, another.netCalorificValue)
        && Objects.equals(grossCalorificValue, another.grossCalorificValue)
        && Objects.equals(useGrossCalorificValueForCarbonEmission, another.useGrossCalorificValueForCarbonEmission)
        && Objects.equals(useGrossCalorificValueForEnergyEquivalent, another.useGrossCalorificValueForEnergyEquivalent)
        && Objects.equals(contractPartnerName, another.contractPartnerName)
        && Objects.equals(customerNumber, another.customerNumber)
        && Objects.equals(contractPeriodMonths, another.contractPeriodMonths);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code effectiveFrom}, {@code carbonDioxideEmissionFactor}, {@code carbonDioxidePricePerTon}, {@code conversionFactor}, {@code netCalorificValue}, {@code grossCalorificValue}, {@code useGrossCalorificValueForCarbonEmission}, {@code useGrossCalorificValueForEnergyEquivalent}, {@code contractPartnerName}, {@code customerNumber}, {@code contractPeriodMonths}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + Objects.hashCode(effectiveFrom);
    h += (h << 5) + Objects.hashCode(carbonDioxideEmissionFactor);
    h += (h << 5) + Objects.hashCode(carbonDioxidePricePerTon);
    h += (h << 5) + Objects.hashCode(conversionFactor);
    h += (h << 5) + Objects.hashCode(netCalorificValue);
    h += (h << 5) + Objects.hashCode(grossCalorificValue);
    h += (h << 5) + Objects.hashCode(useGrossCalorificValueForCarbonEmission);
    h += (h << 5) + Objects.hashCode(useGrossCalorificValueForEnergyEquivalent);
    h += (h << 5) + Objects.hashCode(contractPartnerName);
    h += (h << 5) + Objects.hashCode(customerNumber);
    h += (h << 5) + Objects.hashCode(contractPeriodMonths);
    return h;
  }

  /**
   * Prints the immutable value {@code UpdateEnergyContractConditionInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("UpdateEnergyContractConditionInput")
        .omitNullValues()
        .add("id", id)
        .add("effectiveFrom", effectiveFrom)
        .add("carbonDioxideEmissionFactor", carbonDioxideEmissionFactor)
        .add("carbonDioxidePricePerTon", carbonDioxidePricePerTon)
        .add("conversionFactor", conversionFactor)
        .add("netCalorificValue", netCalorificValue)
        .add("grossCalorificValue", grossCalorificValue)
        .add("useGrossCalorificValueForCarbonEmission", useGrossCalorificValueForCarbonEmission)
        .add("useGrossCalorificValueForEnergyEquivalent", useGrossCalorificValueForEnergyEquivalent)
        .add("contractPartnerName", contractPartnerName)
        .add("customerNumber", customerNumber)
        .add("contractPeriodMonths", contractPeriodMonths)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IUpdateEnergyContractConditionInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UpdateEnergyContractConditionInput instance
   */
  public static UpdateEnergyContractConditionInput copyOf(IUpdateEnergyContractConditionInput instance) {
    if (instance instanceof UpdateEnergyContractConditionInput) {
      return (UpdateEnergyContractConditionInput) instance;
    }
    return UpdateEnergyContractConditionInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link UpdateEnergyContractConditionInput UpdateEnergyContractConditionInput}.
   * <pre>
   * UpdateEnergyContractConditionInput.builder()
   *    .id(String) // required {@link IUpdateEnergyContractConditionInput#id() id}
   *    .effectiveFrom(Optional&lt;java.time.LocalDateTime&gt;) // optional {@link IUpdateEnergyContractConditionInput#effectiveFrom() effectiveFrom}
   *    .carbonDioxideEmissionFactor(Optional&lt;Double&gt;) // optional {@link IUpdateEnergyContractConditionInput#carbonDioxideEmissionFactor() carbonDioxideEmissionFactor}
   *    .carbonDioxidePricePerTon(Optional&lt;Double&gt;) // optional {@link IUpdateEnergyContractConditionInput#carbonDioxidePricePerTon() carbonDioxidePricePerTon}
   *    .conversionFactor(Optional&lt;Double&gt;) // optional {@link IUpdateEnergyContractConditionInput#conversionFactor() conversionFactor}
   *    .netCalorificValue(Optional&lt;Double&gt;) // optional {@link IUpdateEnergyContractConditionInput#netCalorificValue() netCalorificValue}
   *    .grossCalorificValue(Optional&lt;Double&gt;) // optional {@link IUpdateEnergyContractConditionInput#grossCalorificValue() grossCalorificValue}
   *    .useGrossCalorificValueForCarbonEmission(Optional&lt;Boolean&gt;) // optional {@link IUpdateEnergyContractConditionInput#useGrossCalorificValueForCarbonEmission() useGrossCalorificValueForCarbonEmission}
   *    .useGrossCalorificValueForEnergyEquivalent(Optional&lt;Boolean&gt;) // optional {@link IUpdateEnergyContractConditionInput#useGrossCalorificValueForEnergyEquivalent() useGrossCalorificValueForEnergyEquivalent}
   *    .contractPartnerName(Optional&lt;String&gt;) // optional {@link IUpdateEnergyContractConditionInput#contractPartnerName() contractPartnerName}
   *    .customerNumber(Optional&lt;String&gt;) // optional {@link IUpdateEnergyContractConditionInput#customerNumber() customerNumber}
   *    .contractPeriodMonths(Optional&lt;Integer&gt;) // optional {@link IUpdateEnergyContractConditionInput#contractPeriodMonths() contractPeriodMonths}
   *    .build();
   * </pre>
   * @return A new UpdateEnergyContractConditionInput builder
   */
  public static UpdateEnergyContractConditionInput.Builder builder() {
    return new UpdateEnergyContractConditionInput.Builder();
  }

  /**
   * Builds instances of type {@link UpdateEnergyContractConditionInput UpdateEnergyContractConditionInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IUpdateEnergyContractConditionInput", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String id;
    private @Nullable LocalDateTime effectiveFrom;
    private @Nullable Double carbonDioxideEmissionFactor;
    private @Nullable Double carbonDioxidePricePerTon;
    private @Nullable Double conversionFactor;
    private @Nullable Double netCalorificValue;
    private @Nullable Double grossCalorificValue;
    private @Nullable Boolean useGrossCalorificValueForCarbonEmission;
    private @Nullable Boolean useGrossCalorificValueForEnergyEquivalent;
    private @Nullable String contractPartnerName;
    private @Nullable String customerNumber;
    private @Nullable Integer contractPeriodMonths;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpdateEnergyContractConditionInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IUpdateEnergyContractConditionInput instance) {
      Objects.requireNonNull(instance, "instance");
      this.id(instance.id());
      Optional<LocalDateTime> effectiveFromOptional = instance.effectiveFrom();
      if (effectiveFromOptional.isPresent()) {
        effectiveFrom(effectiveFromOptional);
      }
      Optional<Double> carbonDioxideEmissionFactorOptional = instance.carbonDioxideEmissionFactor();
      if (carbonDioxideEmissionFactorOptional.isPresent()) {
        carbonDioxideEmissionFactor(carbonDioxideEmissionFactorOptional);
      }
      Optional<Double> carbonDioxidePricePerTonOptional = instance.carbonDioxidePricePerTon();
      if (carbonDioxidePricePerTonOptional.isPresent()) {
        carbonDioxidePricePerTon(carbonDioxidePricePerTonOptional);
      }
      Optional<Double> conversionFactorOptional = instance.conversionFactor();
      if (conversionFactorOptional.isPresent()) {
        conversionFactor(conversionFactorOptional);
      }
      Optional<Double> netCalorificValueOptional = instance.netCalorificValue();
      if (netCalorificValueOptional.isPresent()) {
        netCalorificValue(netCalorificValueOptional);
      }
      Optional<Double> grossCalorificValueOptional = instance.grossCalorificValue();
      if (grossCalorificValueOptional.isPresent()) {
        grossCalorificValue(grossCalorificValueOptional);
      }
      Optional<Boolean> useGrossCalorificValueForCarbonEmissionOptional = instance.useGrossCalorificValueForCarbonEmission();
      if (useGrossCalorificValueForCarbonEmissionOptional.isPresent()) {
        useGrossCalorificValueForCarbonEmission(useGrossCalorificValueForCarbonEmissionOptional);
      }
      Optional<Boolean> useGrossCalorificValueForEnergyEquivalentOptional = instance.useGrossCalorificValueForEnergyEquivalent();
      if (useGrossCalorificValueForEnergyEquivalentOptional.isPresent()) {
        useGrossCalorificValueForEnergyEquivalent(useGrossCalorificValueForEnergyEquivalentOptional);
      }
      Optional<String> contractPartnerNameOptional = instance.contractPartnerName();
      if (contractPartnerNameOptional.isPresent()) {
        contractPartnerName(contractPartnerNameOptional);
      }
      Optional<String> customerNumberOptional = instance.customerNumber();
      if (customerNumberOptional.isPresent()) {
        customerNumber(customerNumberOptional);
      }
      Optional<Integer> contractPeriodMonthsOptional = instance.contractPeriodMonths();
      if (contractPeriodMonthsOptional.isPresent()) {
        contractPeriodMonths(contractPeriodMonthsOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateEnergyContractConditionInput#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#effectiveFrom() effectiveFrom} to effectiveFrom.
     * @param effectiveFrom The value for effectiveFrom
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder effectiveFrom(LocalDateTime effectiveFrom) {
      this.effectiveFrom = Objects.requireNonNull(effectiveFrom, "effectiveFrom");
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#effectiveFrom() effectiveFrom} to effectiveFrom.
     * @param effectiveFrom The value for effectiveFrom
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder effectiveFrom(Optional<? extends LocalDateTime> effectiveFrom) {
      this.effectiveFrom = effectiveFrom.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#carbonDioxideEmissionFactor() carbonDioxideEmissionFactor} to carbonDioxideEmissionFactor.
     * @param carbonDioxideEmissionFactor The value for carbonDioxideEmissionFactor
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder carbonDioxideEmissionFactor(double carbonDioxideEmissionFactor) {
      this.carbonDioxideEmissionFactor = carbonDioxideEmissionFactor;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#carbonDioxideEmissionFactor() carbonDioxideEmissionFactor} to carbonDioxideEmissionFactor.
     * @param carbonDioxideEmissionFactor The value for carbonDioxideEmissionFactor
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder carbonDioxideEmissionFactor(Optional<Double> carbonDioxideEmissionFactor) {
      this.carbonDioxideEmissionFactor = carbonDioxideEmissionFactor.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#carbonDioxidePricePerTon() carbonDioxidePricePerTon} to carbonDioxidePricePerTon.
     * @param carbonDioxidePricePerTon The value for carbonDioxidePricePerTon
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder carbonDioxidePricePerTon(double carbonDioxidePricePerTon) {
      this.carbonDioxidePricePerTon = carbonDioxidePricePerTon;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#carbonDioxidePricePerTon() carbonDioxidePricePerTon} to carbonDioxidePricePerTon.
     * @param carbonDioxidePricePerTon The value for carbonDioxidePricePerTon
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder carbonDioxidePricePerTon(Optional<Double> carbonDioxidePricePerTon) {
      this.carbonDioxidePricePerTon = carbonDioxidePricePerTon.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#conversionFactor() conversionFactor} to conversionFactor.
     * @param conversionFactor The value for conversionFactor
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder conversionFactor(double conversionFactor) {
      this.conversionFactor = conversionFactor;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#conversionFactor() conversionFactor} to conversionFactor.
     * @param conversionFactor The value for conversionFactor
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder conversionFactor(Optional<Double> conversionFactor) {
      this.conversionFactor = conversionFactor.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#netCalorificValue() netCalorificValue} to netCalorificValue.
     * @param netCalorificValue The value for netCalorificValue
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder netCalorificValue(double netCalorificValue) {
      this.netCalorificValue = netCalorificValue;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#netCalorificValue() netCalorificValue} to netCalorificValue.
     * @param netCalorificValue The value for netCalorificValue
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder netCalorificValue(Optional<Double> netCalorificValue) {
      this.netCalorificValue = netCalorificValue.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#grossCalorificValue() grossCalorificValue} to grossCalorificValue.
     * @param grossCalorificValue The value for grossCalorificValue
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder grossCalorificValue(double grossCalorificValue) {
      this.grossCalorificValue = grossCalorificValue;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#grossCalorificValue() grossCalorificValue} to grossCalorificValue.
     * @param grossCalorificValue The value for grossCalorificValue
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder grossCalorificValue(Optional<Double> grossCalorificValue) {
      this.grossCalorificValue = grossCalorificValue.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#useGrossCalorificValueForCarbonEmission() useGrossCalorificValueForCarbonEmission} to useGrossCalorificValueForCarbonEmission.
     * @param useGrossCalorificValueForCarbonEmission The value for useGrossCalorificValueForCarbonEmission
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder useGrossCalorificValueForCarbonEmission(boolean useGrossCalorificValueForCarbonEmission) {
      this.useGrossCalorificValueForCarbonEmission = useGrossCalorificValueForCarbonEmission;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#useGrossCalorificValueForCarbonEmission() useGrossCalorificValueForCarbonEmission} to useGrossCalorificValueForCarbonEmission.
     * @param useGrossCalorificValueForCarbonEmission The value for useGrossCalorificValueForCarbonEmission
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder useGrossCalorificValueForCarbonEmission(Optional<Boolean> useGrossCalorificValueForCarbonEmission) {
      this.useGrossCalorificValueForCarbonEmission = useGrossCalorificValueForCarbonEmission.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#useGrossCalorificValueForEnergyEquivalent() useGrossCalorificValueForEnergyEquivalent} to useGrossCalorificValueForEnergyEquivalent.
     * @param useGrossCalorificValueForEnergyEquivalent The value for useGrossCalorificValueForEnergyEquivalent
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder useGrossCalorificValueForEnergyEquivalent(boolean useGrossCalorificValueForEnergyEquivalent) {
      this.useGrossCalorificValueForEnergyEquivalent = useGrossCalorificValueForEnergyEquivalent;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#useGrossCalorificValueForEnergyEquivalent() useGrossCalorificValueForEnergyEquivalent} to useGrossCalorificValueForEnergyEquivalent.
     * @param useGrossCalorificValueForEnergyEquivalent The value for useGrossCalorificValueForEnergyEquivalent
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder useGrossCalorificValueForEnergyEquivalent(Optional<Boolean> useGrossCalorificValueForEnergyEquivalent) {
      this.useGrossCalorificValueForEnergyEquivalent = useGrossCalorificValueForEnergyEquivalent.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#contractPartnerName() contractPartnerName} to contractPartnerName.
     * @param contractPartnerName The value for contractPartnerName
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder contractPartnerName(String contractPartnerName) {
      this.contractPartnerName = Objects.requireNonNull(contractPartnerName, "contractPartnerName");
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#contractPartnerName() contractPartnerName} to contractPartnerName.
     * @param contractPartnerName The value for contractPartnerName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder contractPartnerName(Optional<String> contractPartnerName) {
      this.contractPartnerName = contractPartnerName.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#customerNumber() customerNumber} to customerNumber.
     * @param customerNumber The value for customerNumber
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder customerNumber(String customerNumber) {
      this.customerNumber = Objects.requireNonNull(customerNumber, "customerNumber");
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#customerNumber() customerNumber} to customerNumber.
     * @param customerNumber The value for customerNumber
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder customerNumber(Optional<String> customerNumber) {
      this.customerNumber = customerNumber.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#contractPeriodMonths() contractPeriodMonths} to contractPeriodMonths.
     * @param contractPeriodMonths The value for contractPeriodMonths
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder contractPeriodMonths(int contractPeriodMonths) {
      this.contractPeriodMonths = contractPeriodMonths;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionInput#contractPeriodMonths() contractPeriodMonths} to contractPeriodMonths.
     * @param contractPeriodMonths The value for contractPeriodMonths
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder contractPeriodMonths(Optional<Integer> contractPeriodMonths) {
      this.contractPeriodMonths = contractPeriodMonths.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link UpdateEnergyContractConditionInput UpdateEnergyContractConditionInput}.
     * @return An immutable instance of UpdateEnergyContractConditionInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public UpdateEnergyContractConditionInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new UpdateEnergyContractConditionInput(
          id,
          effectiveFrom,
          carbonDioxideEmissionFactor,
          carbonDioxidePricePerTon,
          conversionFactor,
          netCalorificValue,
          grossCalorificValue,
          useGrossCalorificValueForCarbonEmission,
          useGrossCalorificValueForEnergyEquivalent,
          contractPartnerName,
          customerNumber,
          contractPeriodMonths);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      return "Cannot build UpdateEnergyContractConditionInput, some of required attributes are not set " + attributes;
    }
  }
}
