package de.telranix.pasw.graphql.model.entity.energyValue;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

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
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(
    from = "IEnergyValueCriterionForMeasurementValueType",
    generator = "Immutables")
@Immutable
public final class EnergyValueCriterionForMeasurementValueType
    implements IEnergyValueCriterionForMeasurementValueType {
  private final String deviceId;
  private final Long timePeriodStart;
  private final Long timePeriodEnd;

  private EnergyValueCriterionForMeasurementValueType(
      String deviceId,
      Long timePeriodStart,
      Long timePeriodEnd) {
    this.deviceId = deviceId;
    this.timePeriodStart = timePeriodStart;
    this.timePeriodEnd = timePeriodEnd;
  }

  /**
   * A Device Id
   * @return The value of the {@code deviceId} attribute
   */
  @JsonProperty("deviceId")
  @GraphQLField
  @GraphQLNonNull
  @Override
  public String deviceId() {
    return deviceId;
  }

  /**
   * The start of the time period in nanoseconds.
   * @return The value of the {@code timePeriodStart} attribute
   */
  @JsonProperty("timePeriodStart")
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("The start of the time period in nanoseconds.")
  @Override
  public Long timePeriodStart() {
    return timePeriodStart;
  }

  /**
   * The end of the time period in nanoseconds.
   * @return The value of the {@code timePeriodEnd} attribute
   */
  @JsonProperty("timePeriodEnd")
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("The end of the time period in nanoseconds.")
  @Override
  public Long timePeriodEnd() {
    return timePeriodEnd;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IEnergyValueCriterionForMeasurementValueType#deviceId() deviceId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceId
   * @return A modified copy of the {@code this} object
   */
  public final EnergyValueCriterionForMeasurementValueType withDeviceId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceId");
    if (this.deviceId.equals(newValue)) return this;
    return new EnergyValueCriterionForMeasurementValueType(newValue, this.timePeriodStart, this.timePeriodEnd);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IEnergyValueCriterionForMeasurementValueType#timePeriodStart() timePeriodStart} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timePeriodStart
   * @return A modified copy of the {@code this} object
   */
  public final EnergyValueCriterionForMeasurementValueType withTimePeriodStart(Long value) {
    Long newValue = Objects.requireNonNull(value, "timePeriodStart");
    if (this.timePeriodStart.equals(newValue)) return this;
    return new EnergyValueCriterionForMeasurementValueType(this.deviceId, newValue, this.timePeriodEnd);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IEnergyValueCriterionForMeasurementValueType#timePeriodEnd() timePeriodEnd} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timePeriodEnd
   * @return A modified copy of the {@code this} object
   */
  public final EnergyValueCriterionForMeasurementValueType withTimePeriodEnd(Long value) {
    Long newValue = Objects.requireNonNull(value, "timePeriodEnd");
    if (this.timePeriodEnd.equals(newValue)) return this;
    return new EnergyValueCriterionForMeasurementValueType(this.deviceId, this.timePeriodStart, newValue);
  }

  /**
   * This instance is equal to all instances of {@code EnergyValueCriterionForMeasurementValueType} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof EnergyValueCriterionForMeasurementValueType
        && equalTo(0, (EnergyValueCriterionForMeasurementValueType) another);
  }

  private boolean equalTo(int synthetic, EnergyValueCriterionForMeasurementValueType another) {
    return deviceId.equals(another.deviceId)
        && timePeriodStart.equals(another.timePeriodStart)
        && timePeriodEnd.equals(another.timePeriodEnd);
  }

  /**
   * Computes a hash code from attributes: {@code deviceId}, {@code timePeriodStart}, {@code timePeriodEnd}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + deviceId.hashCode();
    h += (h << 5) + timePeriodStart.hashCode();
    h += (h << 5) + timePeriodEnd.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EnergyValueCriterionForMeasurementValueType} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "EnergyValueCriterionForMeasurementValueType{"
        + "deviceId=" + deviceId
        + ", timePeriodStart=" + timePeriodStart
        + ", timePeriodEnd=" + timePeriodEnd
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "IEnergyValueCriterionForMeasurementValueType", generator = "Immutables")
  static final class Json implements IEnergyValueCriterionForMeasurementValueType {
    @Nullable String deviceId;
    @Nullable Long timePeriodStart;
    @Nullable Long timePeriodEnd;
    @JsonProperty("deviceId")
    @GraphQLField
    @GraphQLNonNull
    public void setDeviceId(String deviceId) {
      this.deviceId = deviceId;
    }
    @JsonProperty("timePeriodStart")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The start of the time period in nanoseconds.")
    public void setTimePeriodStart(Long timePeriodStart) {
      this.timePeriodStart = timePeriodStart;
    }
    @JsonProperty("timePeriodEnd")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The end of the time period in nanoseconds.")
    public void setTimePeriodEnd(Long timePeriodEnd) {
      this.timePeriodEnd = timePeriodEnd;
    }
    @Override
    public String deviceId() { throw new UnsupportedOperationException(); }
    @Override
    public Long timePeriodStart() { throw new UnsupportedOperationException(); }
    @Override
    public Long timePeriodEnd() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this constructor, it exists for JSON binding purposes only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static EnergyValueCriterionForMeasurementValueType fromJson(Json json) {
    EnergyValueCriterionForMeasurementValueType.Builder builder = EnergyValueCriterionForMeasurementValueType.builder();
    if (json.deviceId != null) {
      builder.deviceId(json.deviceId);
    }
    if (json.timePeriodStart != null) {
      builder.timePeriodStart(json.timePeriodStart);
    }
    if (json.timePeriodEnd != null) {
      builder.timePeriodEnd(json.timePeriodEnd);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IEnergyValueCriterionForMeasurementValueType} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EnergyValueCriterionForMeasurementValueType instance
   */
  public static EnergyValueCriterionForMeasurementValueType copyOf(IEnergyValueCriterionForMeasurementValueType instance) {
    if (instance instanceof EnergyValueCriterionForMeasurementValueType) {
      return (EnergyValueCriterionForMeasurementValueType) instance;
    }
    return EnergyValueCriterionForMeasurementValueType.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link EnergyValueCriterionForMeasurementValueType EnergyValueCriterionForMeasurementValueType}.
   * <pre>
   * EnergyValueCriterionForMeasurementValueType.builder()
   *    .deviceId(String) // required {@link IEnergyValueCriterionForMeasurementValueType#deviceId() deviceId}
   *    .timePeriodStart(Long) // required {@link IEnergyValueCriterionForMeasurementValueType#timePeriodStart() timePeriodStart}
   *    .timePeriodEnd(Long) // required {@link IEnergyValueCriterionForMeasurementValueType#timePeriodEnd() timePeriodEnd}
   *    .build();
   * </pre>
   * @return A new EnergyValueCriterionForMeasurementValueType builder
   */
  public static EnergyValueCriterionForMeasurementValueType.Builder builder() {
    return new EnergyValueCriterionForMeasurementValueType.Builder();
  }

  /**
   * Builds instances of type {@link EnergyValueCriterionForMeasurementValueType EnergyValueCriterionForMeasurementValueType}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IEnergyValueCriterionForMeasurementValueType", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DEVICE_ID = 0x1L;
    private static final long INIT_BIT_TIME_PERIOD_START = 0x2L;
    private static final long INIT_BIT_TIME_PERIOD_END = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String deviceId;
    private @Nullable Long timePeriodStart;
    private @Nullable Long timePeriodEnd;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IEnergyValueCriterionForMeasurementValueType} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IEnergyValueCriterionForMeasurementValueType instance) {
      Objects.requireNonNull(instance, "instance");
      deviceId(instance.deviceId());
      timePeriodStart(instance.timePeriodStart());
      timePeriodEnd(instance.timePeriodEnd());
      return this;
    }

    /**
     * Initializes the value for the {@link IEnergyValueCriterionForMeasurementValueType#deviceId() deviceId} attribute.
     * @param deviceId The value for deviceId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("deviceId")
    @CanIgnoreReturnValue 
    public final Builder deviceId(String deviceId) {
      this.deviceId = Objects.requireNonNull(deviceId, "deviceId");
      initBits &= ~INIT_BIT_DEVICE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IEnergyValueCriterionForMeasurementValueType#timePeriodStart() timePeriodStart} attribute.
     * @param timePeriodStart The value for timePeriodStart 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timePeriodStart")
    @CanIgnoreReturnValue 
    public final Builder timePeriodStart(Long timePeriodStart) {
      this.timePeriodStart = Objects.requireNonNull(timePeriodStart, "timePeriodStart");
      initBits &= ~INIT_BIT_TIME_PERIOD_START;
      return this;
    }

    /**
     * Initializes the value for the {@link IEnergyValueCriterionForMeasurementValueType#timePeriodEnd() timePeriodEnd} attribute.
     * @param timePeriodEnd The value for timePeriodEnd 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timePeriodEnd")
    @CanIgnoreReturnValue 
    public final Builder timePeriodEnd(Long timePeriodEnd) {
      this.timePeriodEnd = Objects.requireNonNull(timePeriodEnd, "timePeriodEnd");
      initBits &= ~INIT_BIT_TIME_PERIOD_END;
      return this;
    }

    /**
     * Builds a new {@link EnergyValueCriterionForMeasurementValueType EnergyValueCriterionForMeasurementValueType}.
     * @return An immutable instance of EnergyValueCriterionForMeasurementValueType
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public EnergyValueCriterionForMeasurementValueType build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new EnergyValueCriterionForMeasurementValueType(
          deviceId, 
          timePeriodStart, 
          timePeriodEnd);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DEVICE_ID) != 0) attributes.add("deviceId");
      if ((initBits & INIT_BIT_TIME_PERIOD_START) != 0) attributes.add("timePeriodStart");
      if ((initBits & INIT_BIT_TIME_PERIOD_END) != 0) attributes.add("timePeriodEnd");
      return "Cannot build EnergyValueCriterionForMeasurementValueType, some of required attributes are not set " + attributes;
    }
  }
}
