package de.telranix.pasw.metadata.impl.entity.energyContractCondition;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.energyContractCondition.IPersistedEnergyContractCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "AbstractPersistedEnergyContractCondition", generator = "Immutables")
@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
@Immutable
@CheckReturnValue
public final class PersistedEnergyContractCondition
extends AbstractPersistedEnergyContractCondition
{
  private final String energyContractId;
  private final @Nullable String contractPartnerName;
  private final @Nullable String customerNumber;
  private final Integer contractPeriod;
  private final @Nullable Double carbonEmission;
  private final Double carbonPricePerTonne;
  private final String conditionEffectiveFrom;
  private final String createdByUserId;
  private final String createdAt;
  private final @Nullable String lastUpdatedAt;
  private final @Nullable Double netCalorificValue;
  private final @Nullable Double grossCalorificValue;
  private final @Nullable Double conversionFactor;
  private final String id;

  private PersistedEnergyContractCondition(de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder builder) {
    this.energyContractId = builder.energyContractId;
    this.contractPartnerName = builder.contractPartnerName;
    this.customerNumber = builder.customerNumber;
    this.contractPeriod = builder.contractPeriod;
    this.carbonEmission = builder.carbonEmission;
    this.carbonPricePerTonne = builder.carbonPricePerTonne;
    this.conditionEffectiveFrom = builder.conditionEffectiveFrom;
    this.createdByUserId = builder.createdByUserId;
    this.createdAt = builder.createdAt;
    this.lastUpdatedAt = builder.lastUpdatedAt;
    this.netCalorificValue = builder.netCalorificValue;
    this.grossCalorificValue = builder.grossCalorificValue;
    this.conversionFactor = builder.conversionFactor;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedEnergyContractCondition(
      String energyContractId,
      @Nullable String contractPartnerName,
      @Nullable String customerNumber,
      Integer contractPeriod,
      @Nullable Double carbonEmission,
      Double carbonPricePerTonne,
      String conditionEffectiveFrom,
      String createdByUserId,
      String createdAt,
      @Nullable String lastUpdatedAt,
      @Nullable Double netCalorificValue,
      @Nullable Double grossCalorificValue,
      @Nullable Double conversionFactor,
      String id) {
    this.energyContractId = energyContractId;
    this.contractPartnerName = contractPartnerName;
    this.customerNumber = customerNumber;
    this.contractPeriod = contractPeriod;
    this.carbonEmission = carbonEmission;
    this.carbonPricePerTonne = carbonPricePerTonne;
    this.conditionEffectiveFrom = conditionEffectiveFrom;
    this.createdByUserId = createdByUserId;
    this.createdAt = createdAt;
    this.lastUpdatedAt = lastUpdatedAt;
    this.netCalorificValue = netCalorificValue;
    this.grossCalorificValue = grossCalorificValue;
    this.conversionFactor = conversionFactor;
    this.id = id;
  }

  /**
   * @return The value of the {@code energyContractId} attribute
   */
  @JsonProperty("energyContractId")
  @Override
  public String energyContractId() {
    return energyContractId;
  }

  /**
   * @return The value of the {@code contractPartnerName} attribute
   */
  @JsonProperty("contractPartnerName")
  @Override
  public Optional<String> contractPartnerName() {
    return Optional.ofNullable(contractPartnerName);
  }

  /**
   * @return The value of the {@code customerNumber} attribute
   */
  @JsonProperty("customerNumber")
  @Override
  public Optional<String> customerNumber() {
    return Optional.ofNullable(customerNumber);
  }

  /**
   * @return The value of the {@code contractPeriod} attribute
   */
  @JsonProperty("contractPeriod")
  @Override
  public Integer contractPeriod() {
    return contractPeriod;
  }

  /**
   * @return The value of the {@code carbonEmission} attribute
   */
  @JsonProperty("carbonEmission")
  @Override
  public Optional<Double> carbonEmission() {
    return Optional.ofNullable(carbonEmission);
  }

  /**
   * @return The value of the {@code carbonPricePerTonne} attribute
   */
  @JsonProperty("carbonPricePerTonne")
  @Override
  public Double carbonPricePerTonne() {
    return carbonPricePerTonne;
  }

  /**
   * @return The value of the {@code conditionEffectiveFrom} attribute
   */
  @JsonProperty("conditionEffectiveFrom")
  @Override
  public String conditionEffectiveFrom() {
    return conditionEffectiveFrom;
  }

  /**
   * @return The value of the {@code createdByUserId} attribute
   */
  @JsonProperty("createdByUserId")
  @Override
  public String createdByUserId() {
    return createdByUserId;
  }

  /**
   * @return The value of the {@code createdAt} attribute
   */
  @JsonProperty("createdAt")
  @Override
  public String createdAt() {
    return createdAt;
  }

  /**
   * @return The value of the {@code lastUpdatedAt} attribute
   */
  @JsonProperty("lastUpdatedAt")
  @Override
  public Optional<String> lastUpdatedAt() {
    return Optional.ofNullable(lastUpdatedAt);
  }

  /**
   * @return The value of the {@code netCalorificValue} attribute
   */
  @JsonProperty("netCalorificValue")
  @Override
  public Optional<Double> netCalorificValue() {
    return Optional.ofNullable(netCalorificValue);
  }

  /**
   * @return The value of the {@code grossCalorificValue} attribute
   */
  @JsonProperty("grossCalorificValue")
  @Override
  public Optional<Double> grossCalorificValue() {
    return Optional.ofNullable(grossCalorificValue);
  }

  /**
   * @return The value of the {@code conversionFactor} attribute
   */
  @JsonProperty("conversionFactor")
  @Override
  public Optional<Double> conversionFactor() {
    return Optional.ofNullable(conversionFactor);
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractCondition#energyContractId() energyContractId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for energyContractId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractCondition withEnergyContractId(String value) {
    String newValue = Objects.requireNonNull(value, "energyContractId");
    if (this.energyContractId.equals(newValue)) return this;
    return new PersistedEnergyContractCondition(
        newValue,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriod,
        this.carbonEmission,
        this.carbonPricePerTonne,
        this.conditionEffectiveFrom,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.conversionFactor,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a <em>value</em> for the {@link AbstractPersistedEnergyContractCondition#contractPartnerName() contractPartnerName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for contractPartnerName
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractCondition withContractPartnerName(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "contractPartnerName");
    if (Objects.equals(this.contractPartnerName, newValue)) return this;
    return new PersistedEnergyContractCondition(
        this.energyContractId,
        newValue,
        this.customerNumber,
        this.contractPeriod,
        this.carbonEmission,
        this.carbonPricePerTonne,
        this.conditionEffectiveFrom,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.conversionFactor,
        this.id);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractPersistedEnergyContractCondition#contractPartnerName() contractPartnerName} attribute.
   * An equals check on the unboxed optional value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for contractPartnerName
   * @return A modified copy of {@code this} object
   */
  public final PersistedEnergyContractCondition withContractPartnerName(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.contractPartnerName, value)) return this;
    return new PersistedEnergyContractCondition(
        this.energyContractId,
        value,
        this.customerNumber,
        this.contractPeriod,
        this.carbonEmission,
        this.carbonPricePerTonne,
        this.conditionEffectiveFrom,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.conversionFactor,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a <em>value</em> for the {@link AbstractPersistedEnergyContractCondition#customerNumber() customerNumber} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for customerNumber
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractCondition withCustomerNumber(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "customerNumber");
    if (Objects.equals(this.customerNumber, newValue)) return this;
    return new PersistedEnergyContractCondition(
        this.energyContractId,
        this.contractPartnerName,
        newValue,
        this.contractPeriod,
        this.carbonEmission,
        this.carbonPricePerTonne,
        this.conditionEffectiveFrom,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.conversionFactor,
        this.id);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractPersistedEnergyContractCondition#customerNumber() customerNumber} attribute.
   * An equals check on the unboxed optional value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for customerNumber
   * @return A modified copy of {@code this} object
   */
  public final PersistedEnergyContractCondition withCustomerNumber(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.customerNumber, value)) return this;
    return new PersistedEnergyContractCondition(
        this.energyContractId,
        this.contractPartnerName,
        value,
        this.contractPeriod,
        this.carbonEmission,
        this.carbonPricePerTonne,
        this.conditionEffectiveFrom,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.conversionFactor,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractCondition#contractPeriod() contractPeriod} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for contractPeriod
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractCondition withContractPeriod(Integer value) {
    Integer newValue = Objects.requireNonNull(value, "contractPeriod");
    if (this.contractPeriod.equals(newValue)) return this;
    return new PersistedEnergyContractCondition(
        this.energyContractId,
        this.contractPartnerName,
        this.customerNumber,
        newValue,
        this.carbonEmission,
        this.carbonPricePerTonne,
        this.conditionEffectiveFrom,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.conversionFactor,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link AbstractPersistedEnergyContractCondition#carbonEmission() carbonEmission} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param value The value for carbonEmission
   * @return A modified copy of {@code this} object
   */
  public final PersistedEnergyContractCondition withCarbonEmission(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.carbonEmission, newValue)) return this;
    return new PersistedEnergyContractCondition(
        this.energyContractId,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriod,
        newValue,
        this.carbonPricePerTonne,
        this.conditionEffectiveFrom,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.conversionFactor,
        this.id);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractPersistedEnergyContractCondition#carbonEmission() carbonEmission} attribute.
   * An equals check on the unboxed optional value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for carbonEmission
   * @return A modified copy of {@code this} object
   */
  public final PersistedEnergyContractCondition withCarbonEmission(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.carbonEmission, value)) return this;
    return new PersistedEnergyContractCondition(
        this.energyContractId,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriod,
        value,
        this.carbonPricePerTonne,
        this.conditionEffectiveFrom,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.conversionFactor,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractCondition#carbonPricePerTonne() carbonPricePerTonne} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for carbonPricePerTonne
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractCondition withCarbonPricePerTonne(Double value) {
    Double newValue = Objects.requireNonNull(value, "carbonPricePerTonne");
    if (this.carbonPricePerTonne.equals(newValue)) return this;
    return new PersistedEnergyContractCondition(
        this.energyContractId,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriod,
        this.carbonEmission,
        newValue,
        this.conditionEffectiveFrom,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.conversionFactor,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractCondition#conditionEffectiveFrom() conditionEffectiveFrom} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for conditionEffectiveFrom
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractCondition withConditionEffectiveFrom(String value) {
    String newValue = Objects.requireNonNull(value, "conditionEffectiveFrom");
    if (this.conditionEffectiveFrom.equals(newValue)) return this;
    return new PersistedEnergyContractCondition(
        this.energyContractId,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriod,
        this.carbonEmission,
        this.carbonPricePerTonne,
        newValue,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.conversionFactor,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractCondition#createdByUserId() createdByUserId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createdByUserId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractCondition withCreatedByUserId(String value) {
    String newValue = Objects.requireNonNull(value, "createdByUserId");
    if (this.createdByUserId.equals(newValue)) return this;
    return new PersistedEnergyContractCondition(
        this.energyContractId,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriod,
        this.carbonEmission,
        this.carbonPricePerTonne,
        this.conditionEffectiveFrom,
        newValue,
        this.createdAt,
        this.lastUpdatedAt,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.conversionFactor,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractCondition#createdAt() createdAt} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createdAt
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractCondition withCreatedAt(String value) {
    String newValue = Objects.requireNonNull(value, "createdAt");
    if (this.createdAt.equals(newValue)) return this;
    return new PersistedEnergyContractCondition(
        this.energyContractId,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriod,
        this.carbonEmission,
        this.carbonPricePerTonne,
        this.conditionEffectiveFrom,
        this.createdByUserId,
        newValue,
        this.lastUpdatedAt,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.conversionFactor,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a <em>value</em> for the {@link AbstractPersistedEnergyContractCondition#lastUpdatedAt() lastUpdatedAt} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lastUpdatedAt
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractCondition withLastUpdatedAt(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "lastUpdatedAt");
    if (Objects.equals(this.lastUpdatedAt, newValue)) return this;
    return new PersistedEnergyContractCondition(
        this.energyContractId,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriod,
        this.carbonEmission,
        this.carbonPricePerTonne,
        this.conditionEffectiveFrom,
        this.createdByUserId,
        this.createdAt,
        newValue,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.conversionFactor,
        this.id);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractPersistedEnergyContractCondition#lastUpdatedAt() lastUpdatedAt} attribute.
   * An equals check on the unboxed optional value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for lastUpdatedAt
   * @return A modified copy of {@code this} object
   */
  public final PersistedEnergyContractCondition withLastUpdatedAt(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.lastUpdatedAt, value)) return this;
    return new PersistedEnergyContractCondition(
        this.energyContractId,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriod,
        this.carbonEmission,
        this.carbonPricePerTonne,
        this.conditionEffectiveFrom,
        this.createdByUserId,
        this.createdAt,
        value,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.conversionFactor,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link AbstractPersistedEnergyContractCondition#netCalorificValue() netCalorificValue} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param value The value for netCalorificValue
   * @return A modified copy of {@code this} object
   */
  public final PersistedEnergyContractCondition withNetCalorificValue(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.netCalorificValue, newValue)) return this;
    return new PersistedEnergyContractCondition(
        this.energyContractId,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriod,
        this.carbonEmission,
        this.carbonPricePerTonne,
        this.conditionEffectiveFrom,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        newValue,
        this.grossCalorificValue,
        this.conversionFactor,
        this.id);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractPersistedEnergyContractCondition#netCalorificValue() netCalorificValue} attribute.
   * An equals check on the unboxed optional value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for netCalorificValue
   * @return A modified copy of {@code this} object
   */
  public final PersistedEnergyContractCondition withNetCalorificValue(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.netCalorificValue, value)) return this;
    return new PersistedEnergyContractCondition(
        this.energyContractId,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriod,
        this.carbonEmission,
        this.carbonPricePerTonne,
        this.conditionEffectiveFrom,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        value,
        this.grossCalorificValue,
        this.conversionFactor,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link AbstractPersistedEnergyContractCondition#grossCalorificValue() grossCalorificValue} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param value The value for grossCalorificValue
   * @return A modified copy of {@code this} object
   */
  public final PersistedEnergyContractCondition withGrossCalorificValue(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.grossCalorificValue, newValue)) return this;
    return new PersistedEnergyContractCondition(
        this.energyContractId,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriod,
        this.carbonEmission,
        this.carbonPricePerTonne,
        this.conditionEffectiveFrom,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.netCalorificValue,
        newValue,
        this.conversionFactor,
        this.id);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractPersistedEnergyContractCondition#grossCalorificValue() grossCalorificValue} attribute.
   * An equals check on the unboxed optional value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for grossCalorificValue
   * @return A modified copy of {@code this} object
   */
  public final PersistedEnergyContractCondition withGrossCalorificValue(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.grossCalorificValue, value)) return this;
    return new PersistedEnergyContractCondition(
        this.energyContractId,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriod,
        this.carbonEmission,
        this.carbonPricePerTonne,
        this.conditionEffectiveFrom,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.netCalorificValue,
        value,
        this.conversionFactor,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link AbstractPersistedEnergyContractCondition#conversionFactor() conversionFactor} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param value The value for conversionFactor
   * @return A modified copy of {@code this} object
   */
  public final PersistedEnergyContractCondition withConversionFactor(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.conversionFactor, newValue)) return this;
    return new PersistedEnergyContractCondition(
        this.energyContractId,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriod,
        this.carbonEmission,
        this.carbonPricePerTonne,
        this.conditionEffectiveFrom,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.netCalorificValue,
        this.grossCalorificValue,
        newValue,
        this.id);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractPersistedEnergyContractCondition#conversionFactor() conversionFactor} attribute.
   * An equals check on the unboxed optional value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for conversionFactor
   * @return A modified copy of {@code this} object
   */
  public final PersistedEnergyContractCondition withConversionFactor(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.conversionFactor, value)) return this;
    return new PersistedEnergyContractCondition(
        this.energyContractId,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriod,
        this.carbonEmission,
        this.carbonPricePerTonne,
        this.conditionEffectiveFrom,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.netCalorificValue,
        this.grossCalorificValue,
        value,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractCondition#id() id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractCondition withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedEnergyContractCondition(
        this.energyContractId,
        this.contractPartnerName,
        this.customerNumber,
        this.contractPeriod,
        this.carbonEmission,
        this.carbonPricePerTonne,
        this.conditionEffectiveFrom,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.netCalorificValue,
        this.grossCalorificValue,
        this.conversionFactor,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedEnergyContractCondition} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedEnergyContractCondition
        && equalTo(0, (PersistedEnergyContractCondition) another);
  }

  private boolean equalTo(int synthetic, PersistedEnergyContractCondition another) {
    return energyContractId.equals(another.energyContractId)
        && Objects.equals(contractPartnerName, another.contractPartnerName)
        && Objects.equals(customerNumber, another.customerNumber)
        && contractPeriod.equals(another.contractPeriod)
        && Objects.equals(carbonEmission, another.carbonEmission)
        && carbonPricePerTonne.equals(another.carbonPricePerTonne)
        && conditionEffectiveFrom.equals(another.conditionEffectiveFrom)
        && createdByUserId.equals(another.createdByUserId)
        && createdAt.equals(another.createdAt)
        && Objects.equals(lastUpdatedAt, another.lastUpdatedAt)
        && Objects.equals(netCalorificValue, another.netCalorificValue)
        && Objects.equals(grossCalorificValue, another.grossCalorificValue)
        && Objects.equals(conversionFactor, another.conversionFactor)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code energyContractId}, {@code contractPartnerName}, {@code customerNumber}, {@code contractPeriod}, {@code carbonEmission}, {@code carbonPricePerTonne}, {@code conditionEffectiveFrom}, {@code createdByUserId}, {@code createdAt}, {@code lastUpdatedAt}, {@code netCalorificValue}, {@code grossCalorificValue}, {@code conversionFactor}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + energyContractId.hashCode();
    h += (h << 5) + Objects.hashCode(contractPartnerName);
    h += (h << 5) + Objects.hashCode(customerNumber);
    h += (h << 5) + contractPeriod.hashCode();
    h += (h << 5) + Objects.hashCode(carbonEmission);
    h += (h << 5) + carbonPricePerTonne.hashCode();
    h += (h << 5) + conditionEffectiveFrom.hashCode();
    h += (h << 5) + createdByUserId.hashCode();
    h += (h << 5) + createdAt.hashCode();
    h += (h << 5) + Objects.hashCode(lastUpdatedAt);
    h += (h << 5) + Objects.hashCode(netCalorificValue);
    h += (h << 5) + Objects.hashCode(grossCalorificValue);
    h += (h << 5) + Objects.hashCode(conversionFactor);
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedEnergyContractCondition} with attribute values.
   * @return A string representation
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("PersistedEnergyContractCondition")
        .append("{");
    builder.append("energyContractId=")
        .append(energyContractId);
    if (contractPartnerName != null) {
      builder.append(", ");
      builder.append("contractPartnerName=")
          .append(contractPartnerName);
    }
    if (customerNumber != null) {
      builder.append(", ");
      builder.append("customerNumber=")
          .append(customerNumber);
    }
    builder.append(", ");
    builder.append("contractPeriod=")
        .append(contractPeriod);
    if (carbonEmission != null) {
      builder.append(", ");
      builder.append("carbonEmission=")
          .append(carbonEmission);
    }
    builder.append(", ");
    builder.append("carbonPricePerTonne=")
        .append(carbonPricePerTonne);
    builder.append(", ");
    builder.append("conditionEffectiveFrom=")
        .append(conditionEffectiveFrom);
    builder.append(", ");
    builder.append("createdByUserId=")
        .append(createdByUserId);
    builder.append(", ");
    builder.append("createdAt=")
        .append(createdAt);
    if (lastUpdatedAt != null) {
      builder.append(", ");
      builder.append("lastUpdatedAt=")
          .append(lastUpdatedAt);
    }
    if (netCalorificValue != null) {
      builder.append(", ");
      builder.append("netCalorificValue=")
          .append(netCalorificValue);
    }
    if (grossCalorificValue != null) {
      builder.append(", ");
      builder.append("grossCalorificValue=")
          .append(grossCalorificValue);
    }
    if (conversionFactor != null) {
      builder.append(", ");
      builder.append("conversionFactor=")
          .append(conversionFactor);
    }
    builder.append(", ");
    builder.append("id=")
        .append(id);
    return builder.append("}")
        .toString();
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedEnergyContractCondition", generator = "Immutables")
  static final class Json extends AbstractPersistedEnergyContractCondition {
    @Nullable
    String energyContractId;
    @Nullable
    Optional<String> contractPartnerName = Optional.empty();
    @Nullable
    Optional<String> customerNumber = Optional.empty();
    @Nullable
    Integer contractPeriod;
    @Nullable
    Optional<Double> carbonEmission = Optional.empty();
    @Nullable
    Double carbonPricePerTonne;
    @Nullable
    String conditionEffectiveFrom;
    @Nullable
    String createdByUserId;
    @Nullable
    String createdAt;
    @Nullable
    Optional<String> lastUpdatedAt = Optional.empty();
    @Nullable
    Optional<Double> netCalorificValue = Optional.empty();
    @Nullable
    Optional<Double> grossCalorificValue = Optional.empty();
    @Nullable
    Optional<Double> conversionFactor = Optional.empty();
    @Nullable
    String id;
    @JsonProperty("energyContractId")
    public void setEnergyContractId(String energyContractId) {
      this.energyContractId = energyContractId;
    }
    @JsonProperty("contractPartnerName")
    public void setContractPartnerName(Optional<String> contractPartnerName) {
      this.contractPartnerName = contractPartnerName;
    }
    @JsonProperty("customerNumber")
    public void setCustomerNumber(Optional<String> customerNumber) {
      this.customerNumber = customerNumber;
    }
    @JsonProperty("contractPeriod")
    public void setContractPeriod(Integer contractPeriod) {
      this.contractPeriod = contractPeriod;
    }
    @JsonProperty("carbonEmission")
    public void setCarbonEmission(Optional<Double> carbonEmission) {
      this.carbonEmission = carbonEmission;
    }
    @JsonProperty("carbonPricePerTonne")
    public void setCarbonPricePerTonne(Double carbonPricePerTonne) {
      this.carbonPricePerTonne = carbonPricePerTonne;
    }
    @JsonProperty("conditionEffectiveFrom")
    public void setConditionEffectiveFrom(String conditionEffectiveFrom) {
      this.conditionEffectiveFrom = conditionEffectiveFrom;
    }
    @JsonProperty("createdByUserId")
    public void setCreatedByUserId(String createdByUserId) {
      this.createdByUserId = createdByUserId;
    }
    @JsonProperty("createdAt")
    public void setCreatedAt(String createdAt) {
      this.createdAt = createdAt;
    }
    @JsonProperty("lastUpdatedAt")
    public void setLastUpdatedAt(Optional<String> lastUpdatedAt) {
      this.lastUpdatedAt = lastUpdatedAt;
    }
    @JsonProperty("netCalorificValue")
    public void setNetCalorificValue(Optional<Double> netCalorificValue) {
      this.netCalorificValue = netCalorificValue;
    }
    @JsonProperty("grossCalorificValue")
    public void setGrossCalorificValue(Optional<Double> grossCalorificValue) {
      this.grossCalorificValue = grossCalorificValue;
    }
    @JsonProperty("conversionFactor")
    public void setConversionFactor(Optional<Double> conversionFactor) {
      this.conversionFactor = conversionFactor;
    }
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @Override
    public String energyContractId() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> contractPartnerName() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> customerNumber() { throw new UnsupportedOperationException(); }
    @Override
    public Integer contractPeriod() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<Double> carbonEmission() { throw new UnsupportedOperationException(); }
    @Override
    public Double carbonPricePerTonne() { throw new UnsupportedOperationException(); }
    @Override
    public String conditionEffectiveFrom() { throw new UnsupportedOperationException(); }
    @Override
    public String createdByUserId() { throw new UnsupportedOperationException(); }
    @Override
    public String createdAt() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> lastUpdatedAt() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<Double> netCalorificValue() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<Double> grossCalorificValue() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<Double> conversionFactor() { throw new UnsupportedOperationException(); }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedEnergyContractCondition fromJson(de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Json json) {
    PersistedEnergyContractCondition.Builder builder = PersistedEnergyContractCondition.builder();
    if (json.energyContractId != null) {
      builder.energyContractId(json.energyContractId);
    }
    if (json.contractPartnerName != null) {
      builder.contractPartnerName(json.contractPartnerName);
    }
    if (json.customerNumber != null) {
      builder.customerNumber(json.customerNumber);
    }
    if (json.contractPeriod != null) {
      builder.contractPeriod(json.contractPeriod);
    }
    if (json.carbonEmission != null) {
      builder.carbonEmission(json.carbonEmission);
    }
    if (json.carbonPricePerTonne != null) {
      builder.carbonPricePerTonne(json.carbonPricePerTonne);
    }
    if (json.conditionEffectiveFrom != null) {
      builder.conditionEffectiveFrom(json.conditionEffectiveFrom);
    }
    if (json.createdByUserId != null) {
      builder.createdByUserId(json.createdByUserId);
    }
    if (json.createdAt != null) {
      builder.createdAt(json.createdAt);
    }
    if (json.lastUpdatedAt != null) {
      builder.lastUpdatedAt(json.lastUpdatedAt);
    }
    if (json.netCalorificValue != null) {
      builder.netCalorificValue(json.netCalorificValue);
    }
    if (json.grossCalorificValue != null) {
      builder.grossCalorificValue(json.grossCalorificValue);
    }
    if (json.conversionFactor != null) {
      builder.conversionFactor(json.conversionFactor);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedEnergyContractCondition} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedEnergyContractCondition instance
   */
  public static PersistedEnergyContractCondition copyOf(AbstractPersistedEnergyContractCondition instance) {
    if (instance instanceof PersistedEnergyContractCondition) {
      return (PersistedEnergyContractCondition) instance;
    }
    return PersistedEnergyContractCondition.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedEnergyContractCondition PersistedEnergyContractCondition}.
   * <pre>
   * PersistedEnergyContractCondition.builder()
   *    .energyContractId(String) // required {@link AbstractPersistedEnergyContractCondition#energyContractId() energyContractId}
   *    .contractPartnerName(String) // optional {@link AbstractPersistedEnergyContractCondition#contractPartnerName() contractPartnerName}
   *    .customerNumber(String) // optional {@link AbstractPersistedEnergyContractCondition#customerNumber() customerNumber}
   *    .contractPeriod(Integer) // required {@link AbstractPersistedEnergyContractCondition#contractPeriod() contractPeriod}
   *    .carbonEmission(double) // optional {@link AbstractPersistedEnergyContractCondition#carbonEmission() carbonEmission}
   *    .carbonPricePerTonne(Double) // required {@link AbstractPersistedEnergyContractCondition#carbonPricePerTonne() carbonPricePerTonne}
   *    .conditionEffectiveFrom(String) // required {@link AbstractPersistedEnergyContractCondition#conditionEffectiveFrom() conditionEffectiveFrom}
   *    .createdByUserId(String) // required {@link AbstractPersistedEnergyContractCondition#createdByUserId() createdByUserId}
   *    .createdAt(String) // required {@link AbstractPersistedEnergyContractCondition#createdAt() createdAt}
   *    .lastUpdatedAt(String) // optional {@link AbstractPersistedEnergyContractCondition#lastUpdatedAt() lastUpdatedAt}
   *    .netCalorificValue(double) // optional {@link AbstractPersistedEnergyContractCondition#netCalorificValue() netCalorificValue}
   *    .grossCalorificValue(double) // optional {@link AbstractPersistedEnergyContractCondition#grossCalorificValue() grossCalorificValue}
   *    .conversionFactor(double) // optional {@link AbstractPersistedEnergyContractCondition#conversionFactor() conversionFactor}
   *    .id(String) // optional, defaults to {@link AbstractPersistedEnergyContractCondition#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedEnergyContractCondition builder
   */
  public static de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder builder() {
    return new de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder();
  }

  /**
   * Builds instances of type {@link PersistedEnergyContractCondition PersistedEnergyContractCondition}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedEnergyContractCondition", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ENERGY_CONTRACT_ID = 0x1L;
    private static final long INIT_BIT_CONTRACT_PERIOD = 0x2L;
    private static final long INIT_BIT_CARBON_PRICE_PER_TONNE = 0x4L;
    private static final long INIT_BIT_CONDITION_EFFECTIVE_FROM = 0x8L;
    private static final long INIT_BIT_CREATED_BY_USER_ID = 0x10L;
    private static final long INIT_BIT_CREATED_AT = 0x20L;
    private long initBits = 0x3fL;

    private @Nullable String energyContractId;
    private @Nullable String contractPartnerName;
    private @Nullable String customerNumber;
    private @Nullable Integer contractPeriod;
    private @Nullable Double carbonEmission;
    private @Nullable Double carbonPricePerTonne;
    private @Nullable String conditionEffectiveFrom;
    private @Nullable String createdByUserId;
    private @Nullable String createdAt;
    private @Nullable String lastUpdatedAt;
    private @Nullable Double netCalorificValue;
    private @Nullable Double grossCalorificValue;
    private @Nullable Double conversionFactor;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPersistedEnergyContractCondition} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder from(AbstractPersistedEnergyContractCondition instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAbstractPersistedEntity} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder from(IAbstractPersistedEntity instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPersistedEnergyContractCondition} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder from(IPersistedEnergyContractCondition instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof AbstractPersistedEnergyContractCondition) {
        AbstractPersistedEnergyContractCondition instance = (AbstractPersistedEnergyContractCondition) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof IAbstractPersistedEntity) {
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof IPersistedEnergyContractCondition) {
        IPersistedEnergyContractCondition instance = (IPersistedEnergyContractCondition) object;
        createdByUserId(instance.createdByUserId());
        Optional<String> contractPartnerNameOptional = instance.contractPartnerName();
        if (contractPartnerNameOptional.isPresent()) {
          contractPartnerName(contractPartnerNameOptional);
        }
        Optional<String> lastUpdatedAtOptional = instance.lastUpdatedAt();
        if (lastUpdatedAtOptional.isPresent()) {
          lastUpdatedAt(lastUpdatedAtOptional);
        }
        Optional<Double> conversionFactorOptional = instance.conversionFactor();
        if (conversionFactorOptional.isPresent()) {
          conversionFactor(conversionFactorOptional);
        }
        conditionEffectiveFrom(instance.conditionEffectiveFrom());
        Optional<String> customerNumberOptional = instance.customerNumber();
        if (customerNumberOptional.isPresent()) {
          customerNumber(customerNumberOptional);
        }
        carbonPricePerTonne(instance.carbonPricePerTonne());
        Optional<Double> netCalorificValueOptional = instance.netCalorificValue();
        if (netCalorificValueOptional.isPresent()) {
          netCalorificValue(netCalorificValueOptional);
        }
        contractPeriod(instance.contractPeriod());
        createdAt(instance.createdAt());
        energyContractId(instance.energyContractId());
        Optional<Double> carbonEmissionOptional = instance.carbonEmission();
        if (carbonEmissionOptional.isPresent()) {
          carbonEmission(carbonEmissionOptional);
        }
        Optional<Double> grossCalorificValueOptional = instance.grossCalorificValue();
        if (grossCalorificValueOptional.isPresent()) {
          grossCalorificValue(grossCalorificValueOptional);
        }
      }
    }

    /**
     * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#energyContractId() energyContractId} attribute.
     * @param energyContractId The value for energyContractId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("energyContractId")
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder energyContractId(String energyContractId) {
      this.energyContractId = Objects.requireNonNull(energyContractId, "energyContractId");
      initBits &= ~INIT_BIT_ENERGY_CONTRACT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#contractPartnerName() contractPartnerName} attribute.
     * @param contractPartnerName The value for contractPartnerName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder contractPartnerName(String contractPartnerName) {
      this.contractPartnerName = Objects.requireNonNull(contractPartnerName, "contractPartnerName");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedEnergyContractCondition#contractPartnerName() contractPartnerName} to contractPartnerName.
     * @param contractPartnerName The value for contractPartnerName
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("contractPartnerName")
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder contractPartnerName(Optional<String> contractPartnerName) {
      this.contractPartnerName = contractPartnerName.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#customerNumber() customerNumber} attribute.
     * @param customerNumber The value for customerNumber
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder customerNumber(String customerNumber) {
      this.customerNumber = Objects.requireNonNull(customerNumber, "customerNumber");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedEnergyContractCondition#customerNumber() customerNumber} to customerNumber.
     * @param customerNumber The value for customerNumber
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("customerNumber")
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder customerNumber(Optional<String> customerNumber) {
      this.customerNumber = customerNumber.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#contractPeriod() contractPeriod} attribute.
     * @param contractPeriod The value for contractPeriod 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("contractPeriod")
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder contractPeriod(Integer contractPeriod) {
      this.contractPeriod = Objects.requireNonNull(contractPeriod, "contractPeriod");
      initBits &= ~INIT_BIT_CONTRACT_PERIOD;
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedEnergyContractCondition#carbonEmission() carbonEmission} to carbonEmission.
     * @param carbonEmission The value for carbonEmission
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder carbonEmission(double carbonEmission) {
      this.carbonEmission = carbonEmission;
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedEnergyContractCondition#carbonEmission() carbonEmission} to carbonEmission.
     * @param carbonEmission The value for carbonEmission
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("carbonEmission")
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder carbonEmission(Optional<Double> carbonEmission) {
      this.carbonEmission = carbonEmission.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#carbonPricePerTonne() carbonPricePerTonne} attribute.
     * @param carbonPricePerTonne The value for carbonPricePerTonne 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("carbonPricePerTonne")
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder carbonPricePerTonne(Double carbonPricePerTonne) {
      this.carbonPricePerTonne = Objects.requireNonNull(carbonPricePerTonne, "carbonPricePerTonne");
      initBits &= ~INIT_BIT_CARBON_PRICE_PER_TONNE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#conditionEffectiveFrom() conditionEffectiveFrom} attribute.
     * @param conditionEffectiveFrom The value for conditionEffectiveFrom 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("conditionEffectiveFrom")
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder conditionEffectiveFrom(String conditionEffectiveFrom) {
      this.conditionEffectiveFrom = Objects.requireNonNull(conditionEffectiveFrom, "conditionEffectiveFrom");
      initBits &= ~INIT_BIT_CONDITION_EFFECTIVE_FROM;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#createdByUserId() createdByUserId} attribute.
     * @param createdByUserId The value for createdByUserId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("createdByUserId")
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder createdByUserId(String createdByUserId) {
      this.createdByUserId = Objects.requireNonNull(createdByUserId, "createdByUserId");
      initBits &= ~INIT_BIT_CREATED_BY_USER_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#createdAt() createdAt} attribute.
     * @param createdAt The value for createdAt 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("createdAt")
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder createdAt(String createdAt) {
      this.createdAt = Objects.requireNonNull(createdAt, "createdAt");
      initBits &= ~INIT_BIT_CREATED_AT;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#lastUpdatedAt() lastUpdatedAt} attribute.
     * @param lastUpdatedAt The value for lastUpdatedAt
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder lastUpdatedAt(String lastUpdatedAt) {
      this.lastUpdatedAt = Objects.requireNonNull(lastUpdatedAt, "lastUpdatedAt");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedEnergyContractCondition#lastUpdatedAt() lastUpdatedAt} to lastUpdatedAt.
     * @param lastUpdatedAt The value for lastUpdatedAt
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("lastUpdatedAt")
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder lastUpdatedAt(Optional<String> lastUpdatedAt) {
      this.lastUpdatedAt = lastUpdatedAt.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedEnergyContractCondition#netCalorificValue() netCalorificValue} to netCalorificValue.
     * @param netCalorificValue The value for netCalorificValue
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder netCalorificValue(double netCalorificValue) {
      this.netCalorificValue = netCalorificValue;
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedEnergyContractCondition#netCalorificValue() netCalorificValue} to netCalorificValue.
     * @param netCalorificValue The value for netCalorificValue
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("netCalorificValue")
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder netCalorificValue(Optional<Double> netCalorificValue) {
      this.netCalorificValue = netCalorificValue.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedEnergyContractCondition#grossCalorificValue() grossCalorificValue} to grossCalorificValue.
     * @param grossCalorificValue The value for grossCalorificValue
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder grossCalorificValue(double grossCalorificValue) {
      this.grossCalorificValue = grossCalorificValue;
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedEnergyContractCondition#grossCalorificValue() grossCalorificValue} to grossCalorificValue.
     * @param grossCalorificValue The value for grossCalorificValue
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("grossCalorificValue")
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder grossCalorificValue(Optional<Double> grossCalorificValue) {
      this.grossCalorificValue = grossCalorificValue.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedEnergyContractCondition#conversionFactor() conversionFactor} to conversionFactor.
     * @param conversionFactor The value for conversionFactor
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder conversionFactor(double conversionFactor) {
      this.conversionFactor = conversionFactor;
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedEnergyContractCondition#conversionFactor() conversionFactor} to conversionFactor.
     * @param conversionFactor The value for conversionFactor
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("conversionFactor")
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder conversionFactor(Optional<Double> conversionFactor) {
      this.conversionFactor = conversionFactor.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedEnergyContractCondition#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("id")
    @CanIgnoreReturnValue 
    public final de.telranix.pasw.metadata.impl.entity.energyContractCondition.PersistedEnergyContractCondition.Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      return this;
    }

    /**
     * Builds a new {@link PersistedEnergyContractCondition PersistedEnergyContractCondition}.
     * @return An immutable instance of PersistedEnergyContractCondition
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedEnergyContractCondition build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedEnergyContractCondition(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ENERGY_CONTRACT_ID) != 0) attributes.add("energyContractId");
      if ((initBits & INIT_BIT_CONTRACT_PERIOD) != 0) attributes.add("contractPeriod");
      if ((initBits & INIT_BIT_CARBON_PRICE_PER_TONNE) != 0) attributes.add("carbonPricePerTonne");
      if ((initBits & INIT_BIT_CONDITION_EFFECTIVE_FROM) != 0) attributes.add("conditionEffectiveFrom");
      if ((initBits & INIT_BIT_CREATED_BY_USER_ID) != 0) attributes.add("createdByUserId");
      if ((initBits & INIT_BIT_CREATED_AT) != 0) attributes.add("createdAt");
      return "Cannot build PersistedEnergyContractCondition, some of required attributes are not set " + attributes;
    }
  }
}
