package de.telranix.pasw.demo;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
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
 * Every instance has non-null start, end and shift; the private constructor is only reached
 * through build() and the with-methods, which both check for null first.
 */
@Immutable
@CheckReturnValue
@ParametersAreNonnullByDefault
final class ShiftedInterval implements IShiftedInterval {

  private final Long start;
  private final Long end;
  private final Long shift;

  private ShiftedInterval(
      Long start,
      Long end,
      Long shift) {
    this.start = start;
    this.end = end;
    this.shift = shift;
  }

  /**
   * @return The value of the {@code start} attribute
   */
  @JsonProperty("start")
  @Override
  public Long start() {
    return start;
  }

  /**
   * @return The value of the {@code end} attribute
   */
  @JsonProperty("end")
  @Override
  public Long end() {
    return end;
  }

  /**
   * @return The value of the {@code shift} attribute
   */
  @JsonProperty("shift")
  @Override
  public Long shift() {
    return shift;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IShiftedInterval#start() start} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for start
   * @return A modified copy of the {@code this} object
   */
  public final ShiftedInterval withStart(Long value) {
    // A null value never equals the current one, so it falls through and fails at requireNonNull
    // with a NullPointerException naming start.
    if (this.start.equals(value)) {
      return this;
    }
    Long newValue = Objects.requireNonNull(value, "start");
    return new ShiftedInterval(newValue, this.end, this.shift);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IShiftedInterval#end() end} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for end
   * @return A modified copy of the {@code this} object
   */
  public final ShiftedInterval withEnd(Long value) {
    if (this.end.equals(value)) {
      return this;
    }
    Long newValue = Objects.requireNonNull(value, "end");
    return new ShiftedInterval(this.start, newValue, this.shift);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IShiftedInterval#shift() shift} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for shift
   * @return A modified copy of the {@code this} object
   */
  public final ShiftedInterval withShift(Long value) {
    // Only shift changes; start and end are carried over unchanged into the new instance.
    if (this.shift.equals(value)) {
      return this;
    }
    Long newValue = Objects.requireNonNull(value, "shift");
    return new ShiftedInterval(this.start, this.end, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ShiftedInterval} that have equal attribute values.
   *
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) {
      return true;
    }
    // Only another ShiftedInterval can be equal. An Interval or any other implementation with
    // matching start and end is not.
    return another instanceof ShiftedInterval
        && equalTo((ShiftedInterval) another);
  }

  private boolean equalTo(ShiftedInterval another) {
    // No null checks are needed here because all three fields are never null.
    return start.equals(another.start)
        && end.equals(another.end)
        && shift.equals(another.shift);
  }

  /**
   * Computes a hash code from attributes: {@code start}, {@code end}, {@code shift}.
   *
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    // Each step computes h * 33 + hash. For start 1, end 2 and shift 3: 5381 * 33 + 1 = 177574,
    // then 177574 * 33 + 2 = 5859944, then 5859944 * 33 + 3 = 193378155. Larger values wrap around
    // in int arithmetic.
    h += (h << 5) + start.hashCode();
    h += (h << 5) + end.hashCode();
    h += (h << 5) + shift.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ShiftedInterval} with attribute values.
   *
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ShiftedInterval{"
        + "start=" + start
        + ", end=" + end
        + ", shift=" + shift
        + "}";
  }

  /**
   * Generated annotated Json representation for: {@link ShiftedInterval}
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements IShiftedInterval {
    @Nullable Long start;
    @Nullable Long end;
    @Nullable Long shift;
    @JsonProperty("start")
    public void setStart(Long start) {
      this.start = start;
    }
    @JsonProperty("end")
    public void setEnd(Long end) {
      this.end = end;
    }
    @JsonProperty("shift")
    public void setShift(Long shift) {
      this.shift = shift;
    }
    /**
     * This holder only collects JSON values and its getters throw, so passing it to copyOf or
     * Builder.from fails with UnsupportedOperationException.
     */
    @Override
    public Long start() { throw new UnsupportedOperationException(); }
    @Override
    public Long end() { throw new UnsupportedOperationException(); }
    @Override
    public Long shift() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method, it is only for Jackson
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ShiftedInterval fromJson(Json json) {
    Builder builder = ShiftedInterval.builder();
    // An absent or null JSON field skips its setter. build() then throws IllegalStateException
    // naming that field instead of storing null.
    if (json.start != null) {
      builder.start(json.start);
    }
    if (json.end != null) {
      builder.end(json.end);
    }
    if (json.shift != null) {
      builder.shift(json.shift);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of an {@code IShiftedInterval} value.
   *
   * @param instance The instance to copy
   * @return A copied immutable ShiftedInterval instance
   */
  public static ShiftedInterval copyOf(IShiftedInterval instance) {
    // A ShiftedInterval is immutable, so the same instance is returned rather than a copy.
    if (instance instanceof ShiftedInterval) {
      return (ShiftedInterval) instance;
    }
    return ShiftedInterval.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ShiftedInterval ShiftedInterval}.
   *
   * @return A new ShiftedInterval builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ShiftedInterval ShiftedInterval}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_START = 0x1L;
    private static final long INIT_BIT_END = 0x2L;
    private static final long INIT_BIT_SHIFT = 0x4L;
    /**
     * One bit per required attribute, set while that attribute is still missing; 0x7 means none of
     * start, end and shift has been given yet.
     */
    private long initBits = 0x7L;

    private @Nullable Long start;
    private @Nullable Long end;
    private @Nullable Long shift;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IShiftedInterval} instance.
     * Regular attribute values will be replaced with those from the given instance.
     *
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IShiftedInterval instance) {
      // A null returned by any getter is rejected by the matching setter with a
      // NullPointerException.
      Objects.requireNonNull(instance, "instance");
      start(instance.start());
      end(instance.end());
      shift(instance.shift());
      return this;
    }

    /**
     * Initializes the value for the {@link IShiftedInterval#start() start} attribute.
     *
     * @param start The value for start
     */
    @CanIgnoreReturnValue
    public final Builder start(Long start) {
      this.start = Objects.requireNonNull(start, "start");
      // Calling a setter twice clears an already cleared bit and just replaces the value.
      initBits &= ~INIT_BIT_START;
      return this;
    }

    /**
     * Initializes the value for the {@link IShiftedInterval#end() end} attribute.
     *
     * @param end The value for end
     */
    @CanIgnoreReturnValue
    public final Builder end(Long end) {
      this.end = Objects.requireNonNull(end, "end");
      initBits &= ~INIT_BIT_END;
      return this;
    }

    /**
     * Initializes the value for the {@link IShiftedInterval#shift() shift} attribute.
     *
     * @param shift The value for shift
     */
    @CanIgnoreReturnValue
    public final Builder shift(Long shift) {
      this.shift = Objects.requireNonNull(shift, "shift");
      initBits &= ~INIT_BIT_SHIFT;
      return this;
    }

    /**
     * Builds a new {@link ShiftedInterval ShiftedInterval}.
     *
     * @return An immutable instance of ShiftedInterval
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ShiftedInterval build() {
      // A bit still set means its setter was never called. For example, setting start and shift
      // but not end leaves 0x2, and the message lists [end].
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ShiftedInterval(start, end, shift);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      // Missing names are always listed in the order start, end, shift, whatever order the setters
      // were called in.
      if ((initBits & INIT_BIT_START) != 0) attributes.add("start");
      if ((initBits & INIT_BIT_END) != 0) attributes.add("end");
      if ((initBits & INIT_BIT_SHIFT) != 0) attributes.add("shift");
      return "Cannot build ShiftedInterval, some of required attributes are not set " + attributes;
    }
  }
}
