package de.telranix.pasw.device.rcm202ab.modbus.services;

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
 * Immutable implementation of {@link MinMaxService.IMinMaxValuesIntern}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code MinMaxValuesIntern.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
final class MinMaxValuesIntern
    implements MinMaxService.IMinMaxValuesIntern {
  private final float minValue;
  private final long minTimeStamp;
  private final float maxValue;
  private final long maxTimeStamp;

  // No range check is made: min may exceed max, and NaN or infinite values are kept as given.
  private MinMaxValuesIntern(float minValue, long minTimeStamp, float maxValue, long maxTimeStamp) {
    this.minValue = minValue;
    this.minTimeStamp = minTimeStamp;
    this.maxValue = maxValue;
    this.maxTimeStamp = maxTimeStamp;
  }

  /**
   * @return minimum value for channel
   */
  @Override
  public float getMinValue() {
    return minValue;
  }

  /**
   * @return system time of minimum value
   */
  @Override
  public long getMinTimeStamp() {
    return minTimeStamp;
  }

  /**
   * @return maximum value for channel
   */
  @Override
  public float getMaxValue() {
    return maxValue;
  }

  /**
   * @return system time of maximum value
   */
  @Override
  public long getMaxTimeStamp() {
    return maxTimeStamp;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MinMaxService.IMinMaxValuesIntern#getMinValue() minValue} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for minValue
   * @return A modified copy of the {@code this} object
   */
  public final MinMaxValuesIntern withMinValue(float value) {
    // Compares raw float bits, so NaN matches NaN but 0.0f and -0.0f differ. withMinValue(-0.0f)
    // on a 0.0f instance returns a new object. An unchanged value returns this instance, with no
    // allocation.
    if (Float.floatToIntBits(minValue) == Float.floatToIntBits(value)) return this;
    return new MinMaxValuesIntern(value, this.minTimeStamp, this.maxValue, this.maxTimeStamp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MinMaxService.IMinMaxValuesIntern#getMinTimeStamp() minTimeStamp} attribute.
   * A value equality used to compare attribute values.
   * @param value A new value for minTimeStamp
   * @return A modified copy of the {@code this} object
   */
  public final MinMaxValuesIntern withMinTimeStamp(long value) {
    // An unchanged timestamp returns this same instance instead of a copy.
    if (this.minTimeStamp == value) return this;
    return new MinMaxValuesIntern(this.minValue, value, this.maxValue, this.maxTimeStamp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MinMaxService.IMinMaxValuesIntern#getMaxValue() maxValue} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for maxValue
   * @return A modified copy of the {@code this} object
   */
  public final MinMaxValuesIntern withMaxValue(float value) {
    // Same bit rule as withMinValue: NaN equals NaN, and signed zeros count as different values.
    if (Float.floatToIntBits(maxValue) == Float.floatToIntBits(value)) return this;
    return new MinMaxValuesIntern(this.minValue, this.minTimeStamp, value, this.maxTimeStamp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link MinMaxService.IMinMaxValuesIntern#getMaxTimeStamp() maxTimeStamp} attribute.
   * A value equality used to compare attribute values.
   * @param value A new value for maxTimeStamp
   * @return A modified copy of the {@code this} object
   */
  public final MinMaxValuesIntern withMaxTimeStamp(long value) {
    if (this.maxTimeStamp == value) return this;
    return new MinMaxValuesIntern(this.minValue, this.minTimeStamp, this.maxValue, value);
  }

  /**
   * This instance is equal to all instances of {@code MinMaxValuesIntern} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof MinMaxValuesIntern
        && equalTo((MinMaxValuesIntern) another);
  }

  // Uses the same bit comparison as Float.hashCode, so objects that are equal here always hash
  // alike. Two NaN minimums compare equal, which plain == would not allow.
  private boolean equalTo(MinMaxValuesIntern another) {
    return Float.floatToIntBits(minValue) == Float.floatToIntBits(another.minValue)
        && minTimeStamp == another.minTimeStamp
        && Float.floatToIntBits(maxValue) == Float.floatToIntBits(another.maxValue)
        && maxTimeStamp == another.maxTimeStamp;
  }

  /**
   * Computes a hash code from attributes: {@code minValue}, {@code minTimeStamp}, {@code maxValue}, {@code maxTimeStamp}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = h * 33 + fieldHash, wrapping on overflow. Example: with minValue
    // 0.0f, the first step gives 5381 * 33 + 0 = 177573. Field order changes the result.
    int h = 5381;
    h += (h << 5) + Float.hashCode(minValue);
    h += (h << 5) + Long.hashCode(minTimeStamp);
    h += (h << 5) + Float.hashCode(maxValue);
    h += (h << 5) + Long.hashCode(maxTimeStamp);
    return h;
  }

  /**
   * Prints the immutable value {@code MinMaxValuesIntern} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "MinMaxValuesIntern{"
        + "minValue=" + minValue
        + ", minTimeStamp=" + minTimeStamp
        + ", maxValue=" + maxValue
        + ", maxTimeStamp=" + maxTimeStamp
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link MinMaxService.IMinMaxValuesIntern} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MinMaxValuesIntern instance
   */
  public static MinMaxValuesIntern copyOf(MinMaxService.IMinMaxValuesIntern instance) {
    // An existing instance is returned as is, which is enough because it is immutable. A null
    // instance fails in from() with a NullPointerException named "instance".
    if (instance instanceof MinMaxValuesIntern) {
      return (MinMaxValuesIntern) instance;
    }
    return MinMaxValuesIntern.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link MinMaxValuesIntern MinMaxValuesIntern}.
   * <pre>
   * MinMaxValuesIntern.builder()
   *    .minValue(float) // required {@link MinMaxService.IMinMaxValuesIntern#getMinValue() minValue}
   *    .minTimeStamp(long) // required {@link MinMaxService.IMinMaxValuesIntern#getMinTimeStamp() minTimeStamp}
   *    .maxValue(float) // required {@link MinMaxService.IMinMaxValuesIntern#getMaxValue() maxValue}
   *    .maxTimeStamp(long) // required {@link MinMaxService.IMinMaxValuesIntern#getMaxTimeStamp() maxTimeStamp}
   *    .build();
   * </pre>
   * @return A new MinMaxValuesIntern builder
   */
  public static MinMaxValuesIntern.Builder builder() {
    return new MinMaxValuesIntern.Builder();
  }

  /**
   * Builds instances of type {@link MinMaxValuesIntern MinMaxValuesIntern}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  static final class Builder {
    /**
     * Each required attribute owns one bit. initBits starts at 0xF, meaning all four are unset,
     * and each setter clears its own bit.
     */
    private static final long INIT_BIT_MIN_VALUE = 0x1L;
    private static final long INIT_BIT_MIN_TIME_STAMP = 0x2L;
    private static final long INIT_BIT_MAX_VALUE = 0x4L;
    private static final long INIT_BIT_MAX_TIME_STAMP = 0x8L;
    private long initBits = 0xfL;

    private float minValue;
    private long minTimeStamp;
    private float maxValue;
    private long maxTimeStamp;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IMinMaxValuesIntern} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(MinMaxService.IMinMaxValuesIntern instance) {
      Objects.requireNonNull(instance, "instance");
      minValue(instance.getMinValue());
      minTimeStamp(instance.getMinTimeStamp());
      maxValue(instance.getMaxValue());
      maxTimeStamp(instance.getMaxTimeStamp());
      return this;
    }

    /**
     * Initializes the value for the {@link MinMaxService.IMinMaxValuesIntern#getMinValue() minValue} attribute.
     * @param minValue The value for minValue 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder minValue(float minValue) {
      this.minValue = minValue;
      // Setting the same attribute twice is allowed. The last value wins and the bit stays
      // cleared.
      initBits &= ~INIT_BIT_MIN_VALUE;
      return this;
    }

    /**
     * Initializes the value for the {@link MinMaxService.IMinMaxValuesIntern#getMinTimeStamp() minTimeStamp} attribute.
     * @param minTimeStamp The value for minTimeStamp 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder minTimeStamp(long minTimeStamp) {
      this.minTimeStamp = minTimeStamp;
      initBits &= ~INIT_BIT_MIN_TIME_STAMP;
      return this;
    }

    /**
     * Initializes the value for the {@link MinMaxService.IMinMaxValuesIntern#getMaxValue() maxValue} attribute.
     * @param maxValue The value for maxValue 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder maxValue(float maxValue) {
      this.maxValue = maxValue;
      initBits &= ~INIT_BIT_MAX_VALUE;
      return this;
    }

    /**
     * Initializes the value for the {@link MinMaxService.IMinMaxValuesIntern#getMaxTimeStamp() maxTimeStamp} attribute.
     * @param maxTimeStamp The value for maxTimeStamp 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder maxTimeStamp(long maxTimeStamp) {
      this.maxTimeStamp = maxTimeStamp;
      initBits &= ~INIT_BIT_MAX_TIME_STAMP;
      return this;
    }

    /**
     * Builds a new {@link MinMaxValuesIntern MinMaxValuesIntern}.
     * @return An immutable instance of MinMaxValuesIntern
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public MinMaxValuesIntern build() {
      // Any remaining bit blocks the build. Example: setting only minValue and maxValue leaves
      // 0xA, so the message lists minTimeStamp and maxTimeStamp.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new MinMaxValuesIntern(minValue, minTimeStamp, maxValue, maxTimeStamp);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      // Missing names are listed in bit order, not in the order the setters were called.
      if ((initBits & INIT_BIT_MIN_VALUE) != 0) attributes.add("minValue");
      if ((initBits & INIT_BIT_MIN_TIME_STAMP) != 0) attributes.add("minTimeStamp");
      if ((initBits & INIT_BIT_MAX_VALUE) != 0) attributes.add("maxValue");
      if ((initBits & INIT_BIT_MAX_TIME_STAMP) != 0) attributes.add("maxTimeStamp");
      return "Cannot build MinMaxValuesIntern, some of required attributes are not set " + attributes;
    }
  }
}
