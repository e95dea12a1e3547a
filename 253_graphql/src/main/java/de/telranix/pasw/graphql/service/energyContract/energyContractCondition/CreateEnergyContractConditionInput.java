package de.telranix.pasw.graphql.service.energyContract.energyContractCondition;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.time.LocalDateTime;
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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "ICreateEnergyContractConditionInput", generator = "Immutables")
@Immutable
public final class CreateEnergyContractConditionInput implements ICreateEnergyContractConditionInput {
  private final String energyContractId;
  private final LocalDateTime effectiveFrom;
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
  private final String createdByUserId;

  private CreateEnergyContractConditionInput(
      String energyContractId,
      LocalDateTime effectiveFrom,
      @Nullable Double carbonDioxideEmissionFactor,
      @Nullable Double carbonDioxidePricePerTon,
      @Nullable Double conversionFactor,
      @Nullable Double netCalorificValue,
      @Nullable Double grossCalorificValue,
      @Nullable Boolean useGrossCalorificValueForCarbonEmission,
      @Nullable Boolean useGrossCalorificValueForEnergyEquivalent,
      @Nullable String contractPartnerName,
      @Nullable String customerNumber,
      @Nullable Integer contractPeriodMonths,
      String createdByUserId) {
    this.energyContractId = energyContractId;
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
    this.createdByUserId = createdByUserId;
  }

  @Override
  public String energyContractId() {
    return energyContractId;
  }

  @Override
  public LocalDateTime effectiveFrom() {
    return effectiveFrom;
  }

  @Override
  public Optional<Double> carbonDioxideEmissionFactor() {
    return Optional.ofNullable(carbonDioxideEmissionFactor);
  }

  @Override
  public Optional<Double> carbonDioxidePricePerTon() {
    return Optional.ofNullable(carbonDioxidePricePerTon);
  }

  @Override
  public Optional<Double> conversionFactor() {
    return Optional.ofNullable(conversionFactor);
  }

  @Override
  public Optional<Double> netCalorificValue() {
    return Optional.ofNullable(netCalorificValue);
  }

  @Override
  public Optional<Double> grossCalorificValue() {
    return Optional.ofNullable(grossCalorificValue);
  }

  @Override
  public Optional<Boolean> useGrossCalorificValueForCarbonEmission() {
    return Optional.ofNullable(useGrossCalorificValueForCarbonEmission);
  }

  @Override
  public Optional<Boolean> useGrossCalorificValueForEnergyEquivalent() {
    return Optional.ofNullable(useGrossCalorificValueForEnergyEquivalent);
  }

  @Override
  public Optional<String> contractPartnerName() {
    return Optional.ofNullable(contractPartnerName);
  }

  @Override
  public Optional<String> customerNumber() {
    return Optional.ofNullable(customerNumber);
  }

  @Override
  public Optional<Integer> contractPeriodMonths() {
    return Optional.ofNullable(contractPeriodMonths);
  }

  @Override
  public String createdByUserId() {
    return createdByUserId;
  }

