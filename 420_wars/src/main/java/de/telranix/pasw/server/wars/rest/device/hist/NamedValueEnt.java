package de.telranix.pasw.server.wars.rest.device.hist;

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

import org.immutables.value.Generated;

@Generated(from = "INamedValueEnt", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class NamedValueEnt implements INamedValueEnt {
  private final String name;
  private final long startTime;
  private final long endTime;
  private final double value;
  private final double fraction;
  private final @Nullable IInterval interval;

  private NamedValueEnt(
      String name,
      long startTime,
      long endTime,
      double value,
      double fraction,
      @Nullable IInterval interval) {
    this.name = name;
    this.startTime = startTime;
    this.endTime = endTime;
    this.value = value;
    this.fraction = fraction;
    this.interval = interval;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  /**
   * @return The value of the {@code startTime} attribute
   */
  @JsonProperty("startTime")
  @Override
  public long startTime() {
    return startTime;
  }

  /**
   * @return The value of the {@code endTime} attribute
   */
  @JsonProperty("endTime")
  @Override
  public long endTime() {
    return endTime;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @JsonProperty("value")
  @Override
  public double value() {
    return value;
  }

  /**
   * @return The value of the {@code fraction} attribute
   */
  @JsonProperty("fraction")
  @Override
  public double fraction() {
    return fraction;
  }

  /**
   * @return The value of the {@code interval} attribute
   */
  @JsonProperty("interval")
  @Override
  public @Nullable IInterval interval() {
    return interval;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link INamedValueEnt#name() name} attribute.
   * A value equality check is used to prevent copying if the value is equal to the current value.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final NamedValueEnt withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new NamedValueEnt(newValue, this.startTime, this.endTime, this.value, this.fraction, this.interval);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link INamedValueEnt#startTime() startTime} attribute.
   * @param value A new value for startTime
   * @return A modified copy of the {@code this} object
   */
  public final NamedValueEnt withStartTime(long value) {
    if (this.startTime == value) return this;
    return new NamedValueEnt(this.name, value, this.endTime, this.value, this.fraction, this.interval);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link INamedValueEnt#endTime() endTime} attribute.
   * @param value A new value for endTime
   * @return A modified copy of the {@code this} object
   */
  public final NamedValueEnt withEndTime(long value) {
    if (this.endTime == value) return this;
    return new NamedValueEnt(this.name, this.startTime, value, this.value, this.fraction, this.interval);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link INamedValueEnt#value() value} attribute.
   * A value equality check is used to prevent copying if the value is equal to the current value.
   * @param value A new value for value
   * @return A modified copy of the {@code this} object
   */
  public final NamedValueEnt withValue(double value) {
    if (Double.doubleToLongBits(this.value) == Double.doubleToLongBits(value)) return this;
    return new NamedValueEnt(this.name, this.startTime, this.endTime, value, this.fraction, this.interval);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link INamedValueEnt#fraction() fraction} attribute.
   * A value equality check is used to prevent copying if the value is equal to the current value.
   * @param value A new value for fraction
   * @return A modified copy of the {@code this} object
   */
  public final NamedValueEnt withFraction(double value) {
    if (Double.doubleToLongBits(this.fraction) == Double.doubleToLongBits(value)) return this;
    return new NamedValueEnt(this.name, this.startTime, this.endTime, this.value, value, this.interval);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link INamedValueEnt#interval() interval} attribute.
   * A shallow reference equality check is used to prevent copying if the value is the same instance as the current value.
   * @param value A new value for interval (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final NamedValueEnt withInterval(@Nullable IInterval value) {
    if (this.interval == value) return this;
    return new NamedValueEnt(this.name, this.startTime, this.endTime, this.value, this.fraction, value);
  }

  /**
   * This instance is equal to all instances of {@code NamedValueEnt} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof NamedValueEnt
        && equalTo((NamedValueEnt) another);
  }

  private boolean equalTo(NamedValueEnt another) {
    return name.equals(another.name)
        && startTime == another.startTime
        && endTime == another.endTime
        && Double.doubleToLongBits(value) == Double.doubleToLongBits(another.value)
        && Double.doubleToLongBits(fraction) == Double.doubleToLongBits(another.fraction)
        && Objects.equals(interval, another.interval);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code startTime}, {@code endTime}, {@code value}, {@code fraction}, {@code interval}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + Long.hashCode(startTime);
    h += (h << 5) + Long.hashCode(endTime);
    h += (h << 5) + Double.hashCode(value);
    h += (h << 5) + Double.hashCode(fraction);
    h += (h << 5) + Objects.hashCode(interval);
    return h;
  }

  /**
   * Prints the immutable value {@code NamedValueEnt} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "NamedValueEnt{"
        + "name=" + name
        + ", startTime=" + startTime
        + ", endTime=" + endTime
        + ", value=" + value
        + ", fraction=" + fraction
        + ", interval=" + interval
        + "}";
  }

  @Generated(from = "INamedValueEnt", generator = "Immutables")
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements INamedValueEnt {
    @Nullable String name;
    long startTime;
    boolean startTimeIsSet;
    long endTime;
    boolean endTimeIsSet;
    double value;
    boolean valueIsSet;
    double fraction;
    boolean fractionIsSet;
    @Nullable IInterval interval;
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    @JsonProperty("startTime")
    public void setStartTime(long startTime) {
      this.startTime = startTime;
      this.startTimeIsSet = true;
    }
    @JsonProperty("endTime")
    public void setEndTime(long endTime) {
      this.endTime = endTime;
      this.endTimeIsSet = true;
    }
    @JsonProperty("value")
    public void setValue(double value) {
      this.value = value;
      this.valueIsSet = true;
    }
    @JsonProperty("fraction")
    public void setFraction(double fraction) {
      this.fraction = fraction;
      this.fractionIsSet = true;
    }
    @JsonProperty("interval")
    public void setInterval(@Nullable IInterval interval) {
      this.interval = interval;
    }
    @Override
    public String name() { throw new UnsupportedOperationException(); }
    @Override
    public long startTime() { throw new UnsupportedOperationException(); }
    @Override
    public long endTime() { throw new UnsupportedOperationException(); }
    @Override
    public double value() { throw new UnsupportedOperationException(); }
    @Override
    public double fraction() { throw new UnsupportedOperationException(); }
    @Override
    public IInterval interval() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static NamedValueEnt fromJson(Json json) {
    NamedValueEnt.Builder builder = NamedValueEnt.builder();
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.startTimeIsSet) {
      builder.startTime(json.startTime);
    }
    if (json.endTimeIsSet) {
      builder.endTime(json.endTime);
    }
    if (json.valueIsSet) {
      builder.value(json.value);
    }
    if (json.fractionIsSet) {
      builder.fraction(json.fraction);
    }
    if (json.interval != null) {
      builder.interval(json.interval);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link INamedValueEnt} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable NamedValueEnt instance
   */
  public static NamedValueEnt copyOf(INamedValueEnt instance) {
    if (instance instanceof NamedValueEnt) {
      return (NamedValueEnt) instance;
    }
    return NamedValueEnt.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link NamedValueEnt NamedValueEnt}.
   * <pre>
   * NamedValueEnt.builder()
   *    .name(String) // required {@link INamedValueEnt#name() name}
   *    .startTime(long) // required {@link INamedValueEnt#startTime() startTime}
   *    .endTime(long) // required {@link INamedValueEnt#endTime() endTime}
   *    .value(double) // required {@link INamedValueEnt#value() value}
   *    .fraction(double) // required {@link INamedValueEnt#fraction() fraction}
   *    .interval(de.telranix.pasw.server.wars.rest.device.hist.IInterval | null) // nullable {@link INamedValueEnt#interval() interval}
   *    .build();
   * </pre>
   * @return A new NamedValueEnt builder
   */
  public static NamedValueEnt.Builder builder() {
    return new NamedValueEnt.Builder();
  }

  /**
   * Builds instances of type {@link NamedValueEnt NamedValueEnt}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "INamedValueEnt", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_START_TIME = 0x2L;
    private static final long INIT_BIT_END_TIME = 0x4L;
    private static final long INIT_BIT_VALUE = 0x8L;
    private static final long INIT_BIT_FRACTION = 0x10L;
    private long initBits = 0x1f;

    private @Nullable String name;
    private long startTime;
    private long endTime;
    private double value;
    private double fraction;
    private @Nullable IInterval interval;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code INamedValueEnt} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(INamedValueEnt instance) {
      Objects.requireNonNull(instance, "instance");
      name(instance.name());
      startTime(instance.startTime());
      endTime(instance.endTime());
      value(instance.value());
      fraction(instance.fraction());
      @Nullable IInterval intervalValue = instance.interval();
      if (intervalValue != null) {
        interval(intervalValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link INamedValueEnt#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link INamedValueEnt#startTime() startTime} attribute.
     * @param startTime The value for startTime 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder startTime(long startTime) {
      this.startTime = startTime;
      initBits &= ~INIT_BIT_START_TIME;
      return this;
    }

    /**
     * Initializes the value for the {@link INamedValueEnt#endTime() endTime} attribute.
     * @param endTime The value for endTime 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder endTime(long endTime) {
      this.endTime = endTime;
      initBits &= ~INIT_BIT_END_TIME;
      return this;
    }

    /**
     * Initializes the value for the {@link INamedValueEnt#value() value} attribute.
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
     * Initializes the value for the {@link INamedValueEnt#fraction() fraction} attribute.
     * @param fraction The value for fraction 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder fraction(double fraction) {
      this.fraction = fraction;
      initBits &= ~INIT_BIT_FRACTION;
      return this;
    }

    /**
     * Initializes the value for the {@link INamedValueEnt#interval() interval} attribute.
     * @param interval The value for interval (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder interval(@Nullable IInterval interval) {
      this.interval = interval;
      return this;
    }

    /**
     * Builds a new {@link NamedValueEnt NamedValueEnt}.
     * @return An immutable instance of NamedValueEnt
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public NamedValueEnt build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new NamedValueEnt(name, startTime, endTime, value, fraction, interval);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_START_TIME) != 0) attributes.add("startTime");
      if ((initBits & INIT_BIT_END_TIME) != 0) attributes.add("endTime");
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      if ((initBits & INIT_BIT_FRACTION) != 0) attributes.add("fraction");
      return "Cannot build NamedValueEnt, some of required attributes are not set " + attributes;
    }
  }
}
