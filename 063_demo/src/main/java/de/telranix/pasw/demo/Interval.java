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
 * Every instance has non-null start and end; the private constructor is only reached through
 * build() and the with-methods, which both check for null first.
 */
@Immutable
@CheckReturnValue
@ParametersAreNonnullByDefault
final class Interval implements IInterval {

  private final Long start;
  private final Long end;

  private Interval(
      Long start,
      Long end) {
    this.start = start;
    this.end = end;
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
   * Copy the current immutable object by setting a value for the {@link IInterval#start() start} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for start
   * @return A modified copy of the {@code this} object
   */
  public final Interval withStart(Long value) {
    // A null value never equals the current one, so it falls through and fails at requireNonNull
    // with a NullPointerException naming start.
    if (this.start.equals(value)) {
      return this;
    }
    Long newValue = Objects.requireNonNull(value, "start");
    return new Interval(newValue, this.end);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IInterval#end() end} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for end
   * @return A modified copy of the {@code this} object
   */
  public final Interval withEnd(Long value) {
    if (this.end.equals(value)) {
      return this;
    }
    Long newValue = Objects.requireNonNull(value, "end");
    return new Interval(this.start, newValue);
  }

  /**
   * This instance is equal to all instances of {@code Interval} that have equal attribute values.
   *
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) {
      return true;
    }
    // Only another Interval can be equal. Other IInterval implementations holding the same values
    // are not.
    return another instanceof Interval
        && equalTo((Interval) another);
  }

  private boolean equalTo(Interval another) {
    // No null checks are needed here because both fields are never null.
    return start.equals(another.start)
        && end.equals(another.end);
  }

  /**
   * Computes a hash code from attributes: {@code start}, {@code end}.
   *
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    // Each step computes h * 33 + hash. For start 1 and end 2: 5381 * 33 + 1 = 177574, then 177574
    // * 33 + 2 = 5859944; larger values wrap around in int arithmetic.
    h += (h << 5) + start.hashCode();
    h += (h << 5) + end.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Interval} with attribute values.
   *
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Interval{"
        + "start=" + start
        + ", end=" + end
        + "}";
  }

  /**
   * Generated annotated Json representation for: {@link Interval}
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements IInterval {
    @Nullable Long start;
    @Nullable Long end;
    @JsonProperty("start")
    public void setStart(Long start) {
      this.start = start;
    }
    @JsonProperty("end")
    public void setEnd(Long end) {
      this.end = end;
    }
    /**
     * This holder only collects JSON values and its getters throw, so passing it to copyOf or
     * Builder.from fails with UnsupportedOperationException.
     */
    @Override
    public Long start() { throw new UnsupportedOperationException(); }
    @Override
    public Long end() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method, it is only for Jackson
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static Interval fromJson(Json json) {
    Builder builder = Interval.builder();
    // An absent or null JSON field skips its setter. build() then throws IllegalStateException
    // naming that field instead of storing null.
    if (json.start != null) {
      builder.start(json.start);
    }
    if (json.end != null) {
      builder.end(json.end);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of an {@code IInterval} value.
   *
   * @param instance The instance to copy
   * @return A copied immutable Interval instance
   */
  public static Interval copyOf(IInterval instance) {
    // An Interval is immutable, so the same instance is returned rather than a copy.
    if (instance instanceof Interval) {
      return (Interval) instance;
    }
    return Interval.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link Interval Interval}.
   *
   * @return A new Interval builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link Interval Interval}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_START = 0x1L;
    private static final long INIT_BIT_END = 0x2L;
    /**
     * One bit per required attribute, set while that attribute is still missing; 0x3 means neither
     * start nor end has been given yet.
     */
    private long initBits = 0x3L;

    private @Nullable Long start;
    private @Nullable Long end;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IInterval} instance.
     * Regular attribute values will be replaced with those from the given instance.
     *
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IInterval instance) {
      // A null returned by either getter is rejected by start() or end() with a
      // NullPointerException.
      Objects.requireNonNull(instance, "instance");
      start(instance.start());
      end(instance.end());
      return this;
    }

    /**
     * Initializes the value for the {@link IInterval#start() start} attribute.
     *
     * @param start The value for start
     */
    @CanIgnoreReturnValue
    public final Builder start(Long start) {
      this.start = Objects.requireNonNull(start, "start");
      // Calling start twice clears an already cleared bit and just replaces the value.
      initBits &= ~INIT_BIT_START;
      return this;
    }

    /**
     * Initializes the value for the {@link IInterval#end() end} attribute.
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
     * Builds a new {@link Interval Interval}.
     *
     * @return An immutable instance of Interval
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public Interval build() {
      // A bit still set means its setter was never called. For example, setting only start leaves
      // 0x2, and the message lists [end].
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new Interval(start, end);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_START) != 0) attributes.add("start");
      if ((initBits & INIT_BIT_END) != 0) attributes.add("end");
      return "Cannot build Interval, some of required attributes are not set " + attributes;
    }
  }
}
