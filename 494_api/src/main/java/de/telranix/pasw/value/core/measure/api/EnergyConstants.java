package de.telranix.pasw.value.core.measure.api;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * @see IEnergyConstantsProvider.IEnergyConstants
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "IEnergyConstantsProvider.IEnergyConstants",
    generator = "Immutables")
@Immutable
public final class EnergyConstants
    implements IEnergyConstantsProvider.IEnergyConstants {
  @Nullable private final Double netCalorificValue;
  @Nullable private final Double grossCalorificValue;
  @Nullable private final Double conversionFactor;
  @Nullable private final Double temperatureInKelvin;
  @Nullable private final Double pressureInBar;
  @Nullable private final Double carbonEmission;

  private EnergyConstants(
      Optional<Double> netCalorificValue,
      Optional<Double> grossCalorificValue,
      Optional<Double> conversionFactor,
      Optional<Double> temperatureInKelvin,
      Optional<Double> pressureInBar,
      Optional<Double> carbonEmission) {
    this.netCalorificValue = netCalorificValue.orElse(null);
    this.grossCalorificValue = grossCalorificValue.orElse(null);
    this.conversionFactor = conversionFactor.orElse(null);
    this.temperatureInKelvin = temperatureInKelvin.orElse(null);
    this.pressureInBar = pressureInBar.orElse(null);
    this.carbonEmission = carbonEmission.orElse(null);
  }

  private EnergyConstants(
      EnergyConstants original,
      @Nullable Double netCalorificValue,
      @Nullable Double grossCalorificValue,
      @Nullable Double conversionFactor,
      @Nullable Double temperatureInKelvin,
      @Nullable Double pressureInBar,
      @Nullable Double carbonEmission) {
    this.netCalorificValue = netCalorificValue;
    this.grossCalorificValue = grossCalorificValue;
    this.conversionFactor = conversionFactor;
    this.temperatureInKelvin = temperatureInKelvin;
    this.pressureInBar = pressureInBar;
    this.carbonEmission = carbonEmission;
  }

  /**
   * @return The value of the {@code netCalorificValue} attribute
   */
  @Override
  public Optional<Double> getNetCalorificValue() {
    return Optional.ofNullable(netCalorificValue);
  }

  /**
   * @return The value of the {@code grossCalorificValue} attribute
   */
  @Override
  public Optional<Double> getGrossCalorificValue() {
    return Optional.ofNullable(grossCalorificValue);
  }

  /**
   * @return The value of the {@code conversionFactor} attribute
   */
  @Override
  public Optional<Double> getConversionFactor() {
    return Optional.ofNullable(conversionFactor);
  }

  /**
   * @return The value of the {@code temperatureInKelvin} attribute
   */
  @Override
  public Optional<Double> getTemperatureInKelvin() {
    return Optional.ofNullable(temperatureInKelvin);
  }

  /**
   * @return The value of the {@code pressureInBar} attribute
   */
  @Override
  public Optional<Double> getPressureInBar() {
    return Optional.ofNullable(pressureInBar);
  }

  /**
   * @return The value of the {@code carbonEmission} attribute
   */
  @Override
  public Optional<Double> getCarbonEmission() {
    return Optional.ofNullable(carbonEmission);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link IEnergyConstantsProvider.IEnergyConstants#getNetCalorificValue() netCalorificValue} attribute.
   * @param value The value for netCalorificValue
   * @return A modified copy of {@code this} object
   */
  public final EnergyConstants withNetCalorificValue(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.netCalorificValue, newValue)) return this;
    return new EnergyConstants(this, newValue, this.grossCalorificValue, this.conversionFactor, this.temperatureInKelvin, this.pressureInBar, this.carbonEmission);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IEnergyConstantsProvider.IEnergyConstants#getNetCalorificValue() netCalorificValue} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for netCalorificValue
   * @return A modified copy of {@code this} object
   */
  public final EnergyConstants withNetCalorificValue(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.netCalorificValue, value)) return this;
    return new EnergyConstants(this, value, this.grossCalorificValue, this.conversionFactor, this.temperatureInKelvin, this.pressureInBar, this.carbonEmission);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link IEnergyConstantsProvider.IEnergyConstants#getGrossCalorificValue() grossCalorificValue} attribute.
   * @param value The value for grossCalorificValue
   * @return A modified copy of {@code this} object
   */
  public final EnergyConstants withGrossCalorificValue(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.grossCalorificValue, newValue)) return this;
    return new EnergyConstants(this, this.netCalorificValue, newValue, this.conversionFactor, this.temperatureInKelvin, this.pressureInBar, this.carbonEmission);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IEnergyConstantsProvider.IEnergyConstants#getGrossCalorificValue() grossCalorificValue} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for grossCalorificValue
   * @return A modified copy of {@code this} object
   */
  public final EnergyConstants withGrossCalorificValue(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.grossCalorificValue, value)) return this;
    return new EnergyConstants(this, this.netCalorificValue, value, this.conversionFactor, this.temperatureInKelvin, this.pressureInBar, this.carbonEmission);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link IEnergyConstantsProvider.IEnergyConstants#getConversionFactor() conversionFactor} attribute.
   * @param value The value for conversionFactor
   * @return A modified copy of {@code this} object
   */
  public final EnergyConstants withConversionFactor(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.conversionFactor, newValue)) return this;
    return new EnergyConstants(this, this.netCalorificValue, this.grossCalorificValue, newValue, this.temperatureInKelvin, this.pressureInBar, this.carbonEmission);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IEnergyConstantsProvider.IEnergyConstants#getConversionFactor() conversionFactor} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for conversionFactor
   * @return A modified copy of {@code this} object
   */
  public final EnergyConstants withConversionFactor(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.conversionFactor, value)) return this;
    return new EnergyConstants(this, this.netCalorificValue, this.grossCalorificValue, value, this.temperatureInKelvin, this.pressureInBar, this.carbonEmission);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link IEnergyConstantsProvider.IEnergyConstants#getTemperatureInKelvin() temperatureInKelvin} attribute.
   * @param value The value for temperatureInKelvin
   * @return A modified copy of {@code this} object
   */
  public final EnergyConstants withTemperatureInKelvin(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.temperatureInKelvin, newValue)) return this;
    return new EnergyConstants(this, this.netCalorificValue, this.grossCalorificValue, this.conversionFactor, newValue, this.pressureInBar, this.carbonEmission);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IEnergyConstantsProvider.IEnergyConstants#getTemperatureInKelvin() temperatureInKelvin} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for temperatureInKelvin
   * @return A modified copy of {@code this} object
   */
  public final EnergyConstants withTemperatureInKelvin(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.temperatureInKelvin, value)) return this;
    return new EnergyConstants(this, this.netCalorificValue, this.grossCalorificValue, this.conversionFactor, value, this.pressureInBar, this.carbonEmission);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link IEnergyConstantsProvider.IEnergyConstants#getPressureInBar() pressureInBar} attribute.
   * @param value The value for pressureInBar
   * @return A modified copy of {@code this} object
   */
  public final EnergyConstants withPressureInBar(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.pressureInBar, newValue)) return this;
    return new EnergyConstants(this, this.netCalorificValue, this.grossCalorificValue, this.conversionFactor, this.temperatureInKelvin, newValue, this.carbonEmission);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IEnergyConstantsProvider.IEnergyConstants#getPressureInBar() pressureInBar} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for pressureInBar
   * @return A modified copy of {@code this} object
   */
  public final EnergyConstants withPressureInBar(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.pressureInBar, value)) return this;
    return new EnergyConstants(this, this.netCalorificValue, this.grossCalorificValue, this.conversionFactor, this.temperatureInKelvin, value, this.carbonEmission);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link IEnergyConstantsProvider.IEnergyConstants#getCarbonEmission() carbonEmission} attribute.
   * @param value The value for carbonEmission
   * @return A modified copy of {@code this} object
   */
  public final EnergyConstants withCarbonEmission(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.carbonEmission, newValue)) return this;
    return new EnergyConstants(this, this.netCalorificValue, this.grossCalorificValue, this.conversionFactor, this.temperatureInKelvin, this.pressureInBar, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IEnergyConstantsProvider.IEnergyConstants#getCarbonEmission() carbonEmission} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for carbonEmission
   * @return A modified copy of {@code this} object
   */
  public final EnergyConstants withCarbonEmission(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.carbonEmission, value)) return this;
    return new EnergyConstants(this, this.netCalorificValue, this.grossCalorificValue, this.conversionFactor, this.temperatureInKelvin, this.pressureInBar, value);
  }

  /**
   * This instance is equal to all instances of {@code EnergyConstants} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof EnergyConstants
        && equalTo(0, (EnergyConstants) another);
  }

  private boolean equalTo(int synthetic, EnergyConstants another) {
    return Objects.equals(netCalorificValue, another.netCalorificValue)
        && Objects.equals(grossCalorificValue, another.grossCalorificValue)
        && Objects.equals(conversionFactor, another.conversionFactor)
        && Objects.equals(temperatureInKelvin, another.temperatureInKelvin)
        && Objects.equals(pressureInBar, another.pressureInBar)
        && Objects.equals(carbonEmission, another.carbonEmission);
  }

  /**
   * Computes a hash code from attributes: {@code netCalorificValue}, {@code grossCalorificValue}, {@code conversionFactor}, {@code temperatureInKelvin}, {@code pressureInBar}, {@code carbonEmission}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(netCalorificValue);
    h += (h << 5) + Objects.hashCode(grossCalorificValue);
    h += (h << 5) + Objects.hashCode(conversionFactor);
    h += (h << 5) + Objects.hashCode(temperatureInKelvin);
    h += (h << 5) + Objects.hashCode(pressureInBar);
    h += (h << 5) + Objects.hashCode(carbonEmission);
    return h;
  }

  /**
   * Prints the immutable value {@code EnergyConstants} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("EnergyConstants{");
    if (netCalorificValue != null) {
      builder.append("netCalorificValue=").append(netCalorificValue);
    }
    if (grossCalorificValue != null) {
      if (builder.length() > 16) builder.append(", ");
      builder.append("grossCalorificValue=").append(grossCalorificValue);
    }
    if (conversionFactor != null) {
      if (builder.length() > 16) builder.append(", ");
      builder.append("conversionFactor=").append(conversionFactor);
    }
    if (temperatureInKelvin != null) {
      if (builder.length() > 16) builder.append(", ");
      builder.append("temperatureInKelvin=").append(temperatureInKelvin);
    }
    if (pressureInBar != null) {
      if (builder.length() > 16) builder.append(", ");
      builder.append("pressureInBar=").append(pressureInBar);
    }
    if (carbonEmission != null) {
      if (builder.length() > 16) builder.append(", ");
      builder.append("carbonEmission=").append(carbonEmission);
    }
    return builder.append("}").toString();
  }

  /**
   * Construct a new immutable {@code EnergyConstants} instance.
   * @param netCalorificValue The value for the {@code netCalorificValue} attribute
   * @param grossCalorificValue The value for the {@code grossCalorificValue} attribute
   * @param conversionFactor The value for the {@code conversionFactor} attribute
   * @param temperatureInKelvin The value for the {@code temperatureInKelvin} attribute
   * @param pressureInBar The value for the {@code pressureInBar} attribute
   * @param carbonEmission The value for the {@code carbonEmission} attribute
   * @return An immutable EnergyConstants instance
   */
  public static EnergyConstants of(Optional<Double> netCalorificValue, Optional<Double> grossCalorificValue, Optional<Double> conversionFactor, Optional<Double> temperatureInKelvin, Optional<Double> pressureInBar, Optional<Double> carbonEmission) {
    return new EnergyConstants(netCalorificValue, grossCalorificValue, conversionFactor, temperatureInKelvin, pressureInBar, carbonEmission);
  }

  /**
   * Creates an immutable copy of a {@link IEnergyConstantsProvider.IEnergyConstants} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EnergyConstants instance
   */
  public static EnergyConstants copyOf(IEnergyConstantsProvider.IEnergyConstants instance) {
    if (instance instanceof EnergyConstants) {
      return (EnergyConstants) instance;
    }
    return EnergyConstants.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link EnergyConstants EnergyConstants}.
   * <pre>
   * EnergyConstants.builder()
   *    .netCalorificValue(Double | Optional&amp;lt;Double&amp;gt;) // optional {@link IEnergyConstantsProvider.IEnergyConstants#getNetCalorificValue() netCalorificValue}
   *    .grossCalorificValue(Double | Optional&amp;lt;Double&amp;gt;) // optional {@link IEnergyConstantsProvider.IEnergyConstants#getGrossCalorificValue() grossCalorificValue}
   *    .conversionFactor(Double | Optional&amp;lt;Double&amp;gt;) // optional {@link IEnergyConstantsProvider.IEnergyConstants#getConversionFactor() conversionFactor}
   *    .temperatureInKelvin(Double | Optional&amp;lt;Double&amp;gt;) // optional {@link IEnergyConstantsProvider.IEnergyConstants#getTemperatureInKelvin() temperatureInKelvin}
   *    .pressureInBar(Double | Optional&amp;lt;Double&amp;gt;) // optional {@link IEnergyConstantsProvider.IEnergyConstants#getPressureInBar() pressureInBar}
   *    .carbonEmission(Double | Optional&amp;lt;Double&amp;gt;) // optional {@link IEnergyConstantsProvider.IEnergyConstants#getCarbonEmission() carbonEmission}
   *    .build();
   * </pre>
   * @return A new EnergyConstants builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link EnergyConstants EnergyConstants}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IEnergyConstantsProvider.IEnergyConstants", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    @Nullable private Double netCalorificValue;
    @Nullable private Double grossCalorificValue;
    @Nullable private Double conversionFactor;
    @Nullable private Double temperatureInKelvin;
    @Nullable private Double pressureInBar;
    @Nullable private Double carbonEmission;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IEnergyConstants} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IEnergyConstantsProvider.IEnergyConstants instance) {
      Objects.requireNonNull(instance, "instance");
      Optional<Double> netCalorificValueOptional = instance.getNetCalorificValue();
      if (netCalorificValueOptional.isPresent()) {
        netCalorificValue(netCalorificValueOptional);
      }
      Optional<Double> grossCalorificValueOptional = instance.getGrossCalorificValue();
      if (grossCalorificValueOptional.isPresent()) {
        grossCalorificValue(grossCalorificValueOptional);
      }
      Optional<Double> conversionFactorOptional = instance.getConversionFactor();
      if (conversionFactorOptional.isPresent()) {
        conversionFactor(conversionFactorOptional);
      }
      Optional<Double> temperatureInKelvinOptional = instance.getTemperatureInKelvin();
      if (temperatureInKelvinOptional.isPresent()) {
        temperatureInKelvin(temperatureInKelvinOptional);
      }
      Optional<Double> pressureInBarOptional = instance.getPressureInBar();
      if (pressureInBarOptional.isPresent()) {
        pressureInBar(pressureInBarOptional);
      }
      Optional<Double> carbonEmissionOptional = instance.getCarbonEmission();
      if (carbonEmissionOptional.isPresent()) {
        carbonEmission(carbonEmissionOptional);
      }
      return this;
    }

    /**
     * Initializes the optional value {@link IEnergyConstantsProvider.IEnergyConstants#getNetCalorificValue() netCalorificValue} to netCalorificValue.
     * @param netCalorificValue The value for netCalorificValue
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder netCalorificValue(double netCalorificValue) {
      this.netCalorificValue = netCalorificValue;
      return this;
    }

    /**
     * Initializes the optional value {@link IEnergyConstantsProvider.IEnergyConstants#getNetCalorificValue() netCalorificValue} to netCalorificValue.
     * @param netCalorificValue The value for netCalorificValue
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder netCalorificValue(Optional<Double> netCalorificValue) {
      this.netCalorificValue = netCalorificValue.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IEnergyConstantsProvider.IEnergyConstants#getGrossCalorificValue() grossCalorificValue} to grossCalorificValue.
     * @param grossCalorificValue The value for grossCalorificValue
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder grossCalorificValue(double grossCalorificValue) {
      this.grossCalorificValue = grossCalorificValue;
      return this;
    }

    /**
     * Initializes the optional value {@link IEnergyConstantsProvider.IEnergyConstants#getGrossCalorificValue() grossCalorificValue} to grossCalorificValue.
     * @param grossCalorificValue The value for grossCalorificValue
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder grossCalorificValue(Optional<Double> grossCalorificValue) {
      this.grossCalorificValue = grossCalorificValue.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IEnergyConstantsProvider.IEnergyConstants#getConversionFactor() conversionFactor} to conversionFactor.
     * @param conversionFactor The value for conversionFactor
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder conversionFactor(double conversionFactor) {
      this.conversionFactor = conversionFactor;
      return this;
    }

    /**
     * Initializes the optional value {@link IEnergyConstantsProvider.IEnergyConstants#getConversionFactor() conversionFactor} to conversionFactor.
     * @param conversionFactor The value for conversionFactor
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder conversionFactor(Optional<Double> conversionFactor) {
      this.conversionFactor = conversionFactor.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IEnergyConstantsProvider.IEnergyConstants#getTemperatureInKelvin() temperatureInKelvin} to temperatureInKelvin.
     * @param temperatureInKelvin The value for temperatureInKelvin
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder temperatureInKelvin(double temperatureInKelvin) {
      this.temperatureInKelvin = temperatureInKelvin;
      return this;
    }

    /**
     * Initializes the optional value {@link IEnergyConstantsProvider.IEnergyConstants#getTemperatureInKelvin() temperatureInKelvin} to temperatureInKelvin.
     * @param temperatureInKelvin The value for temperatureInKelvin
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder temperatureInKelvin(Optional<Double> temperatureInKelvin) {
      this.temperatureInKelvin = temperatureInKelvin.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IEnergyConstantsProvider.IEnergyConstants#getPressureInBar() pressureInBar} to pressureInBar.
     * @param pressureInBar The value for pressureInBar
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder pressureInBar(double pressureInBar) {
      this.pressureInBar = pressureInBar;
      return this;
    }

    /**
     * Initializes the optional value {@link IEnergyConstantsProvider.IEnergyConstants#getPressureInBar() pressureInBar} to pressureInBar.
     * @param pressureInBar The value for pressureInBar
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder pressureInBar(Optional<Double> pressureInBar) {
      this.pressureInBar = pressureInBar.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IEnergyConstantsProvider.IEnergyConstants#getCarbonEmission() carbonEmission} to carbonEmission.
     * @param carbonEmission The value for carbonEmission
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder carbonEmission(double carbonEmission) {
      this.carbonEmission = carbonEmission;
      return this;
    }

    /**
     * Initializes the optional value {@link IEnergyConstantsProvider.IEnergyConstants#getCarbonEmission() carbonEmission} to carbonEmission.
     * @param carbonEmission The value for carbonEmission
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder carbonEmission(Optional<Double> carbonEmission) {
      this.carbonEmission = carbonEmission.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link EnergyConstants EnergyConstants}.
     * @return An immutable instance of EnergyConstants
     */
    public EnergyConstants build() {
      return new EnergyConstants(null, netCalorificValue, grossCalorificValue, conversionFactor, temperatureInKelvin, pressureInBar, carbonEmission);
    }
  }
}
