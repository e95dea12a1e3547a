package de.telranix.pasw.server.wars.rest.device.hist.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Doubles;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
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
 * Immutable implementation of {@link IWeightedValue}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code WeightedValue.builder()}.
 */
@Generated(from = "IWeightedValue", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class WeightedValue implements IWeightedValue {
  private final double weight;
  private final double value;
  private final @Nullable IInterval interval;

  private WeightedValue(
      double weight,
      double value,
      @Nullable IInterval interval) {
    this.weight = weight;
    this.value = value;
    this.interval = interval;
  }

  /**
   * @return The value of the {@code weight} attribute
   */
  @JsonProperty(value = "weight", required = true)
  @Override
  public double weight() {
    return weight;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @JsonProperty(value = "value", required = true)
  @Override
  public double value() {
    return value;
  }

  /**
   * Empty when the aggregated value had no occurrence interval.
   */
  @JsonProperty(value = "interval")
  @Override
  public Optional<IInterval> interval() {
    return Optional.ofNullable(interval);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IWeightedValue#weight() weight} attribute.
   * A value strict bits equality used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for weight
   * @return A modified copy or the {@code this} object
   */
  public final WeightedValue withWeight(double value) {
    if (Double.doubleToLongBits(this.weight) == Double.doubleToLongBits(value)) return this;
    return new WeightedValue(value, this.value, this.interval);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IWeightedValue#value() value} attribute.
   * A value strict bits equality used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy or the {@code this} object
   */
  public final WeightedValue withValue(double value) {
    if (Double.doubleToLongBits(this.value) == Double.doubleToLongBits(value)) return this;
    return new WeightedValue(this.weight, value, this.interval);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IWeightedValue#interval() interval} attribute.
   * @param value The value for interval
   * @return A modified copy or {@code this} if not changed
   */
  public final WeightedValue withInterval(IInterval value) {
    IInterval newValue = Objects.requireNonNull(value, "interval");
    if (this.interval == newValue) return this;
    return new WeightedValue(this.weight, this.value, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IWeightedValue#interval() interval} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for interval
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final WeightedValue withInterval(Optional<? extends IInterval> optional) {
    @Nullable IInterval value = optional.orElse(null);
    if (this.interval == value) return this;
    return new WeightedValue(this.weight, this.value, value);
  }

  /**
   * This instance is equal to all instances of {@code WeightedValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof WeightedValue
        && equalsByValue((WeightedValue) another);
  }

  private boolean equalsByValue(WeightedValue another) {
    return Double.doubleToLongBits(weight) == Double.doubleToLongBits(another.weight)
        && Double.doubleToLongBits(value) == Double.doubleToLongBits(another.value)
        && Objects.equals(interval, another.interval);
  }

  /**
   * Computes a hash code from attributes: {@code weight}, {@code value}, {@code interval}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + Doubles.hashCode(weight);
    h += (h << 5) + Doubles.hashCode(value);
    h += (h << 5) + Objects.hashCode(interval);
    return h;
  }

  /**
   * Prints the immutable value {@code WeightedValue} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("WeightedValue")
        .omitNullValues()
        .add("weight", weight)
        .add("value", value)
        .add("interval", interval)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "IWeightedValue", generator = "Immutables")
  @Deprecated
  @SuppressWarnings("Immutable")
  static final class Json implements IWeightedValue {
    @JsonIgnore double _weight;
    @JsonIgnore boolean weightIsSet;
    @JsonIgnore double _value;
    @JsonIgnore boolean valueIsSet;
    @JsonIgnore @Nullable Optional<IInterval> _interval = Optional.empty();

    @JsonProperty(value = "weight", required = true)
    public void setWeight(double weight) {
      this._weight = weight;
      this.weightIsSet = true;
    }

    @JsonProperty(value = "value", required = true)
    public void setValue(double value) {
      this._value = value;
      this.valueIsSet = true;
    }

    @JsonProperty(value = "interval")
    public void setInterval(Optional<IInterval> interval) {
      this._interval = interval;
    }

    @Override
    public double weight() { throw new UnsupportedOperationException(); }

    @Override
    public double value() { throw new UnsupportedOperationException(); }

    @Override
    public Optional<IInterval> interval() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static WeightedValue fromJson(Json json) {
    WeightedValue.Builder builder = WeightedValue.builder();
    if (json.weightIsSet) {
      builder.weight(json._weight);
    }
    if (json.valueIsSet) {
      builder.value(json._value);
    }
    if (json._interval != null) {
      builder.interval(json._interval);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IWeightedValue} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable WeightedValue instance
   */
  public static WeightedValue copyOf(IWeightedValue instance) {
    if (instance instanceof WeightedValue) {
      return (WeightedValue) instance;
    }
    return WeightedValue.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link WeightedValue WeightedValue}.
   * <pre>
   * WeightedValue.builder()
   *    .weight(double) // required {@link IWeightedValue#weight() weight}
   *    .value(double) // required {@link IWeightedValue#value() value}
   *    .interval(Optional&lt;de.telranix.pasw.server.wars.rest.device.hist.dto.IInterval&gt;) // optional {@link IWeightedValue#interval() interval}
   *    .build();
   * </pre>
   * @return A new WeightedValue builder
   */
  public static WeightedValue.Builder builder() {
    return new WeightedValue.Builder();
  }

  /**
   * Builds instances of type {@link WeightedValue WeightedValue}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IWeightedValue", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_WEIGHT = 0x1L;
    private static final long INIT_BIT_VALUE = 0x2L;
    private long initBits = 0x3L;

    private double weight;
    private double value;
    private @Nullable IInterval interval;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IWeightedValue} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IWeightedValue instance) {
      Objects.requireNonNull(instance, "instance");
      this.weight(instance.weight());
      this.value(instance.value());
      Optional<IInterval> intervalOptional = instance.interval();
      if (intervalOptional.isPresent()) {
        interval(intervalOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IWeightedValue#weight() weight} attribute.
     * @param weight The value for weight 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder weight(double weight) {
      this.weight = weight;
      initBits &= ~INIT_BIT_WEIGHT;
      return this;
    }

    /**
     * Initializes the value for the {@link IWeightedValue#value() value} attribute.
     * @param value The value for value 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder value(double value) {
      this.value = value;
      initBits &= ~INIT_BIT_VALUE;
      return this;
    }

    /**
     * Initializes the optional value {@link IWeightedValue#interval() interval} to interval.
     * @param interval The value for interval
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder interval(IInterval interval) {
      this.interval = Objects.requireNonNull(interval, "interval");
      return this;
    }

    /**
     * Initializes the optional value {@link IWeightedValue#interval() interval} to interval.
     * @param interval The value for interval
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder interval(Optional<? extends IInterval> interval) {
      this.interval = interval.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link WeightedValue WeightedValue}.
     * @return An immutable instance of WeightedValue
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public WeightedValue build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new WeightedValue(weight, value, interval);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_WEIGHT) != 0) attributes.add("weight");
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      return "Cannot build WeightedValue, some of required attributes are not set " + attributes;
    }
  }
}