  public final CreateEnergyContractConditionInput withEnergyContractId(String value) {
    String newValue = Objects.requireNonNull(value, "energyContractId");
    if (this.energyContractId.equals(newValue)) return this;
    return new CreateEnergyContractConditionInput(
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
        this.contractPeriodMonths,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withEffectiveFrom(LocalDateTime value) {
    if (this.effectiveFrom == value) return this;
    LocalDateTime newValue = Objects.requireNonNull(value, "effectiveFrom");
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        this.contractPeriodMonths,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withCarbonDioxideEmissionFactor(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.carbonDioxideEmissionFactor, newValue)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        this.contractPeriodMonths,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withCarbonDioxideEmissionFactor(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.carbonDioxideEmissionFactor, value)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        this.contractPeriodMonths,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withCarbonDioxidePricePerTon(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.carbonDioxidePricePerTon, newValue)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        this.contractPeriodMonths,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withCarbonDioxidePricePerTon(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.carbonDioxidePricePerTon, value)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        this.contractPeriodMonths,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withConversionFactor(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.conversionFactor, newValue)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        this.contractPeriodMonths,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withConversionFactor(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.conversionFactor, value)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        this.contractPeriodMonths,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withNetCalorificValue(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.netCalorificValue, newValue)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        this.contractPeriodMonths,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withNetCalorificValue(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.netCalorificValue, value)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        this.contractPeriodMonths,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withGrossCalorificValue(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.grossCalorificValue, newValue)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        this.contractPeriodMonths,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withGrossCalorificValue(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.grossCalorificValue, value)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        this.contractPeriodMonths,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withUseGrossCalorificValueForCarbonEmission(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.useGrossCalorificValueForCarbonEmission, newValue)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        this.contractPeriodMonths,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withUseGrossCalorificValueForCarbonEmission(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.useGrossCalorificValueForCarbonEmission, value)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        this.contractPeriodMonths,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withUseGrossCalorificValueForEnergyEquivalent(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.useGrossCalorificValueForEnergyEquivalent, newValue)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        this.contractPeriodMonths,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withUseGrossCalorificValueForEnergyEquivalent(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.useGrossCalorificValueForEnergyEquivalent, value)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        this.contractPeriodMonths,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withContractPartnerName(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "contractPartnerName");
    if (Objects.equals(this.contractPartnerName, newValue)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        this.contractPeriodMonths,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withContractPartnerName(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.contractPartnerName, value)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        this.contractPeriodMonths,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withCustomerNumber(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "customerNumber");
    if (Objects.equals(this.customerNumber, newValue)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        this.contractPeriodMonths,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withCustomerNumber(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.customerNumber, value)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        this.contractPeriodMonths,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withContractPeriodMonths(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.contractPeriodMonths, newValue)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        newValue,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withContractPeriodMonths(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.contractPeriodMonths, value)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        value,
        this.createdByUserId);
  }

  public final CreateEnergyContractConditionInput withCreatedByUserId(String value) {
    String newValue = Objects.requireNonNull(value, "createdByUserId");
    if (this.createdByUserId.equals(newValue)) return this;
    return new CreateEnergyContractConditionInput(
        this.energyContractId,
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
        this.contractPeriodMonths,
        newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CreateEnergyContractConditionInput
        && equalTo(0, (CreateEnergyContractConditionInput) another);
  }

  private boolean equalTo(int synthetic, CreateEnergyContractConditionInput another) {
    return energyContractId.equals(another.energyContractId)
        && effectiveFrom.equals(another.effectiveFrom)
        && Objects.equals(carbonDioxideEmissionFactor, another.carbonDioxideEmissionFactor)
        && Objects.equals(carbonDioxidePricePerTon, another.carbonDioxidePricePerTon)
        && Objects.equals(conversionFactor, another.conversionFactor)
        && Objects.equals(netCalorificValue, another.netCalorificValue)
        && Objects.equals(grossCalorificValue, another.grossCalorificValue)
        && Objects.equals(useGrossCalorificValueForCarbonEmission, another.useGrossCalorificValueForCarbonEmission)
        && Objects.equals(useGrossCalorificValueForEnergyEquivalent, another.useGrossCalorificValueForEnergyEquivalent)
        && Objects.equals(contractPartnerName, another.contractPartnerName)
        && Objects.equals(customerNumber, another.customerNumber)
        && Objects.equals(contractPeriodMonths, another.contractPeriodMonths)
        && createdByUserId.equals(another.createdByUserId);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + energyContractId.hashCode();
    h += (h << 5) + effectiveFrom.hashCode();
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
    h += (h << 5) + createdByUserId.hashCode();
    return h;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("CreateEnergyContractConditionInput{");
    builder.append("energyContractId=").append(energyContractId);
    builder.append(", ");
    builder.append("effectiveFrom=").append(effectiveFrom);
    if (carbonDioxideEmissionFactor != null) {
      builder.append(", ");
      builder.append("carbonDioxideEmissionFactor=").append(carbonDioxideEmissionFactor);
    }
    if (carbonDioxidePricePerTon != null) {
      builder.append(", ");
      builder.append("carbonDioxidePricePerTon=").append(carbonDioxidePricePerTon);
    }
    if (conversionFactor != null) {
      builder.append(", ");
      builder.append("conversionFactor=").append(conversionFactor);
    }
    if (netCalorificValue != null) {
      builder.append(", ");
      builder.append("netCalorificValue=").append(netCalorificValue);
    }
    if (grossCalorificValue != null) {
      builder.append(", ");
      builder.append("grossCalorificValue=").append(grossCalorificValue);
    }
    if (useGrossCalorificValueForCarbonEmission != null) {
      builder.append(", ");
      builder.append("useGrossCalorificValueForCarbonEmission=").append(useGrossCalorificValueForCarbonEmission);
    }
    if (useGrossCalorificValueForEnergyEquivalent != null) {
      builder.append(", ");
      builder.append("useGrossCalorificValueForEnergyEquivalent=").append(useGrossCalorificValueForEnergyEquivalent);
    }
    if (contractPartnerName != null) {
      builder.append(", ");
      builder.append("contractPartnerName=").append(contractPartnerName);
    }
    if (customerNumber != null) {
      builder.append(", ");
      builder.append("customerNumber=").append(customerNumber);
    }
    if (contractPeriodMonths != null) {
      builder.append(", ");
      builder.append("contractPeriodMonths=").append(contractPeriodMonths);
    }
    builder.append(", ");
    builder.append("createdByUserId=").append(createdByUserId);
    return builder.append("}").toString();
  }

  /**
   * Copy current instance if needed.
   * @param instance The instance to copy
   * @return copied instance
   */
  public static CreateEnergyContractConditionInput copyOf(ICreateEnergyContractConditionInput instance) {
    if (instance instanceof CreateEnergyContractConditionInput) {
      return (CreateEnergyContractConditionInput) instance;
    }
    return CreateEnergyContractConditionInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CreateEnergyContractConditionInput CreateEnergyContractConditionInput}.
   * @return A new CreateEnergyContractConditionInput builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link CreateEnergyContractConditionInput CreateEnergyContractConditionInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ICreateEnergyContractConditionInput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ENERGY_CONTRACT_ID = 0x1L;
    private static final long INIT_BIT_EFFECTIVE_FROM = 0x2L;
    private static final long INIT_BIT_CREATED_BY_USER_ID = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String energyContractId;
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
    private @Nullable String createdByUserId;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ICreateEnergyContractConditionInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ICreateEnergyContractConditionInput instance) {
      Objects.requireNonNull(instance, "instance");
      energyContractId(instance.energyContractId());
      effectiveFrom(instance.effectiveFrom());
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
      createdByUserId(instance.createdByUserId());
      return this;
    }

    /**
     * Initializes the value for the {@link ICreateEnergyContractConditionInput#energyContractId() energyContractId} attribute.
     * @param energyContractId The value for energyContractId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder energyContractId(String energyContractId) {
      this.energyContractId = Objects.requireNonNull(energyContractId, "energyContractId");
      initBits &= ~INIT_BIT_ENERGY_CONTRACT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link ICreateEnergyContractConditionInput#effectiveFrom() effectiveFrom} attribute.
     * @param effectiveFrom The value for effectiveFrom 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder effectiveFrom(LocalDateTime effectiveFrom) {
      this.effectiveFrom = Objects.requireNonNull(effectiveFrom, "effectiveFrom");
      initBits &= ~INIT_BIT_EFFECTIVE_FROM;
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateEnergyContractConditionInput#carbonDioxideEmissionFactor() carbonDioxideEmissionFactor} to carbonDioxideEmissionFactor.
     * @param carbonDioxideEmissionFactor The value for carbonDioxideEmissionFactor
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder carbonDioxideEmissionFactor(double carbonDioxideEmissionFactor) {
      this.carbonDioxideEmissionFactor = carbonDioxideEmissionFactor;
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateEnergyContractConditionInput#carbonDioxideEmissionFactor() carbonDioxideEmissionFactor} to carbonDioxideEmissionFactor.
     * @param carbonDioxideEmissionFactor The value for carbonDioxideEmissionFactor
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder carbonDioxideEmissionFactor(Optional<Double> carbonDioxideEmissionFactor) {
      this.carbonDioxideEmissionFactor = carbonDioxideEmissionFactor.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateEnergyContractConditionInput#carbonDioxidePricePerTon() carbonDioxidePricePerTon} to carbonDioxidePricePerTon.
     * @param carbonDioxidePricePerTon The value for carbonDioxidePricePerTon
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder carbonDioxidePricePerTon(double carbonDioxidePricePerTon) {
      this.carbonDioxidePricePerTon = carbonDioxidePricePerTon;
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateEnergyContractConditionInput#carbonDioxidePricePerTon() carbonDioxidePricePerTon} to carbonDioxidePricePerTon.
     * @param carbonDioxidePricePerTon The value for carbonDioxidePricePerTon
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder carbonDioxidePricePerTon(Optional<Double> carbonDioxidePricePerTon) {
      this.carbonDioxidePricePerTon = carbonDioxidePricePerTon.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateEnergyContractConditionInput#conversionFactor() conversionFactor} to conversionFactor.
     * @param conversionFactor The value for conversionFactor
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder conversionFactor(double conversionFactor) {
      this.conversionFactor = conversionFactor;
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateEnergyContractConditionInput#conversionFactor() conversionFactor} to conversionFactor.
     * @param conversionFactor The value for conversionFactor
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder conversionFactor(Optional<Double> conversionFactor) {
      this.conversionFactor = conversionFactor.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateEnergyContractConditionInput#netCalorificValue() netCalorificValue} to netCalorificValue.
     * @param netCalorificValue The value for netCalorificValue
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder netCalorificValue(double netCalorificValue) {
      this.netCalorificValue = netCalorificValue;
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateEnergyContractConditionInput#netCalorificValue() netCalorificValue} to netCalorificValue.
     * @param netCalorificValue The value for netCalorificValue
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder netCalorificValue(Optional<Double> netCalorificValue) {
      this.netCalorificValue = netCalorificValue.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateEnergyContractConditionInput#grossCalorificValue() grossCalorificValue} to grossCalorificValue.
     * @param grossCalorificValue The value for grossCalorificValue
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder grossCalorificValue(double grossCalorificValue) {
      this.grossCalorificValue = grossCalorificValue;
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateEnergyContractConditionInput#grossCalorificValue() grossCalorificValue} to grossCalorificValue.
     * @param grossCalorificValue The value for grossCalorificValue
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder grossCalorificValue(Optional<Double> grossCalorificValue) {
      this.grossCalorificValue = grossCalorificValue.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateEnergyContractConditionInput#useGrossCalorificValueForCarbonEmission() useGrossCalorificValueForCarbonEmission} to useGrossCalorificValueForCarbonEmission.
     * @param useGrossCalorificValueForCarbonEmission The value for useGrossCalorificValueForCarbonEmission
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder useGrossCalorificValueForCarbonEmission(boolean useGrossCalorificValueForCarbonEmission) {
      this.useGrossCalorificValueForCarbonEmission = useGrossCalorificValueForCarbonEmission;
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateEnergyContractConditionInput#useGrossCalorificValueForCarbonEmission() useGrossCalorificValueForCarbonEmission} to useGrossCalorificValueForCarbonEmission.
     * @param useGrossCalorificValueForCarbonEmission The value for useGrossCalorificValueForCarbonEmission
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder useGrossCalorificValueForCarbonEmission(Optional<Boolean> useGrossCalorificValueForCarbonEmission) {
      this.useGrossCalorificValueForCarbonEmission = useGrossCalorificValueForCarbonEmission.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateEnergyContractConditionInput#useGrossCalorificValueForEnergyEquivalent() useGrossCalorificValueForEnergyEquivalent} to useGrossCalorificValueForEnergyEquivalent.
     * @param useGrossCalorificValueForEnergyEquivalent The value for useGrossCalorificValueForEnergyEquivalent
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder useGrossCalorificValueForEnergyEquivalent(boolean useGrossCalorificValueForEnergyEquivalent) {
      this.useGrossCalorificValueForEnergyEquivalent = useGrossCalorificValueForEnergyEquivalent;
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateEnergyContractConditionInput#useGrossCalorificValueForEnergyEquivalent() useGrossCalorificValueForEnergyEquivalent} to useGrossCalorificValueForEnergyEquivalent.
     * @param useGrossCalorificValueForEnergyEquivalent The value for useGrossCalorificValueForEnergyEquivalent
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder useGrossCalorificValueForEnergyEquivalent(Optional<Boolean> useGrossCalorificValueForEnergyEquivalent) {
      this.useGrossCalorificValueForEnergyEquivalent = useGrossCalorificValueForEnergyEquivalent.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateEnergyContractConditionInput#contractPartnerName() contractPartnerName} to contractPartnerName.
     * @param contractPartnerName The value for contractPartnerName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder contractPartnerName(String contractPartnerName) {
      this.contractPartnerName = Objects.requireNonNull(contractPartnerName, "contractPartnerName");
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateEnergyContractConditionInput#contractPartnerName() contractPartnerName} to contractPartnerName.
     * @param contractPartnerName The value for contractPartnerName
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder contractPartnerName(Optional<String> contractPartnerName) {
      this.contractPartnerName = contractPartnerName.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateEnergyContractConditionInput#customerNumber() customerNumber} to customerNumber.
     * @param customerNumber The value for customerNumber
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder customerNumber(String customerNumber) {
      this.customerNumber = Objects.requireNonNull(customerNumber, "customerNumber");
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateEnergyContractConditionInput#customerNumber() customerNumber} to customerNumber.
     * @param customerNumber The value for customerNumber
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder customerNumber(Optional<String> customerNumber) {
      this.customerNumber = customerNumber.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateEnergyContractConditionInput#contractPeriodMonths() contractPeriodMonths} to contractPeriodMonths.
     * @param contractPeriodMonths The value for contractPeriodMonths
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder contractPeriodMonths(int contractPeriodMonths) {
      this.contractPeriodMonths = contractPeriodMonths;
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateEnergyContractConditionInput#contractPeriodMonths() contractPeriodMonths} to contractPeriodMonths.
     * @param contractPeriodMonths The value for contractPeriodMonths
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder contractPeriodMonths(Optional<Integer> contractPeriodMonths) {
      this.contractPeriodMonths = contractPeriodMonths.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link ICreateEnergyContractConditionInput#createdByUserId() createdByUserId} attribute.
     * @param createdByUserId The value for createdByUserId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder createdByUserId(String createdByUserId) {
      this.createdByUserId = Objects.requireNonNull(createdByUserId, "createdByUserId");
      initBits &= ~INIT_BIT_CREATED_BY_USER_ID;
      return this;
    }

    /**
     * Builds a new {@link CreateEnergyContractConditionInput CreateEnergyContractConditionInput}.
     * @return An immutable instance of CreateEnergyContractConditionInput
     * @throws IllegalStateException if any required attributes are missing
     */
    public CreateEnergyContractConditionInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new CreateEnergyContractConditionInput(
          energyContractId,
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
          contractPeriodMonths,
          createdByUserId);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ENERGY_CONTRACT_ID) != 0) attributes.add("energyContractId");
      if ((initBits & INIT_BIT_EFFECTIVE_FROM) != 0) attributes.add("effectiveFrom");
      if ((initBits & INIT_BIT_CREATED_BY_USER_ID) != 0) attributes.add("createdByUserId");
      return "Cannot build CreateEnergyContractConditionInput, some of required attributes are not set " + attributes;
    }
  }
}
