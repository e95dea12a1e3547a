package de.telranix.pasw.value.core.measure.api;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link IMeasurePointDouble}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableIMeasurePointDouble.builder()}.
 */
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableIMeasurePointDouble implements IMeasurePointDouble {
  /**
   * All five attributes are primitives, so an instance never holds null and needs no defensive
   * copies.
   */
  private final double avg;
  private final double max;
  private final double min;
  private final long startDate;
  private final long endDate;

  /**
   * Performs no checks, so min, avg and max, or startDate and endDate, may stand in any order
   * relative to each other.
   */
  private ImmutableIMeasurePointDouble(double avg, double max, double min, long startDate, long endDate) {
    this.avg = avg;
    this.max = max;
    this.min = min;
    this.startDate = startDate;
    this.endDate = endDate;
  }

  /**
   * @return The value of the {@code avg} attribute
   */
  @Override
  public double getAvg() {
    return avg;
  }

  /**
   * @return The value of the {@code max} attribute
   */
  @Override
  public double getMax() {
    return max;
  }

  /**
   * @return The value of the {@code min} attribute
   */
  @Override
  public double getMin() {
    return min;
  }

  /**
   * @return The value of the {@code startDate} attribute
   */
  @Override
  public long getStartDate() {
    return startDate;
  }

  /**
   * @return The value of the {@code endDate} attribute
   */
  @Override
  public long getEndDate() {
    return endDate;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurePointDouble#getAvg() avg} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for avg
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIMeasurePointDouble withAvg(double value) {
    // Compares bit patterns, not ==. A NaN avg matches NaN and returns this, while 0.0 and -0.0
    // differ and produce a new instance.
    if (Double.doubleToLongBits(this.avg) == Double.doubleToLongBits(value)) return this;
    return new ImmutableIMeasurePointDouble(value, this.max, this.min, this.startDate, this.endDate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurePointDouble#getMax() max} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for max
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIMeasurePointDouble withMax(double value) {
    // Same bit-pattern rule as withAvg.
    if (Double.doubleToLongBits(this.max) == Double.doubleToLongBits(value)) return this;
    return new ImmutableIMeasurePointDouble(this.avg, value, this.min, this.startDate, this.endDate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurePointDouble#getMin() min} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for min
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIMeasurePointDouble withMin(double value) {
    // Same bit-pattern rule as withAvg.
    if (Double.doubleToLongBits(this.min) == Double.doubleToLongBits(value)) return this;
    return new ImmutableIMeasurePointDouble(this.avg, this.max, value, this.startDate, this.endDate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurePointDouble#getStartDate() startDate} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for startDate
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIMeasurePointDouble withStartDate(long value) {
    if (this.startDate == value) return this;
    return new ImmutableIMeasurePointDouble(this.avg, this.max, this.min, value, this.endDate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurePointDouble#getEndDate() endDate} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for endDate
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIMeasurePointDouble withEndDate(long value) {
    if (this.endDate == value) return this;
    return new ImmutableIMeasurePointDouble(this.avg, this.max, this.min, this.startDate, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableIMeasurePointDouble} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableIMeasurePointDouble
        && equalTo((ImmutableIMeasurePointDouble) another);
  }

  private boolean equalTo(ImmutableIMeasurePointDouble another) {
    // Comparing bit patterns keeps equals consistent with Double.hashCode: NaN equals NaN, but 0.0
    // and -0.0 are unequal.
    return Double.doubleToLongBits(avg) == Double.doubleToLongBits(another.avg)
        && Double.doubleToLongBits(max) == Double.doubleToLongBits(another.max)
        && Double.doubleToLongBits(min) == Double.doubleToLongBits(another.min)
        && startDate == another.startDate
        && endDate == another.endDate;
  }

  /**
   * Computes a hash code from attributes: {@code avg}, {@code max}, {@code min}, {@code startDate}, {@code endDate}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // h += (h << 5) + x is h * 33 + x, so the first step from 5381 gives 177573 plus the avg hash.
    // Overflow wraps silently, which does no harm to hashing.
    int h = 5381;
    h += (h << 5) + Double.hashCode(avg);
    h += (h << 5) + Double.hashCode(max);
    h += (h << 5) + Double.hashCode(min);
    h += (h << 5) + Long.hashCode(startDate);
    h += (h << 5) + Long.hashCode(endDate);
    return h;
  }

  /**
   * Prints the immutable value {@code IMeasurePointDouble} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // Doubles print through Double.toString, so NaN shows as NaN and -0.0 keeps its sign.
    return "IMeasurePointDouble{"
        + "avg=" + avg
        + ", max=" + max
        + ", min=" + min
        + ", startDate=" + startDate
        + ", endDate=" + endDate
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IMeasurePointDouble} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IMeasurePointDouble instance
   */
  public static ImmutableIMeasurePointDouble copyOf(IMeasurePointDouble instance) {
    // An existing immutable instance is returned itself, not copied. A null instance reaches
    // Builder.from and fails there with a NullPointerException naming instance.
    if (instance instanceof ImmutableIMeasurePointDouble) {
      return (ImmutableIMeasurePointDouble) instance;
    }
    return ImmutableIMeasurePointDouble.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableIMeasurePointDouble ImmutableIMeasurePointDouble}.
   * <pre>
   * ImmutableIMeasurePointDouble.builder()
   *    .avg(double) // required {@link IMeasurePointDouble#getAvg() avg}
   *    .max(double) // required {@link IMeasurePointDouble#getMax() max}
   *    .min(double) // required {@link IMeasurePointDouble#getMin() min}
   *    .startDate(long) // required {@link IMeasurePointDouble#getStartDate() startDate}
   *    .endDate(long) // required {@link IMeasurePointDouble#getEndDate() endDate}
   *    .build();
   * </pre>
   * @return A new ImmutableIMeasurePointDouble builder
   */
  public static ImmutableIMeasurePointDouble.Builder builder() {
    // Each call returns a fresh builder with every required bit still set.
    return new ImmutableIMeasurePointDouble.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableIMeasurePointDouble ImmutableIMeasurePointDouble}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Each mask must stay a distinct single bit inside the initial 0x1f, or build and the
     * missing-attribute message go wrong.
     */
    private static final long INIT_BIT_AVG = 0x1L;
    private static final long INIT_BIT_MAX = 0x2L;
    private static final long INIT_BIT_MIN = 0x4L;
    private static final long INIT_BIT_START_DATE = 0x8L;
    private static final long INIT_BIT_END_DATE = 0x10L;
    /**
     * 0x1f sets one bit per required attribute (avg 0x1 through endDate 0x10). Each setter clears
     * its bit, and build accepts only zero. Setting an attribute twice is allowed and the last
     * value wins.
     */
    private long initBits = 0x1f;

    private double avg;
    private double max;
    private double min;
    private long startDate;
    private long endDate;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IMeasurePointDouble} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IMeasurePointDouble instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IMeasureTime} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IMeasureTime instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Both public overloads funnel here. The checks are independent, not else-if, so an
     * IMeasurePointDouble fills all five attributes. A plain IMeasureTime fills only the dates and
     * leaves avg, max and min still required.
     */
    private void from(Object object) {
      if (object instanceof IMeasurePointDouble) {
        IMeasurePointDouble instance = (IMeasurePointDouble) object;
        max(instance.getMax());
        avg(instance.getAvg());
        min(instance.getMin());
      }
      if (object instanceof IMeasureTime) {
        IMeasureTime instance = (IMeasureTime) object;
        // Order against the value setters is irrelevant, since each setter touches only its own
        // field and bit.
        endDate(instance.getEndDate());
        startDate(instance.getStartDate());
      }
    }

    /**
     * Initializes the value for the {@link IMeasurePointDouble#getAvg() avg} attribute.
     * @param avg The value for avg 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder avg(double avg) {
      // Any double is accepted here, including NaN and infinities.
      this.avg = avg;
      initBits &= ~INIT_BIT_AVG;
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurePointDouble#getMax() max} attribute.
     * @param max The value for max 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder max(double max) {
      this.max = max;
      initBits &= ~INIT_BIT_MAX;
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurePointDouble#getMin() min} attribute.
     * @param min The value for min 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder min(double min) {
      this.min = min;
      initBits &= ~INIT_BIT_MIN;
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurePointDouble#getStartDate() startDate} attribute.
     * @param startDate The value for startDate 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder startDate(long startDate) {
      this.startDate = startDate;
      initBits &= ~INIT_BIT_START_DATE;
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurePointDouble#getEndDate() endDate} attribute.
     * @param endDate The value for endDate 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder endDate(long endDate) {
      this.endDate = endDate;
      initBits &= ~INIT_BIT_END_DATE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableIMeasurePointDouble ImmutableIMeasurePointDouble}.
     * @return An immutable instance of IMeasurePointDouble
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableIMeasurePointDouble build() {
      // The builder is not reset, so calling build again returns an equal instance.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableIMeasurePointDouble(avg, max, min, startDate, endDate);
    }

    /**
     * Names are listed in fixed declaration order, not call order. With only avg and endDate set,
     * the message ends in [max, min, startDate].
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_AVG) != 0) attributes.add("avg");
      if ((initBits & INIT_BIT_MAX) != 0) attributes.add("max");
      if ((initBits & INIT_BIT_MIN) != 0) attributes.add("min");
      if ((initBits & INIT_BIT_START_DATE) != 0) attributes.add("startDate");
      if ((initBits & INIT_BIT_END_DATE) != 0) attributes.add("endDate");
      return "Cannot build IMeasurePointDouble, some of required attributes are not set " + attributes;
    }
  }
}
