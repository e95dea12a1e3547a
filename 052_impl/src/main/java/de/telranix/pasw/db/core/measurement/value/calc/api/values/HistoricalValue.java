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
 * One calculated value with the interval (start and end in nanoseconds) it was calculated from,
 * the share of that interval covered by data and the interval in which it occurred.
 */
@Generated(from = "IHistoricalValue", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class HistoricalValue
    implements IHistoricalValue {
  private final Double value;
  private final Pair<Long, Long> interval;
  private final @Nullable Double weight;
  private final @Nullable Pair<Long, Long> occurrenceInterval;

  private HistoricalValue(
      Double value,
      Pair<Long, Long> interval,
      @Nullable Double weight,
      @Nullable Pair<Long, Long> occurrenceInterval) {
    this.value = value;
    this.interval = interval;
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
   * @return The value of the {@code interval} attribute
   */
  @Override
  public Pair<Long, Long> interval() {
    return interval;
  }

  /**
   * @return The value of the {@code weight} attribute
   */
  @Override
  public Optional<Double> weight() {
    return Optional.ofNullable(weight);
  }

  /**
   * @return The value of the {@code occurrenceInterval} attribute
   */
  @Override
  public Optional<Pair<Long, Long>> occurrenceInterval() {
    return Optional.ofNullable(occurrenceInterval);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IHistoricalValue#value() value} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy or the {@code this} object
   */
  public final HistoricalValue withValue(Double value) {
    Double newValue = Objects.requireNonNull(value, "value");
    if (this.value.equals(newValue)) return this;
    return new HistoricalValue(newValue, this.interval, this.weight, this.occurrenceInterval);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IHistoricalValue#interval() interval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for interval
   * @return A modified copy or the {@code this} object
   */
  public final HistoricalValue withInterval(Pair<Long, Long> value) {
    if (this.interval == value) return this;
    Pair<Long, Long> newValue = Objects.requireNonNull(value, "interval");
    return new HistoricalValue(this.value, newValue, this.weight, this.occurrenceInterval);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IHistoricalValue#weight() weight} attribute.
   * @param value The value for weight
   * @return A modified copy or {@code this} if not changed
   */
  public final HistoricalValue withWeight(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.weight, newValue)) return this;
    return new HistoricalValue(this.value, this.interval, newValue, this.occurrenceInterval);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IHistoricalValue#weight() weight} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for weight
   * @return A modified copy or {@code this} if not changed
   */
  public final HistoricalValue withWeight(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.weight, value)) return this;
    return new HistoricalValue(this.value, this.interval, value, this.occurrenceInterval);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IHistoricalValue#occurrenceInterval() occurrenceInterval} attribute.
   * @param value The value for occurrenceInterval
   * @return A modified copy or {@code this} if not changed
   */
  public final HistoricalValue withOccurrenceInterval(Pair<Long, Long> value) {
    Pair<Long, Long> newValue = Objects.requireNonNull(value, "occurrenceInterval");
    if (this.occurrenceInterval == newValue) return this;
    return new HistoricalValue(this.value, this.interval, this.weight, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IHistoricalValue#occurrenceInterval() occurrenceInterval} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for occurrenceInterval
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final HistoricalValue withOccurrenceInterval(Optional<? extends Pair<Long, Long>> optional) {
    @Nullable Pair<Long, Long> value = optional.orElse(null);
    if (this.occurrenceInterval == value) return this;
    return new HistoricalValue(this.value, this.interval, this.weight, value);
  }

  /**
   * This instance is equal to all instances of {@code HistoricalValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof HistoricalValue
        && equalsByValue((HistoricalValue) another);
  }

  private boolean equalsByValue(HistoricalValue another) {
    return value.equals(another.value)
        && interval.equals(another.interval)
        && Objects.equals(weight, another.weight)
        && Objects.equals(occurrenceInterval, another.occurrenceInterval);
  }

  /**
   * Computes a hash code from attributes: {@code value}, {@code interval}, {@code weight}, {@code occurrenceInterval}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + value.hashCode();
    h += (h << 5) + interval.hashCode();
    h += (h << 5) + Objects.hashCode(weight);
    h += (h << 5) + Objects.hashCode(occurrenceInterval);
    return h;
  }

  /**
   * Prints the immutable value {@code HistoricalValue} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("HistoricalValue")
        .omitNullValues()
        .add("value", value)
        .add("interval", interval)
        .add("weight", weight)
        .add("occurrenceInterval", occurrenceInterval)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IHistoricalValue} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable HistoricalValue instance
   */
  public static HistoricalValue copyOf(IHistoricalValue instance) {
    if (instance instanceof HistoricalValue) {
      return (HistoricalValue) instance;
    }
    return HistoricalValue.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link HistoricalValue HistoricalValue}.
   * <pre>
   * HistoricalValue.builder()
   *    .value(Double) // required {@link IHistoricalValue#value() value}
   *    .interval(org.openide.util.Pair&lt;Long, Long&gt;) // required {@link IHistoricalValue#interval() interval}
   *    .weight(Optional&lt;Double&gt;) // optional {@link IHistoricalValue#weight() weight}
   *    .occurrenceInterval(Optional&lt;org.openide.util.Pair&lt;Long, Long&gt;&gt;) // optional {@link IHistoricalValue#occurrenceInterval() occurrenceInterval}
   *    .build();
   * </pre>
   * @return A new HistoricalValue builder
   */
  public static HistoricalValue.Builder builder() {
    return new HistoricalValue.Builder();
  }

  /**
   * Builds instances of type {@link HistoricalValue HistoricalValue}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IHistoricalValue", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_VALUE = 0x1L;
    private static final long INIT_BIT_INTERVAL = 0x2L;
    private long initBits = 0x3L;

    private @Nullable Double value;
    private @Nullable Pair<Long, Long> interval;
    private @Nullable Double weight;
    private @Nullable Pair<Long, Long> occurrenceInterval;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IHistoricalValue} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IHistoricalValue instance) {
      Objects.requireNonNull(instance, "instance");
      this.value(instance.value());
      this.interval(instance.interval());
      Optional<Double> weightOptional = instance.weight();
      if (weightOptional.isPresent()) {
        weight(weightOptional);
      }
      Optional<Pair<Long, Long>> occurrenceIntervalOptional = instance.occurrenceInterval();
      if (occurrenceIntervalOptional.isPresent()) {
        occurrenceInterval(occurrenceIntervalOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IHistoricalValue#value() value} attribute.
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
     * Initializes the value for the {@link IHistoricalValue#interval() interval} attribute.
     * @param interval The value for interval 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder interval(Pair<Long, Long> interval) {
      this.interval = Objects.requireNonNull(interval, "interval");
      initBits &= ~INIT_BIT_INTERVAL;
      return this;
    }

    /**
     * Initializes the optional value {@link IHistoricalValue#weight() weight} to weight.
     * @param weight The value for weight
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder weight(double weight) {
      this.weight = weight;
      return this;
    }

    /**
     * Initializes the optional value {@link IHistoricalValue#weight() weight} to weight.
     * @param weight The value for weight
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder weight(Optional<Double> weight) {
      this.weight = weight.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IHistoricalValue#occurrenceInterval() occurrenceInterval} to occurrenceInterval.
     * @param occurrenceInterval The value for occurrenceInterval
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder occurrenceInterval(Pair<Long, Long> occurrenceInterval) {
      this.occurrenceInterval = Objects.requireNonNull(occurrenceInterval, "occurrenceInterval");
      return this;
    }

    /**
     * Initializes the optional value {@link IHistoricalValue#occurrenceInterval() occurrenceInterval} to occurrenceInterval.
     * @param occurrenceInterval The value for occurrenceInterval
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder occurrenceInterval(Optional<? extends Pair<Long, Long>> occurrenceInterval) {
      this.occurrenceInterval = occurrenceInterval.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link HistoricalValue HistoricalValue}.
     * @return An immutable instance of HistoricalValue
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public HistoricalValue build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new HistoricalValue(value, interval, weight, occurrenceInterval);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      if ((initBits & INIT_BIT_INTERVAL) != 0) attributes.add("interval");
      return "Cannot build HistoricalValue, some of required attributes are not set " + attributes;
    }
  }
}
