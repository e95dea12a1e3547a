package de.telranix.pasw.metadata.impl.entity.device.filter;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.EMeasurementValueComparisonType;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link AbstractPersistedDeviceListDeviceMeasurementValueFilter}.
 * <p>
 * Use the builder to create immutable instances: {@code PersistedDeviceListDeviceMeasurementValueFilter.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "AbstractPersistedDeviceListDeviceMeasurementValueFilter", generator = "Immutables")
@Immutable
public final class PersistedDeviceListDeviceMeasurementValueFilter
    extends AbstractPersistedDeviceListDeviceMeasurementValueFilter {
  private final Boolean isActive;
  private final EDeviceListColumnFilterType columnFilterType;
  private final String deviceListDeviceFilterId;
  private final String deviceListColumnAssignmentId;
  private final Double threshold1;
  private final @Nullable Double threshold2;
  private final EMeasurementValueComparisonType comparisonType;
  private final String id;

  private PersistedDeviceListDeviceMeasurementValueFilter(Builder builder) {
    this.isActive = builder.isActive;
    this.columnFilterType = builder.columnFilterType;
    this.deviceListDeviceFilterId = builder.deviceListDeviceFilterId;
    this.deviceListColumnAssignmentId = builder.deviceListColumnAssignmentId;
    this.threshold1 = builder.threshold1;
    this.threshold2 = builder.threshold2;
    this.comparisonType = builder.comparisonType;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedDeviceListDeviceMeasurementValueFilter(
      Boolean isActive,
      EDeviceListColumnFilterType columnFilterType,
      String deviceListDeviceFilterId,
      String deviceListColumnAssignmentId,
      Double threshold1,
      @Nullable Double threshold2,
      EMeasurementValueComparisonType comparisonType,
      String id) {
    this.isActive = isActive;
    this.columnFilterType = columnFilterType;
    this.deviceListDeviceFilterId = deviceListDeviceFilterId;
    this.deviceListColumnAssignmentId = deviceListColumnAssignmentId;
    this.threshold1 = threshold1;
    this.threshold2 = threshold2;
    this.comparisonType = comparisonType;
    this.id = id;
  }

  /**
   * @return The value of the {@code isActive} attribute
   */
  @JsonProperty("isActive")
  public Boolean isActive() {
    return isActive;
  }

  /**
   * @return The value of the {@code columnFilterType} attribute
   */
  @JsonProperty("columnFilterType")
  public EDeviceListColumnFilterType columnFilterType() {
    return columnFilterType;
  }

  /**
   * @return The value of the {@code deviceListDeviceFilterId} attribute
   */
  @JsonProperty("deviceListDeviceFilterId")
  public String deviceListDeviceFilterId() {
    return deviceListDeviceFilterId;
  }

  /**
   * @return The value of the {@code deviceListColumnAssignmentId} attribute
   */
  @JsonProperty("deviceListColumnAssignmentId")
  @Override
  public String deviceListColumnAssignmentId() {
    return deviceListColumnAssignmentId;
  }

  /**
   * @return The value of the {@code threshold1} attribute
   */
  @JsonProperty("threshold1")
  @Override
  public Double threshold1() {
    return threshold1;
  }

  /**
   * @return The value of the {@code threshold2} attribute
   */
  @JsonProperty("threshold2")
  @Override
  public Optional<Double> threshold2() {
    return Optional.ofNullable(threshold2);
  }

  /**
   * @return The value of the {@code comparisonType} attribute
   */
  @JsonProperty("comparisonType")
  @Override
  public EMeasurementValueComparisonType comparisonType() {
    return comparisonType;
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
   * Copy the current immutable object by setting a value for the {@link IPersistedPrimitiveDeviceListDeviceFilter#isActive() isActive} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isActive
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceMeasurementValueFilter withIsActive(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "isActive");
    if (this.isActive.equals(newValue)) return this;
    return new PersistedDeviceListDeviceMeasurementValueFilter(
        newValue,
        this.columnFilterType,
        this.deviceListDeviceFilterId,
        this.deviceListColumnAssignmentId,
        this.threshold1,
        this.threshold2,
        this.comparisonType,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedPrimitiveDeviceListDeviceFilter#columnFilterType() columnFilterType} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for columnFilterType
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceMeasurementValueFilter withColumnFilterType(EDeviceListColumnFilterType value) {
    EDeviceListColumnFilterType newValue = Objects.requireNonNull(value, "columnFilterType");
    if (this.columnFilterType == newValue) return this;
    return new PersistedDeviceListDeviceMeasurementValueFilter(
        this.isActive,
        newValue,
        this.deviceListDeviceFilterId,
        this.deviceListColumnAssignmentId,
        this.threshold1,
        this.threshold2,
        this.comparisonType,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedPrimitiveDeviceListDeviceFilter#deviceListDeviceFilterId() deviceListDeviceFilterId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceListDeviceFilterId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceMeasurementValueFilter withDeviceListDeviceFilterId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceListDeviceFilterId");
    if (this.deviceListDeviceFilterId.equals(newValue)) return this;
    return new PersistedDeviceListDeviceMeasurementValueFilter(
        this.isActive,
        this.columnFilterType,
        newValue,
        this.deviceListColumnAssignmentId,
        this.threshold1,
        this.threshold2,
        this.comparisonType,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedDeviceListDeviceMeasurementValueFilter#deviceListColumnAssignmentId() deviceListColumnAssignmentId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceListColumnAssignmentId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceMeasurementValueFilter withDeviceListColumnAssignmentId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceListColumnAssignmentId");
    if (this.deviceListColumnAssignmentId.equals(newValue)) return this;
    return new PersistedDeviceListDeviceMeasurementValueFilter(
        this.isActive,
        this.columnFilterType,
        this.deviceListDeviceFilterId,
        newValue,
        this.threshold1,
        this.threshold2,
        this.comparisonType,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedDeviceListDeviceMeasurementValueFilter#threshold1() threshold1} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for threshold1
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceMeasurementValueFilter withThreshold1(Double value) {
    Double newValue = Objects.requireNonNull(value, "threshold1");
    if (this.threshold1.equals(newValue)) return this;
    return new PersistedDeviceListDeviceMeasurementValueFilter(
        this.isActive,
        this.columnFilterType,
        this.deviceListDeviceFilterId,
        this.deviceListColumnAssignmentId,
        newValue,
        this.threshold2,
        this.comparisonType,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IPersistedDeviceListDeviceMeasurementValueFilter#threshold2() threshold2} attribute.
   * @param value The value for threshold2
   * @return A modified copy of {@code this} object
   */
  public final PersistedDeviceListDeviceMeasurementValueFilter withThreshold2(double value) {
    Double newValue = value;
    if (Objects.equals(this.threshold2, newValue)) return this;
    return new PersistedDeviceListDeviceMeasurementValueFilter(
        this.isActive,
        this.columnFilterType,
        this.deviceListDeviceFilterId,
        this.deviceListColumnAssignmentId,
        this.threshold1,
        newValue,
        this.comparisonType,
        this.id);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IPersistedDeviceListDeviceMeasurementValueFilter#threshold2() threshold2} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for threshold2
   * @return A modified copy of {@code this} object
   */
  public final PersistedDeviceListDeviceMeasurementValueFilter withThreshold2(Optional<Double> optional) {
    Double value = optional.orElse(null);
    if (Objects.equals(this.threshold2, value)) return this;
    return new PersistedDeviceListDeviceMeasurementValueFilter(
        this.isActive,
        this.columnFilterType,
        this.deviceListDeviceFilterId,
        this.deviceListColumnAssignmentId,
        this.threshold1,
        value,
        this.comparisonType,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedDeviceListDeviceMeasurementValueFilter#comparisonType() comparisonType} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for comparisonType
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceMeasurementValueFilter withComparisonType(EMeasurementValueComparisonType value) {
    EMeasurementValueComparisonType newValue = Objects.requireNonNull(value, "comparisonType");
    if (this.comparisonType == newValue) return this;
    return new PersistedDeviceListDeviceMeasurementValueFilter(
        this.isActive,
        this.columnFilterType,
        this.deviceListDeviceFilterId,
        this.deviceListColumnAssignmentId,
        this.threshold1,
        this.threshold2,
        newValue,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAbstractPersistedEntity#id() id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceMeasurementValueFilter withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedDeviceListDeviceMeasurementValueFilter(
        this.isActive,
        this.columnFilterType,
        this.deviceListDeviceFilterId,
        this.deviceListColumnAssignmentId,
        this.threshold1,
        this.threshold2,
        this.comparisonType,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedDeviceListDeviceMeasurementValueFilter} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedDeviceListDeviceMeasurementValueFilter
        && equalTo(0, (PersistedDeviceListDeviceMeasurementValueFilter) another);
  }

  private boolean equalTo(int synthetic, PersistedDeviceListDeviceMeasurementValueFilter another) {
    return isActive.equals(another.isActive)
        && columnFilterType.equals(another.columnFilterType)
        && deviceListDeviceFilterId.equals(another.deviceListDeviceFilterId)
        && deviceListColumnAssignmentId.equals(another.deviceListColumnAssignmentId)
        && threshold1.equals(another.threshold1)
        && Objects.equals(threshold2, another.threshold2)
        && comparisonType.equals(another.comparisonType)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code isActive}, {@code columnFilterType}, {@code deviceListDeviceFilterId}, {@code deviceListColumnAssignmentId}, {@code threshold1}, {@code threshold2}, {@code comparisonType}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + isActive.hashCode();
    h += (h << 5) + columnFilterType.hashCode();
    h += (h << 5) + deviceListDeviceFilterId.hashCode();
    h += (h << 5) + deviceListColumnAssignmentId.hashCode();
    h += (h << 5) + threshold1.hashCode();
    h += (h << 5) + Objects.hashCode(threshold2);
    h += (h << 5) + comparisonType.hashCode();
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedDeviceListDeviceMeasurementValueFilter} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("PersistedDeviceListDeviceMeasurementValueFilter{");
    builder.append("isActive=").append(isActive);
    builder.append(", ");
    builder.append("columnFilterType=").append(columnFilterType);
    builder.append(", ");
    builder.append("deviceListDeviceFilterId=").append(deviceListDeviceFilterId);
    builder.append(", ");
    builder.append("deviceListColumnAssignmentId=").append(deviceListColumnAssignmentId);
    builder.append(", ");
    builder.append("threshold1=").append(threshold1);
    if (threshold2 != null) {
      builder.append(", ");
      builder.append("threshold2=").append(threshold2);
    }
    builder.append(", ");
    builder.append("comparisonType=").append(comparisonType);
    builder.append(", ");
    builder.append("id=").append(id);
    return builder.append("}").toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedDeviceListDeviceMeasurementValueFilter", generator = "Immutables")
  @SuppressWarnings({"all"})
  static final class Json extends AbstractPersistedDeviceListDeviceMeasurementValueFilter {
    @Nullable Boolean isActive;
    @Nullable EDeviceListColumnFilterType columnFilterType;
    @Nullable String deviceListDeviceFilterId;
    @Nullable String deviceListColumnAssignmentId;
    @Nullable Double threshold1;
    @Nullable Optional<Double> threshold2 = Optional.empty();
    @Nullable EMeasurementValueComparisonType comparisonType;
    @Nullable String id;
    @JsonProperty("isActive")
    public void setIsActive(Boolean isActive) {
      this.isActive = isActive;
    }
    @JsonProperty("columnFilterType")
    public void setColumnFilterType(EDeviceListColumnFilterType columnFilterType) {
      this.columnFilterType = columnFilterType;
    }
    @JsonProperty("deviceListDeviceFilterId")
    public void setDeviceListDeviceFilterId(String deviceListDeviceFilterId) {
      this.deviceListDeviceFilterId = deviceListDeviceFilterId;
    }
    @JsonProperty("deviceListColumnAssignmentId")
    public void setDeviceListColumnAssignmentId(String deviceListColumnAssignmentId) {
      this.deviceListColumnAssignmentId = deviceListColumnAssignmentId;
    }
    @JsonProperty("threshold1")
    public void setThreshold1(Double threshold1) {
      this.threshold1 = threshold1;
    }
    @JsonProperty("threshold2")
    public void setThreshold2(Optional<Double> threshold2) {
      this.threshold2 = threshold2;
    }
    @JsonProperty("comparisonType")
    public void setComparisonType(EMeasurementValueComparisonType comparisonType) {
      this.comparisonType = comparisonType;
    }
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    public Boolean isActive() { throw new UnsupportedOperationException(); }
    public EDeviceListColumnFilterType columnFilterType() { throw new UnsupportedOperationException(); }
    public String deviceListDeviceFilterId() { throw new UnsupportedOperationException(); }
    @Override
    public String deviceListColumnAssignmentId() { throw new UnsupportedOperationException(); }
    @Override
    public Double threshold1() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<Double> threshold2() { throw new UnsupportedOperationException(); }
    @Override
    public EMeasurementValueComparisonType comparisonType() { throw new UnsupportedOperationException(); }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedDeviceListDeviceMeasurementValueFilter fromJson(Json json) {
    Builder builder = builder();
    if (json.isActive != null) {
      builder.isActive(json.isActive);
    }
    if (json.columnFilterType != null) {
      builder.columnFilterType(json.columnFilterType);
    }
    if (json.deviceListDeviceFilterId != null) {
      builder.deviceListDeviceFilterId(json.deviceListDeviceFilterId);
    }
    if (json.deviceListColumnAssignmentId != null) {
      builder.deviceListColumnAssignmentId(json.deviceListColumnAssignmentId);
    }
    if (json.threshold1 != null) {
      builder.threshold1(json.threshold1);
    }
    if (json.threshold2 != null) {
      builder.threshold2(json.threshold2);
    }
    if (json.comparisonType != null) {
      builder.comparisonType(json.comparisonType);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedDeviceListDeviceMeasurementValueFilter} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedDeviceListDeviceMeasurementValueFilter instance
   */
  public static PersistedDeviceListDeviceMeasurementValueFilter copyOf(AbstractPersistedDeviceListDeviceMeasurementValueFilter instance) {
    if (instance instanceof PersistedDeviceListDeviceMeasurementValueFilter) {
      return (PersistedDeviceListDeviceMeasurementValueFilter) instance;
    }
    return PersistedDeviceListDeviceMeasurementValueFilter.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedDeviceListDeviceMeasurementValueFilter PersistedDeviceListDeviceMeasurementValueFilter}.
   * <pre>
   * PersistedDeviceListDeviceMeasurementValueFilter.builder()
   *    .isActive(Boolean) // required {@link IPersistedPrimitiveDeviceListDeviceFilter#isActive() isActive}
   *    .columnFilterType(de.telranix.pasw.metadata.api.EDeviceListColumnFilterType) // required {@link IPersistedPrimitiveDeviceListDeviceFilter#columnFilterType() columnFilterType}
   *    .deviceListDeviceFilterId(String) // required {@link IPersistedPrimitiveDeviceListDeviceFilter#deviceListDeviceFilterId() deviceListDeviceFilterId}
   *    .deviceListColumnAssignmentId(String) // required {@link IPersistedDeviceListDeviceMeasurementValueFilter#deviceListColumnAssignmentId() deviceListColumnAssignmentId}
   *    .threshold1(Double) // required {@link IPersistedDeviceListDeviceMeasurementValueFilter#threshold1() threshold1}
   *    .threshold2(Double) // optional {@link IPersistedDeviceListDeviceMeasurementValueFilter#threshold2() threshold2}
   *    .comparisonType(de.telranix.pasw.metadata.api.EMeasurementValueComparisonType) // required {@link IPersistedDeviceListDeviceMeasurementValueFilter#comparisonType() comparisonType}
   *    .id(String) // optional {@link IAbstractPersistedEntity#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedDeviceListDeviceMeasurementValueFilter builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link PersistedDeviceListDeviceMeasurementValueFilter PersistedDeviceListDeviceMeasurementValueFilter}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedDeviceListDeviceMeasurementValueFilter", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_IS_ACTIVE = 0x1L;
    private static final long INIT_BIT_COLUMN_FILTER_TYPE = 0x2L;
    private static final long INIT_BIT_DEVICE_LIST_DEVICE_FILTER_ID = 0x4L;
    private static final long INIT_BIT_DEVICE_LIST_COLUMN_ASSIGNMENT_ID = 0x8L;
    private static final long INIT_BIT_THRESHOLD1 = 0x10L;
    private static final long INIT_BIT_COMPARISON_TYPE = 0x20L;
    private long initBits = 0x3fL;

    private @Nullable Boolean isActive;
    private @Nullable EDeviceListColumnFilterType columnFilterType;
    private @Nullable String deviceListDeviceFilterId;
    private @Nullable String deviceListColumnAssignmentId;
    private @Nullable Double threshold1;
    private @Nullable Double threshold2;
    private @Nullable EMeasurementValueComparisonType comparisonType;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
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
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.impl.entity.device.filter.AbstractPersistedDeviceListDeviceMeasurementValueFilter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedDeviceListDeviceMeasurementValueFilter instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceMeasurementValueFilter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedDeviceListDeviceMeasurementValueFilter instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceFilter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedPrimitiveDeviceListDeviceFilter instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof IAbstractPersistedEntity) {
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof AbstractPersistedDeviceListDeviceMeasurementValueFilter) {
        AbstractPersistedDeviceListDeviceMeasurementValueFilter instance = (AbstractPersistedDeviceListDeviceMeasurementValueFilter) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof IPersistedDeviceListDeviceMeasurementValueFilter) {
        IPersistedDeviceListDeviceMeasurementValueFilter instance = (IPersistedDeviceListDeviceMeasurementValueFilter) object;
        comparisonType(instance.comparisonType());
        threshold1(instance.threshold1());
        Optional<Double> threshold2Optional = instance.threshold2();
        if (threshold2Optional.isPresent()) {
          threshold2(threshold2Optional);
        }
        deviceListColumnAssignmentId(instance.deviceListColumnAssignmentId());
      }
      if (object instanceof IPersistedPrimitiveDeviceListDeviceFilter) {
        IPersistedPrimitiveDeviceListDeviceFilter instance = (IPersistedPrimitiveDeviceListDeviceFilter) object;
        deviceListDeviceFilterId(instance.deviceListDeviceFilterId());
        isActive(instance.isActive());
        columnFilterType(instance.columnFilterType());
      }
    }

    /**
     * Initializes the value for the {@link IPersistedPrimitiveDeviceListDeviceFilter#isActive() isActive} attribute.
     * @param isActive The value for isActive 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isActive")
    @CanIgnoreReturnValue 
    public final Builder isActive(Boolean isActive) {
      this.isActive = Objects.requireNonNull(isActive, "isActive");
      initBits &= ~INIT_BIT_IS_ACTIVE;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedPrimitiveDeviceListDeviceFilter#columnFilterType() columnFilterType} attribute.
     * @param columnFilterType The value for columnFilterType 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("columnFilterType")
    @CanIgnoreReturnValue 
    public final Builder columnFilterType(EDeviceListColumnFilterType columnFilterType) {
      this.columnFilterType = Objects.requireNonNull(columnFilterType, "columnFilterType");
      initBits &= ~INIT_BIT_COLUMN_FILTER_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedPrimitiveDeviceListDeviceFilter#deviceListDeviceFilterId() deviceListDeviceFilterId} attribute.
     * @param deviceListDeviceFilterId The value for deviceListDeviceFilterId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("deviceListDeviceFilterId")
    @CanIgnoreReturnValue 
    public final Builder deviceListDeviceFilterId(String deviceListDeviceFilterId) {
      this.deviceListDeviceFilterId = Objects.requireNonNull(deviceListDeviceFilterId, "deviceListDeviceFilterId");
      initBits &= ~INIT_BIT_DEVICE_LIST_DEVICE_FILTER_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedDeviceListDeviceMeasurementValueFilter#deviceListColumnAssignmentId() deviceListColumnAssignmentId} attribute.
     * @param deviceListColumnAssignmentId The value for deviceListColumnAssignmentId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("deviceListColumnAssignmentId")
    @CanIgnoreReturnValue 
    public final Builder deviceListColumnAssignmentId(String deviceListColumnAssignmentId) {
      this.deviceListColumnAssignmentId = Objects.requireNonNull(deviceListColumnAssignmentId, "deviceListColumnAssignmentId");
      initBits &= ~INIT_BIT_DEVICE_LIST_COLUMN_ASSIGNMENT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedDeviceListDeviceMeasurementValueFilter#threshold1() threshold1} attribute.
     * @param threshold1 The value for threshold1 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("threshold1")
    @CanIgnoreReturnValue 
    public final Builder threshold1(Double threshold1) {
      this.threshold1 = Objects.requireNonNull(threshold1, "threshold1");
      initBits &= ~INIT_BIT_THRESHOLD1;
      return this;
    }

    /**
     * Initializes the optional value {@link IPersistedDeviceListDeviceMeasurementValueFilter#threshold2() threshold2} to threshold2.
     * @param threshold2 The value for threshold2
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder threshold2(double threshold2) {
      this.threshold2 = threshold2;
      return this;
    }

    /**
     * Initializes the optional value {@link IPersistedDeviceListDeviceMeasurementValueFilter#threshold2() threshold2} to threshold2.
     * @param threshold2 The value for threshold2
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("threshold2")
    @CanIgnoreReturnValue 
    public final Builder threshold2(Optional<Double> threshold2) {
      this.threshold2 = threshold2.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedDeviceListDeviceMeasurementValueFilter#comparisonType() comparisonType} attribute.
     * @param comparisonType The value for comparisonType 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("comparisonType")
    @CanIgnoreReturnValue 
    public final Builder comparisonType(EMeasurementValueComparisonType comparisonType) {
      this.comparisonType = Objects.requireNonNull(comparisonType, "comparisonType");
      initBits &= ~INIT_BIT_COMPARISON_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link IAbstractPersistedEntity#id() id} attribute.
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
     * Builds a new {@link PersistedDeviceListDeviceMeasurementValueFilter PersistedDeviceListDeviceMeasurementValueFilter}.
     * @return An immutable instance of PersistedDeviceListDeviceMeasurementValueFilter
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedDeviceListDeviceMeasurementValueFilter build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedDeviceListDeviceMeasurementValueFilter(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_IS_ACTIVE) != 0) attributes.add("isActive");
      if ((initBits & INIT_BIT_COLUMN_FILTER_TYPE) != 0) attributes.add("columnFilterType");
      if ((initBits & INIT_BIT_DEVICE_LIST_DEVICE_FILTER_ID) != 0) attributes.add("deviceListDeviceFilterId");
      if ((initBits & INIT_BIT_DEVICE_LIST_COLUMN_ASSIGNMENT_ID) != 0) attributes.add("deviceListColumnAssignmentId");
      if ((initBits & INIT_BIT_THRESHOLD1) != 0) attributes.add("threshold1");
      if ((initBits & INIT_BIT_COMPARISON_TYPE) != 0) attributes.add("comparisonType");
      return "Cannot build PersistedDeviceListDeviceMeasurementValueFilter, some of required attributes are not set " + attributes;
    }
  }
}
