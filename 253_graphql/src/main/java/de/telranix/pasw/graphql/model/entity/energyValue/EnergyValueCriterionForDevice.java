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
@Generated(from = "IEnergyValueCriterionForDevice", generator = "Immutables")
@Immutable
@SuppressWarnings({"all"})
@JsonIgnoreProperties(ignoreUnknown = true)
public final class EnergyValueCriterionForDevice implements IEnergyValueCriterionForDevice {
  private final String valueId;
  private final String typeId;
  private final Long timePeriodStart;
  private final Long timePeriodEnd;

  private EnergyValueCriterionForDevice(
      String valueId,
      String typeId,
      Long timePeriodStart,
      Long timePeriodEnd) {
    this.valueId = valueId;
    this.typeId = typeId;
    this.timePeriodStart = timePeriodStart;
    this.timePeriodEnd = timePeriodEnd;
  }

  /**
   * @return The value of the {@code valueId} attribute
   */
  @JsonProperty("valueId")
  @GraphQLField
  @GraphQLNonNull
  @Override
  public String valueId() {
    return valueId;
  }

  /**
   * @return The value of the {@code typeId} attribute
   */
  @JsonProperty("typeId")
  @GraphQLField
  @GraphQLNonNull
  @Override
  public String typeId() {
    return typeId;
  }

