package de.telranix.pasw.metadata.impl.entity.deviceFilter.deviceMeasurementValueFilterMeta;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceFilter.deviceMeasurementValueFilterMeta.EDeviceMeasurementValueFilterMetaConstraintType;
import de.telranix.pasw.metadata.api.entity.deviceFilter.deviceMeasurementValueFilterMeta.IPersistedDeviceMeasurementValueFilterMeta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link AbstractPersistedDeviceMeasurementValueFilterMeta}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PersistedDeviceMeasurementValueFilterMeta.builder()}.
 */
@Generated(from = "AbstractPersistedDeviceMeasurementValueFilterMeta", generator = "Immutables")
@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
@Immutable
@CheckReturnValue
public final class PersistedDeviceMeasurementValueFilterMeta
    extends AbstractPersistedDeviceMeasurementValueFilterMeta {
  private final String measurementValueConfigId;
  private final EDeviceMeasurementValueFilterMetaConstraintType constraintType;
  private final Double constraintValue;
  private final String id;

  private PersistedDeviceMeasurementValueFilterMeta(Builder builder) {
    this.measurementValueConfigId = builder.measurementValueConfigId;
    this.constraintType = builder.constraintType;
    this.constraintValue = builder.constraintValue;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedDeviceMeasurementValueFilterMeta(
      String measurementValueConfigId,
      EDeviceMeasurementValueFilterMetaConstraintType constraintType,
      Double constraintValue,
      String id) {
    this.measurementValueConfigId = measurementValueConfigId;
    this.constraintType = constraintType;
    this.constraintValue = constraintValue;
    this.id = id;
  }

  /**
   * @return The value of the {@code measurementValueConfigId} attribute
   */
  @JsonProperty("measurementValueConfigId")
  @Override
  public String measurementValueConfigId() {
    return measurementValueConfigId;
  }

  /**
   * @return The value of the {@code constraintType} attribute
   */
  @JsonProperty("constraintType")
  @Override
  public EDeviceMeasurementValueFilterMetaConstraintType constraintType() {
    return constraintType;
  }

  /**
   * @return The value of the {@code constraintValue} attribute
   */
  @JsonProperty("constraintValue")
  @Override
  public Double constraintValue() {
    return constraintValue;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceMeasurementValueFilterMeta#measurementValueConfigId() measurementValueConfigId} attribute.
   * A value equality check is used to prevent copying if the value is not changing.
   * @param value A new value for measurementValueConfigId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceMeasurementValueFilterMeta withMeasurementValueConfigId(String value) {
    String newValue = Objects.requireNonNull(value, "measurementValueConfigId");
    if (this.measurementValueConfigId.equals(newValue)) return this;
    return new PersistedDeviceMeasurementValueFilterMeta(
        newValue,
        this.constraintType,
        this.constraintValue,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceMeasurementValueFilterMeta#constraintType() constraintType} attribute.
   * A value equality check is used to prevent copying if the value is not changing.
   * @param value A new value for constraintType
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceMeasurementValueFilterMeta withConstraintType(EDeviceMeasurementValueFilterMetaConstraintType value) {
    EDeviceMeasurementValueFilterMetaConstraintType newValue = Objects.requireNonNull(value, "constraintType");
    if (this.constraintType == newValue) return this;
    return new PersistedDeviceMeasurementValueFilterMeta(
        this.measurementValueConfigId,
        newValue,
        this.constraintValue,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceMeasurementValueFilterMeta#constraintValue() constraintValue} attribute.
   * A value equality check is used to prevent copying if the value is not changing.
   * @param value A new value for constraintValue
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceMeasurementValueFilterMeta withConstraintValue(Double value) {
    Double newValue = Objects.requireNonNull(value, "constraintValue");
    if (this.constraintValue.equals(newValue)) return this;
    return new PersistedDeviceMeasurementValueFilterMeta(
        this.measurementValueConfigId,
        this.constraintType,
        newValue,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceMeasurementValueFilterMeta#id() id} attribute.
   * A value equality check is used to prevent copying if the value is not changing.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceMeasurementValueFilterMeta withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedDeviceMeasurementValueFilterMeta(
        this.measurementValueConfigId,
        this.constraintType,
        this.constraintValue,
        newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedDeviceMeasurementValueFilterMeta
        && equalTo(0, (PersistedDeviceMeasurementValueFilterMeta) another);
  }

  private boolean equalTo(int synthetic, PersistedDeviceMeasurementValueFilterMeta another) {
    return measurementValueConfigId.equals(another.measurementValueConfigId)
        && constraintType.equals(another.constraintType)
        && constraintValue.equals(another.constraintValue)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code measurementValueConfigId}, {@code constraintType}, {@code constraintValue}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + measurementValueConfigId.hashCode();
    h += (h << 5) + constraintType.hashCode();
    h += (h << 5) + constraintValue.hashCode();
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedDeviceMeasurementValueFilterMeta} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PersistedDeviceMeasurementValueFilterMeta{"
        + "measurementValueConfigId=" + measurementValueConfigId
        + ", constraintType=" + constraintType
        + ", constraintValue=" + constraintValue
        + ", id=" + id
        + "}";
  }

  /**
   * Mutable holder used to read {@code PersistedDeviceMeasurementValueFilterMeta} from JSON.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedDeviceMeasurementValueFilterMeta", generator = "Immutables")
  static final class Json extends AbstractPersistedDeviceMeasurementValueFilterMeta {
    @Nullable
    String measurementValueConfigId;
    @Nullable
    EDeviceMeasurementValueFilterMetaConstraintType constraintType;
    @Nullable
    Double constraintValue;
    @Nullable
    String id;
    @JsonProperty("measurementValueConfigId")
    public void setMeasurementValueConfigId(String measurementValueConfigId) {
      this.measurementValueConfigId = measurementValueConfigId;
    }
    @JsonProperty("constraintType")
    public void setConstraintType(EDeviceMeasurementValueFilterMetaConstraintType constraintType) {
      this.constraintType = constraintType;
    }
    @JsonProperty("constraintValue")
    public void setConstraintValue(Double constraintValue) {
      this.constraintValue = constraintValue;
    }
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @Override
    public String measurementValueConfigId() { throw new UnsupportedOperationException(); }
    @Override
    public EDeviceMeasurementValueFilterMetaConstraintType constraintType() { throw new UnsupportedOperationException(); }
    @Override
    public Double constraintValue() { throw new UnsupportedOperationException(); }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedDeviceMeasurementValueFilterMeta fromJson(Json json) {
    Builder builder = PersistedDeviceMeasurementValueFilterMeta.builder();
    if (json.measurementValueConfigId != null) {
      builder.measurementValueConfigId(json.measurementValueConfigId);
    }
    if (json.constraintType != null) {
      builder.constraintType(json.constraintType);
    }
    if (json.constraintValue != null) {
      builder.constraintValue(json.constraintValue);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedDeviceMeasurementValueFilterMeta} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedDeviceMeasurementValueFilterMeta instance
   */
  public static PersistedDeviceMeasurementValueFilterMeta copyOf(AbstractPersistedDeviceMeasurementValueFilterMeta instance) {
    if (instance instanceof PersistedDeviceMeasurementValueFilterMeta) {
      return (PersistedDeviceMeasurementValueFilterMeta) instance;
    }
    return PersistedDeviceMeasurementValueFilterMeta.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedDeviceMeasurementValueFilterMeta PersistedDeviceMeasurementValueFilterMeta}.
   * <pre>
   * PersistedDeviceMeasurementValueFilterMeta.builder()
   *    .measurementValueConfigId(String) // required {@link AbstractPersistedDeviceMeasurementValueFilterMeta#measurementValueConfigId() measurementValueConfigId}
   *    .constraintType(de.telranix.pasw.metadata.api.entity.deviceFilter.deviceMeasurementValueFilterMeta.EDeviceMeasurementValueFilterMetaConstraintType) // required {@link AbstractPersistedDeviceMeasurementValueFilterMeta#constraintType() constraintType}
   *    .constraintValue(Double) // required {@link AbstractPersistedDeviceMeasurementValueFilterMeta#constraintValue() constraintValue}
   *    .id(String) // optional {@link AbstractPersistedDeviceMeasurementValueFilterMeta#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedDeviceMeasurementValueFilterMeta builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link PersistedDeviceMeasurementValueFilterMeta PersistedDeviceMeasurementValueFilterMeta}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedDeviceMeasurementValueFilterMeta", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_MEASUREMENT_VALUE_CONFIG_ID = 0x1L;
    private static final long INIT_BIT_CONSTRAINT_TYPE = 0x2L;
    private static final long INIT_BIT_CONSTRAINT_VALUE = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String measurementValueConfigId;
    private @Nullable EDeviceMeasurementValueFilterMetaConstraintType constraintType;
    private @Nullable Double constraintValue;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPersistedDeviceMeasurementValueFilterMeta} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedDeviceMeasurementValueFilterMeta instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAbstractPersistedEntity} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IAbstractPersistedEntity instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPersistedDeviceMeasurementValueFilterMeta} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedDeviceMeasurementValueFilterMeta instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof AbstractPersistedDeviceMeasurementValueFilterMeta) {
        AbstractPersistedDeviceMeasurementValueFilterMeta instance = (AbstractPersistedDeviceMeasurementValueFilterMeta) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof IAbstractPersistedEntity) {
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof IPersistedDeviceMeasurementValueFilterMeta) {
        IPersistedDeviceMeasurementValueFilterMeta instance = (IPersistedDeviceMeasurementValueFilterMeta) object;
        measurementValueConfigId(instance.measurementValueConfigId());
        constraintType(instance.constraintType());
        constraintValue(instance.constraintValue());
      }
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceMeasurementValueFilterMeta#measurementValueConfigId() measurementValueConfigId} attribute.
     * @param measurementValueConfigId The value for measurementValueConfigId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("measurementValueConfigId")
    @CanIgnoreReturnValue 
    public final Builder measurementValueConfigId(String measurementValueConfigId) {
      this.measurementValueConfigId = Objects.requireNonNull(measurementValueConfigId, "measurementValueConfigId");
      initBits &= ~INIT_BIT_MEASUREMENT_VALUE_CONFIG_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceMeasurementValueFilterMeta#constraintType() constraintType} attribute.
     * @param constraintType The value for constraintType 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("constraintType")
    @CanIgnoreReturnValue 
    public final Builder constraintType(EDeviceMeasurementValueFilterMetaConstraintType constraintType) {
      this.constraintType = Objects.requireNonNull(constraintType, "constraintType");
      initBits &= ~INIT_BIT_CONSTRAINT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceMeasurementValueFilterMeta#constraintValue() constraintValue} attribute.
     * @param constraintValue The value for constraintValue 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("constraintValue")
    @CanIgnoreReturnValue 
    public final Builder constraintValue(Double constraintValue) {
      this.constraintValue = Objects.requireNonNull(constraintValue, "constraintValue");
      initBits &= ~INIT_BIT_CONSTRAINT_VALUE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceMeasurementValueFilterMeta#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("id")
    @CanIgnoreReturnValue 
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      return this;
    }

    /**
     * Builds a new {@link PersistedDeviceMeasurementValueFilterMeta PersistedDeviceMeasurementValueFilterMeta}.
     * @return An immutable instance of PersistedDeviceMeasurementValueFilterMeta
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedDeviceMeasurementValueFilterMeta build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedDeviceMeasurementValueFilterMeta(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_MEASUREMENT_VALUE_CONFIG_ID) != 0) attributes.add("measurementValueConfigId");
      if ((initBits & INIT_BIT_CONSTRAINT_TYPE) != 0) attributes.add("constraintType");
      if ((initBits & INIT_BIT_CONSTRAINT_VALUE) != 0) attributes.add("constraintValue");
      return "Cannot build PersistedDeviceMeasurementValueFilterMeta, some of required attributes are not set " + attributes;
    }
  }
}
