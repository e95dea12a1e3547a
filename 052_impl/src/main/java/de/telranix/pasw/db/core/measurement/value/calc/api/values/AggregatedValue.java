package de.telranix.pasw.db.core.measurement.value.calc.api.values;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;
import org.openide.util.Pair;

/**
 * Value aggregated over an interval, with the weight of the data it was aggregated from and the
 * interval in which it occurred.
 */
@Generated(from = "IAggregatedValue", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class AggregatedValue
    implements IAggregatedValue {
  private final Double value;
  private final Double weight;
  private final @Nullable Pair<Long, Long> occurrenceInterval;

  private AggregatedValue(
      Double value,
      Double weight,
      @Nullable Pair<Long, Long> occurrenceInterval) {
    this.value = value;
    this.weight = weight;
    this.occurrenceInterval = occurrenceInterval;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  public Double value() {
    return value;
  }

  /**
   * @return The value of the {@code weight} attribute
   */
  @Override
  public Double weight() {
    return weight;
  }

  /**
   * @return The value of the {@code occurrenceInterval} attribute
   */
  @Override
  public Optional<Pair<Long, Long>> occurrenceInterval() {
    return Optional.ofNullable(occurrenceInterval);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAggregatedValue#value() value} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy or the {@code this} object
   */
  public final AggregatedValue withValue(Double value) {
    Double newValue = Objects.requireNonNull(value, "value");
    if (this.value.equals(newValue)) return this;
    return new AggregatedValue(newValue, this.weight, this.occurrenceInterval);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAggregatedValue#weight() weight} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for weight
   * @return A modified copy or the {@code this} object
   */
  public final AggregatedValue withWeight(Double value) {
    Double newValue = Objects.requireNonNull(value, "weight");
    if (this.weight.equals(newValue)) return this;
    return new AggregatedValue(this.value, newValue, this.occurrenceInterval);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IAggregatedValue#occurrenceInterval() occurrenceInterval} attribute.
   * @param value The value for occurrenceInterval
   * @return A modified copy or {@code this} if not changed
   */
  public final AggregatedValue withOccurrenceInterval(Pair<Long, Long> value) {
    Pair<Long, Long> newValue = Objects.requireNonNull(value, "occurrenceInterval");
    if (this.occurrenceInterval == newValue) return this;
    return new AggregatedValue(this.value, this.weight, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IAggregatedValue#occurrenceInterval() occurrenceInterval} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for occurrenceInterval
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final AggregatedValue withOccurrenceInterval(Optional<? extends Pair<Long, Long>> optional) {
    @Nullable Pair<Long, Long> value = optional.orElse(null);
    if (this.occurrenceInterval == value) return this;
    return new AggregatedValue(this.value, this.weight, value);
  }

  /**
   * This instance is equal to all instances of {@code AggregatedValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof AggregatedValue
        && equalsByValue((AggregatedValue) another);
  }

  private boolean equalsByValue(AggregatedValue another) {
    return value.equals(another.value)
        && weight.equals(another.weight)
        && Objects.equals(occurrenceInterval, another.occurrenceInterval);
  }

  /**
   * Computes a hash code from attributes: {@code value}, {@code weight}, {@code occurrenceInterval}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + value.hashCode();
    h += (h << 5) + weight.hashCode();
    h += (h << 5) + Objects.hashCode(occurrenceInterval);
    return h;
  }

  /**
   * Prints the immutable value {@code AggregatedValue} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("AggregatedValue")
        .omitNullValues()
        .add("value", value)
        .add("weight", weight)
        .add("occurrenceInterval", occurrenceInterval)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IAggregatedValue} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable AggregatedValue instance
   */
  public static AggregatedValue copyOf(IAggregatedValue instance) {
    if (instance instanceof AggregatedValue) {
      return (AggregatedValue) instance;
    }
    return AggregatedValue.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link AggregatedValue AggregatedValue}.
   * <pre>
   * AggregatedValue.builder()
   *    .value(Double) // required {@link IAggregatedValue#value() value}
   *    .weight(Double) // required {@link IAggregatedValue#weight() weight}
   *    .occurrenceInterval(Optional&lt;org.openide.util.Pair&lt;Long, Long&gt;&gt;) // optional {@link IAggregatedValue#occurrenceInterval() occurrenceInterval}
   *    .build();
   * </pre>
   * @return A new AggregatedValue builder
   */
  public static AggregatedValue.Builder builder() {
    return new AggregatedValue.Builder();
  }

  /**
   * Builds instances of type {@link AggregatedValue AggregatedValue}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IAggregatedValue", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_VALUE = 0x1L;
    private static final long INIT_BIT_WEIGHT = 0x2L;
    private long initBits = 0x3L;

    private @Nullable Double value;
    private @Nullable Double weight;
    private @Nullable Pair<Long, Long> occurrenceInterval;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAggregatedValue} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IAggregatedValue instance) {
      Objects.requireNonNull(instance, "instance");
      this.value(instance.value());
      this.weight(instance.weight());
      Optional<Pair<Long, Long>> occurrenceIntervalOptional = instance.occurrenceInterval();
      if (occurrenceIntervalOptional.isPresent()) {
        occurrenceInterval(occurrenceIntervalOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IAggregatedValue#value() value} attribute.
     * @param value The value for value 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder value(Double value) {
      this.value = Objects.requireNonNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
      return this;
    }

    /**
     * Initializes the value for the {@link IAggregatedValue#weight() weight} attribute.
     * @param weight The value for weight 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder weight(Double weight) {
      this.weight = Objects.requireNonNull(weight, "weight");
      initBits &= ~INIT_BIT_WEIGHT;
      return this;
    }

    /**
     * Initializes the optional value {@link IAggregatedValue#occurrenceInterval() occurrenceInterval} to occurrenceInterval.
     * @param occurrenceInterval The value for occurrenceInterval
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder occurrenceInterval(Pair<Long, Long> occurrenceInterval) {
      this.occurrenceInterval = Objects.requireNonNull(occurrenceInterval, "occurrenceInterval");
      return this;
    }

    /**
     * Initializes the optional value {@link IAggregatedValue#occurrenceInterval() occurrenceInterval} to occurrenceInterval.
     * @param occurrenceInterval The value for occurrenceInterval
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder occurrenceInterval(Optional<? extends Pair<Long, Long>> occurrenceInterval) {
      this.occurrenceInterval = occurrenceInterval.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link AggregatedValue AggregatedValue}.
     * @return An immutable instance of AggregatedValue
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public AggregatedValue build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new AggregatedValue(value, weight, occurrenceInterval);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      if ((initBits & INIT_BIT_WEIGHT) != 0) attributes.add("weight");
      return "Cannot build AggregatedValue, some of required attributes are not set " + attributes;
    }
  }
}