  /**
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
   * Copy the current immutable object by setting a value for the {@link IEnergyValueCriterionForDevice#valueId() valueId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for valueId
   * @return A modified copy of the {@code this} object
   */
  public final EnergyValueCriterionForDevice withValueId(String value) {
    String newValue = Objects.requireNonNull(value, "valueId");
    if (this.valueId.equals(newValue)) return this;
    return new EnergyValueCriterionForDevice(
        newValue,
        this.typeId,
        this.timePeriodStart,
        this.timePeriodEnd);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IEnergyValueCriterionForDevice#typeId() typeId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for typeId
   * @return A modified copy of the {@code this} object
   */
  public final EnergyValueCriterionForDevice withTypeId(String value) {
    String newValue = Objects.requireNonNull(value, "typeId");
    if (this.typeId.equals(newValue)) return this;
    return new EnergyValueCriterionForDevice(
        this.valueId,
        newValue,
        this.timePeriodStart,
        this.timePeriodEnd);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IEnergyValueCriterionForDevice#timePeriodStart() timePeriodStart} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timePeriodStart
   * @return A modified copy of the {@code this} object
   */
  public final EnergyValueCriterionForDevice withTimePeriodStart(Long value) {
    Long newValue = Objects.requireNonNull(value, "timePeriodStart");
    if (this.timePeriodStart.equals(newValue)) return this;
    return new EnergyValueCriterionForDevice(this.valueId, this.typeId, newValue, this.timePeriodEnd);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IEnergyValueCriterionForDevice#timePeriodEnd() timePeriodEnd} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timePeriodEnd
   * @return A modified copy of the {@code this} object
   */
  public final EnergyValueCriterionForDevice withTimePeriodEnd(Long value) {
    Long newValue = Objects.requireNonNull(value, "timePeriodEnd");
    if (this.timePeriodEnd.equals(newValue)) return this;
    return new EnergyValueCriterionForDevice(this.valueId, this.typeId, this.timePeriodStart, newValue);
  }

  /**
   * This instance is equal to all instances of {@code EnergyValueCriterionForDevice} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof EnergyValueCriterionForDevice
        && equalTo(0, (EnergyValueCriterionForDevice) another);
  }

  private boolean equalTo(int synthetic, EnergyValueCriterionForDevice another) {
    return valueId.equals(another.valueId)
        && typeId.equals(another.typeId)
        && timePeriodStart.equals(another.timePeriodStart)
        && timePeriodEnd.equals(another.timePeriodEnd);
  }

  /**
   * Computes a hash code from attributes: {@code valueId}, {@code typeId}, {@code timePeriodStart}, {@code timePeriodEnd}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + valueId.hashCode();
    h += (h << 5) + typeId.hashCode();
    h += (h << 5) + timePeriodStart.hashCode();
    h += (h << 5) + timePeriodEnd.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EnergyValueCriterionForDevice} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "EnergyValueCriterionForDevice{"
        + "valueId=" + valueId
        + ", typeId=" + typeId
        + ", timePeriodStart=" + timePeriodStart
        + ", timePeriodEnd=" + timePeriodEnd
        + "}";
  }

  /**
   * @deprecated Do not use this constructor, for use by JSON serialization only
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "IEnergyValueCriterionForDevice", generator = "Immutables")
  static final class Json implements IEnergyValueCriterionForDevice {
    @Nullable String valueId;
    @Nullable String typeId;
    @Nullable Long timePeriodStart;
    @Nullable Long timePeriodEnd;
    @JsonProperty("valueId")
    @GraphQLField
    @GraphQLNonNull
    public void setValueId(String valueId) {
      this.valueId = valueId;
    }
    @JsonProperty("typeId")
    @GraphQLField
    @GraphQLNonNull
    public void setTypeId(String typeId) {
      this.typeId = typeId;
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
    public String valueId() { throw new UnsupportedOperationException(); }
    @Override
    public String typeId() { throw new UnsupportedOperationException(); }
    @Override
    public Long timePeriodStart() { throw new UnsupportedOperationException(); }
    @Override
    public Long timePeriodEnd() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this constructor, for use by JSON serialization only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static EnergyValueCriterionForDevice fromJson(Json json) {
    EnergyValueCriterionForDevice.Builder builder = EnergyValueCriterionForDevice.builder();
    if (json.valueId != null) {
      builder.valueId(json.valueId);
    }
    if (json.typeId != null) {
      builder.typeId(json.typeId);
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
   * Creates an immutable copy of a {@link IEnergyValueCriterionForDevice} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EnergyValueCriterionForDevice instance
   */
  public static EnergyValueCriterionForDevice copyOf(IEnergyValueCriterionForDevice instance) {
    if (instance instanceof EnergyValueCriterionForDevice) {
      return (EnergyValueCriterionForDevice) instance;
    }
    return EnergyValueCriterionForDevice.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link EnergyValueCriterionForDevice EnergyValueCriterionForDevice}.
   * <pre>
   * EnergyValueCriterionForDevice.builder()
   *    .valueId(String) // required {@link IEnergyValueCriterionForDevice#valueId() valueId}
   *    .typeId(String) // required {@link IEnergyValueCriterionForDevice#typeId() typeId}
   *    .timePeriodStart(Long) // required {@link IEnergyValueCriterionForDevice#timePeriodStart() timePeriodStart}
   *    .timePeriodEnd(Long) // required {@link IEnergyValueCriterionForDevice#timePeriodEnd() timePeriodEnd}
   *    .build();
   * </pre>
   * @return A new EnergyValueCriterionForDevice builder
   */
  public static EnergyValueCriterionForDevice.Builder builder() {
    return new EnergyValueCriterionForDevice.Builder();
  }

  /**
   * Builds instances of type {@link EnergyValueCriterionForDevice EnergyValueCriterionForDevice}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IEnergyValueCriterionForDevice", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_VALUE_ID = 0x1L;
    private static final long INIT_BIT_TYPE_ID = 0x2L;
    private static final long INIT_BIT_TIME_PERIOD_START = 0x4L;
    private static final long INIT_BIT_TIME_PERIOD_END = 0x8L;
    private long initBits = 0xfL;

    private @Nullable String valueId;
    private @Nullable String typeId;
    private @Nullable Long timePeriodStart;
    private @Nullable Long timePeriodEnd;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IEnergyValueCriterionForDevice} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IEnergyValueCriterionForDevice instance) {
      Objects.requireNonNull(instance, "instance");
      valueId(instance.valueId());
      typeId(instance.typeId());
      timePeriodStart(instance.timePeriodStart());
      timePeriodEnd(instance.timePeriodEnd());
      return this;
    }

    /**
     * Initializes the value for the {@link IEnergyValueCriterionForDevice#valueId() valueId} attribute.
     * @param valueId The value for valueId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("valueId")
    @CanIgnoreReturnValue 
    public final Builder valueId(String valueId) {
      this.valueId = Objects.requireNonNull(valueId, "valueId");
      initBits &= ~INIT_BIT_VALUE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IEnergyValueCriterionForDevice#typeId() typeId} attribute.
     * @param typeId The value for typeId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("typeId")
    @CanIgnoreReturnValue 
    public final Builder typeId(String typeId) {
      this.typeId = Objects.requireNonNull(typeId, "typeId");
      initBits &= ~INIT_BIT_TYPE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IEnergyValueCriterionForDevice#timePeriodStart() timePeriodStart} attribute.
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
     * Initializes the value for the {@link IEnergyValueCriterionForDevice#timePeriodEnd() timePeriodEnd} attribute.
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
     * Builds a new {@link EnergyValueCriterionForDevice EnergyValueCriterionForDevice}.
     * @return An immutable instance of EnergyValueCriterionForDevice
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public EnergyValueCriterionForDevice build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new EnergyValueCriterionForDevice(valueId, typeId, timePeriodStart, timePeriodEnd);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VALUE_ID) != 0) attributes.add("valueId");
      if ((initBits & INIT_BIT_TYPE_ID) != 0) attributes.add("typeId");
      if ((initBits & INIT_BIT_TIME_PERIOD_START) != 0) attributes.add("timePeriodStart");
      if ((initBits & INIT_BIT_TIME_PERIOD_END) != 0) attributes.add("timePeriodEnd");
      return "Cannot build EnergyValueCriterionForDevice, some of required attributes are not set " + attributes;
    }
  }
}
