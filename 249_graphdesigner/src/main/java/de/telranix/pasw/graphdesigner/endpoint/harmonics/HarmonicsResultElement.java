package de.telranix.pasw.graphdesigner.endpoint.harmonics;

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

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "IHarmonicsResultElement", generator = "Immutables")
@Immutable
public final class HarmonicsResultElement implements IHarmonicsResultElement {
  private final String value;
  private final String type;
  private final double avg;
  private final long count;
  private final double threshold;
  private final long aboveThreshold;

  private HarmonicsResultElement(
      String value,
      String type,
      double avg,
      long count,
      double threshold,
      long aboveThreshold) {
    this.value = value;
    this.type = type;
    this.avg = avg;
    this.count = count;
    this.threshold = threshold;
    this.aboveThreshold = aboveThreshold;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @JsonProperty("value")
  @Override
  public String value() {
    return value;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @JsonProperty("type")
  @Override
  public String type() {
    return type;
  }

  /**
   * @return The value of the {@code avg} attribute
   */
  @JsonProperty("avg")
  @Override
  public double avg() {
    return avg;
  }

  /**
   * @return The value of the {@code count} attribute
   */
  @JsonProperty("count")
  @Override
  public long count() {
    return count;
  }

  /**
   * @return The value of the {@code threshold} attribute
   */
  @JsonProperty("threshold")
  @Override
  public double threshold() {
    return threshold;
  }

  /**
   * @return The value of the {@code aboveThreshold} attribute
   */
  @JsonProperty("aboveThreshold")
  @Override
  public long aboveThreshold() {
    return aboveThreshold;
  }

  /**
   * Copy the current immutable object with a value for the {@code value} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for {@code value}
   * @return A modified copy or the {@code this} object
   */
  public final HarmonicsResultElement withValue(String value) {
    String newValue = Objects.requireNonNull(value, "value");
    if (this.value.equals(newValue)) return this;
    return new HarmonicsResultElement(newValue, this.type, this.avg, this.count, this.threshold, this.aboveThreshold);
  }

  /**
   * Copy the current immutable object with a value for the {@code type} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for {@code type}
   * @return A modified copy or the {@code this} object
   */
  public final HarmonicsResultElement withType(String value) {
    String newValue = Objects.requireNonNull(value, "type");
    if (this.type.equals(newValue)) return this;
    return new HarmonicsResultElement(this.value, newValue, this.avg, this.count, this.threshold, this.aboveThreshold);
  }

  /**
   * Copy the current immutable object with a value for the {@code avg} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for {@code avg}
   * @return A modified copy or the {@code this} object
   */
  public final HarmonicsResultElement withAvg(double value) {
    if (Double.doubleToLongBits(this.avg) == Double.doubleToLongBits(value)) return this;
    return new HarmonicsResultElement(this.value, this.type, value, this.count, this.threshold, this.aboveThreshold);
  }

  /**
   * Copy the current immutable object with a value for the {@code count} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for {@code count}
   * @return A modified copy or the {@code this} object
   */
  public final HarmonicsResultElement withCount(long value) {
    if (this.count == value) return this;
    return new HarmonicsResultElement(this.value, this.type, this.avg, value, this.threshold, this.aboveThreshold);
  }

  /**
   * Copy the current immutable object with a value for the {@code threshold} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for {@code threshold}
   * @return A modified copy or the {@code this} object
   */
  public final HarmonicsResultElement withThreshold(double value) {
    if (Double.doubleToLongBits(this.threshold) == Double.doubleToLongBits(value)) return this;
    return new HarmonicsResultElement(this.value, this.type, this.avg, this.count, value, this.aboveThreshold);
  }

  /**
   * Copy the current immutable object with a value for the {@code aboveThreshold} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for {@code aboveThreshold}
   * @return A modified copy or the {@code this} object
   */
  public final HarmonicsResultElement withAboveThreshold(long value) {
    if (this.aboveThreshold == value) return this;
    return new HarmonicsResultElement(this.value, this.type, this.avg, this.count, this.threshold, value);
  }

  /**
   * This instance is equal to all instances of {@code HarmonicsResultElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof HarmonicsResultElement
        && equalTo(0, (HarmonicsResultElement) another);
  }

  private boolean equalTo(int synthetic, HarmonicsResultElement another) {
    return value.equals(another.value)
        && type.equals(another.type)
        && Double.doubleToLongBits(avg) == Double.doubleToLongBits(another.avg)
        && count == another.count
        && Double.doubleToLongBits(threshold) == Double.doubleToLongBits(another.threshold)
        && aboveThreshold == another.aboveThreshold;
  }

  /**
   * Computes a hash code from attributes: {@code value}, {@code type}, {@code avg}, {@code count}, {@code threshold}, {@code aboveThreshold}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + value.hashCode();
    h += (h << 5) + type.hashCode();
    h += (h << 5) + Double.hashCode(avg);
    h += (h << 5) + Long.hashCode(count);
    h += (h << 5) + Double.hashCode(threshold);
    h += (h << 5) + Long.hashCode(aboveThreshold);
    return h;
  }

  /**
   * Prints the immutable value {@code HarmonicsResultElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "HarmonicsResultElement{"
        + "value=" + value
        + ", type=" + type
        + ", avg=" + avg
        + ", count=" + count
        + ", threshold=" + threshold
        + ", aboveThreshold=" + aboveThreshold
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "IHarmonicsResultElement", generator = "Immutables")
  static final class Json implements IHarmonicsResultElement {
    @Nullable String value;
    @Nullable String type;
    double avg;
    boolean avgIsSet;
    long count;
    boolean countIsSet;
    double threshold;
    boolean thresholdIsSet;
    long aboveThreshold;
    boolean aboveThresholdIsSet;

    @JsonProperty("value")
    public void setValue(String value) {
      this.value = value;
    }

    @JsonProperty("type")
    public void setType(String type) {
      this.type = type;
    }

    @JsonProperty("avg")
    public void setAvg(double avg) {
      this.avg = avg;
      this.avgIsSet = true;
    }

    @JsonProperty("count")
    public void setCount(long count) {
      this.count = count;
      this.countIsSet = true;
    }

    @JsonProperty("threshold")
    public void setThreshold(double threshold) {
      this.threshold = threshold;
      this.thresholdIsSet = true;
    }

    @JsonProperty("aboveThreshold")
    public void setAboveThreshold(long aboveThreshold) {
      this.aboveThreshold = aboveThreshold;
      this.aboveThresholdIsSet = true;
    }

    @Override
    public String value() { throw new UnsupportedOperationException(); }

    @Override
    public String type() { throw new UnsupportedOperationException(); }

    @Override
    public double avg() { throw new UnsupportedOperationException(); }

    @Override
    public long count() { throw new UnsupportedOperationException(); }

    @Override
    public double threshold() { throw new UnsupportedOperationException(); }

    @Override
    public long aboveThreshold() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static HarmonicsResultElement fromJson(Json json) {
    Builder builder = HarmonicsResultElement.builder();
    if (json.value != null) {
      builder.value(json.value);
    }
    if (json.type != null) {
      builder.type(json.type);
    }
    if (json.avgIsSet) {
      builder.avg(json.avg);
    }
    if (json.countIsSet) {
      builder.count(json.count);
    }
    if (json.thresholdIsSet) {
      builder.threshold(json.threshold);
    }
    if (json.aboveThresholdIsSet) {
      builder.aboveThreshold(json.aboveThreshold);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IHarmonicsResultElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable HarmonicsResultElement instance
   */
  public static HarmonicsResultElement copyOf(IHarmonicsResultElement instance) {
    if (instance instanceof HarmonicsResultElement) {
      return (HarmonicsResultElement) instance;
    }
    return HarmonicsResultElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link HarmonicsResultElement HarmonicsResultElement}.
   * @return A new HarmonicsResultElement builder
   */
  public static HarmonicsResultElement.Builder builder() {
    return new HarmonicsResultElement.Builder();
  }

  /**
   * Builds instances of type {@link HarmonicsResultElement HarmonicsResultElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IHarmonicsResultElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_VALUE = 0x1L;
    private static final long INIT_BIT_TYPE = 0x2L;
    private static final long INIT_BIT_AVG = 0x4L;
    private static final long INIT_BIT_COUNT = 0x8L;
    private static final long INIT_BIT_THRESHOLD = 0x10L;
    private static final long INIT_BIT_ABOVE_THRESHOLD = 0x20L;
    private long initBits = 0x3fL;

    private @Nullable String value;
    private @Nullable String type;
    private double avg;
    private long count;
    private double threshold;
    private long aboveThreshold;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IHarmonicsResultElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IHarmonicsResultElement instance) {
      Objects.requireNonNull(instance, "instance");
      value(instance.value());
      type(instance.type());
      avg(instance.avg());
      count(instance.count());
      threshold(instance.threshold());
      aboveThreshold(instance.aboveThreshold());
      return this;
    }

    /**
     * Initializes the value for the {@link IHarmonicsResultElement#value() value} attribute.
     * @param value The value for value 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder value(String value) {
      this.value = Objects.requireNonNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
      return this;
    }

    /**
     * Initializes the value for the {@link IHarmonicsResultElement#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder type(String type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link IHarmonicsResultElement#avg() avg} attribute.
     * @param avg The value for avg 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder avg(double avg) {
      this.avg = avg;
      initBits &= ~INIT_BIT_AVG;
      return this;
    }

    /**
     * Initializes the value for the {@link IHarmonicsResultElement#count() count} attribute.
     * @param count The value for count 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder count(long count) {
      this.count = count;
      initBits &= ~INIT_BIT_COUNT;
      return this;
    }

    /**
     * Initializes the value for the {@link IHarmonicsResultElement#threshold() threshold} attribute.
     * @param threshold The value for threshold 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder threshold(double threshold) {
      this.threshold = threshold;
      initBits &= ~INIT_BIT_THRESHOLD;
      return this;
    }

    /**
     * Initializes the value for the {@link IHarmonicsResultElement#aboveThreshold() aboveThreshold} attribute.
     * @param aboveThreshold The value for aboveThreshold 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder aboveThreshold(long aboveThreshold) {
      this.aboveThreshold = aboveThreshold;
      initBits &= ~INIT_BIT_ABOVE_THRESHOLD;
      return this;
    }

    /**
     * Builds a new {@link HarmonicsResultElement HarmonicsResultElement}.
     * @return An immutable instance of HarmonicsResultElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public HarmonicsResultElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new HarmonicsResultElement(value, type, avg, count, threshold, aboveThreshold);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      if ((initBits & INIT_BIT_AVG) != 0) attributes.add("avg");
      if ((initBits & INIT_BIT_COUNT) != 0) attributes.add("count");
      if ((initBits & INIT_BIT_THRESHOLD) != 0) attributes.add("threshold");
      if ((initBits & INIT_BIT_ABOVE_THRESHOLD) != 0) attributes.add("aboveThreshold");
      return "Cannot build HarmonicsResultElement, some of required attributes are not set " + attributes;
    }
  }
}
