package de.telranix.pasw.db.core.measurement.value.calc.api.values;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;
import org.openide.util.Pair;

/**
 * A stored value with its interval (start and end in nanoseconds) and the share of the requested
 * interval it covers.
 */
@Generated(from = "IDatabaseValueWithWeight", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class DatabaseValueWithWeight
    implements IDatabaseValueWithWeight {
  private final Double value;
  private final Double weight;
  private final Pair<Long, Long> interval;

  private DatabaseValueWithWeight(
      Double value,
      Double weight,
      Pair<Long, Long> interval) {
    this.value = value;
    this.weight = weight;
    this.interval = interval;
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
   * @return The value of the {@code interval} attribute
   */
  @Override
  public Pair<Long, Long> interval() {
    return interval;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDatabaseValueWithWeight#value() value} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy or the {@code this} object
   */
  public final DatabaseValueWithWeight withValue(Double value) {
    Double newValue = Objects.requireNonNull(value, "value");
    if (this.value.equals(newValue)) return this;
    return new DatabaseValueWithWeight(newValue, this.weight, this.interval);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDatabaseValueWithWeight#weight() weight} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for weight
   * @return A modified copy or the {@code this} object
   */
  public final DatabaseValueWithWeight withWeight(Double value) {
    Double newValue = Objects.requireNonNull(value, "weight");
    if (this.weight.equals(newValue)) return this;
    return new DatabaseValueWithWeight(this.value, newValue, this.interval);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDatabaseValueWithWeight#interval() interval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for interval
   * @return A modified copy or the {@code this} object
   */
  public final DatabaseValueWithWeight withInterval(Pair<Long, Long> value) {
    if (this.interval == value) return this;
    Pair<Long, Long> newValue = Objects.requireNonNull(value, "interval");
    return new DatabaseValueWithWeight(this.value, this.weight, newValue);
  }

  /**
   * This instance is equal to all instances of {@code DatabaseValueWithWeight} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DatabaseValueWithWeight
        && equalsByValue((DatabaseValueWithWeight) another);
  }

  private boolean equalsByValue(DatabaseValueWithWeight another) {
    return value.equals(another.value)
        && weight.equals(another.weight)
        && interval.equals(another.interval);
  }

  /**
   * Computes a hash code from attributes: {@code value}, {@code weight}, {@code interval}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + value.hashCode();
    h += (h << 5) + weight.hashCode();
    h += (h << 5) + interval.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DatabaseValueWithWeight} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("DatabaseValueWithWeight")
        .omitNullValues()
        .add("value", value)
        .add("weight", weight)
        .add("interval", interval)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IDatabaseValueWithWeight} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DatabaseValueWithWeight instance
   */
  public static DatabaseValueWithWeight copyOf(IDatabaseValueWithWeight instance) {
    if (instance instanceof DatabaseValueWithWeight) {
      return (DatabaseValueWithWeight) instance;
    }
    return DatabaseValueWithWeight.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DatabaseValueWithWeight DatabaseValueWithWeight}.
   * <pre>
   * DatabaseValueWithWeight.builder()
   *    .value(Double) // required {@link IDatabaseValueWithWeight#value() value}
   *    .weight(Double) // required {@link IDatabaseValueWithWeight#weight() weight}
   *    .interval(org.openide.util.Pair&lt;Long, Long&gt;) // required {@link IDatabaseValueWithWeight#interval() interval}
   *    .build();
   * </pre>
   * @return A new DatabaseValueWithWeight builder
   */
  public static DatabaseValueWithWeight.Builder builder() {
    return new DatabaseValueWithWeight.Builder();
  }

  /**
   * Builds instances of type {@link DatabaseValueWithWeight DatabaseValueWithWeight}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IDatabaseValueWithWeight", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_VALUE = 0x1L;
    private static final long INIT_BIT_WEIGHT = 0x2L;
    private static final long INIT_BIT_INTERVAL = 0x4L;
    private long initBits = 0x7L;

    private @Nullable Double value;
    private @Nullable Double weight;
    private @Nullable Pair<Long, Long> interval;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IDatabaseValueWithWeight} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IDatabaseValueWithWeight instance) {
      Objects.requireNonNull(instance, "instance");
      this.value(instance.value());
      this.weight(instance.weight());
      this.interval(instance.interval());
      return this;
    }

    /**
     * Initializes the value for the {@link IDatabaseValueWithWeight#value() value} attribute.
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
     * Initializes the value for the {@link IDatabaseValueWithWeight#weight() weight} attribute.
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
     * Initializes the value for the {@link IDatabaseValueWithWeight#interval() interval} attribute.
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
     * Builds a new {@link DatabaseValueWithWeight DatabaseValueWithWeight}.
     * @return An immutable instance of DatabaseValueWithWeight
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DatabaseValueWithWeight build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DatabaseValueWithWeight(value, weight, interval);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      if ((initBits & INIT_BIT_WEIGHT) != 0) attributes.add("weight");
      if ((initBits & INIT_BIT_INTERVAL) != 0) attributes.add("interval");
      return "Cannot build DatabaseValueWithWeight, some of required attributes are not set " + attributes;
    }
  }
}
