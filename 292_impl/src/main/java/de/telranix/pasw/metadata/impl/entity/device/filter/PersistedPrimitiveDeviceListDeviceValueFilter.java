package de.telranix.pasw.metadata.impl.entity.device.filter;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceValueFilter;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Bound to the generated immutable class for JSON. Unknown properties are ignored, keeping
 * deserialization tolerant of extra stored fields.
 */
@Generated(from = "AbstractPersistedPrimitiveDeviceListDeviceValueFilter", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
public final class PersistedPrimitiveDeviceListDeviceValueFilter
    extends AbstractPersistedPrimitiveDeviceListDeviceValueFilter {
  private final Boolean isActive;
  private final EDeviceListColumnFilterType columnFilterType;
  private final String deviceListDeviceFilterId;
  private final String value;
  private final String id;

  private PersistedPrimitiveDeviceListDeviceValueFilter(PersistedPrimitiveDeviceListDeviceValueFilter.Builder builder) {
    this.isActive = builder.isActive;
    this.columnFilterType = builder.columnFilterType;
    this.deviceListDeviceFilterId = builder.deviceListDeviceFilterId;
    this.value = builder.value;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedPrimitiveDeviceListDeviceValueFilter(
      Boolean isActive,
      EDeviceListColumnFilterType columnFilterType,
      String deviceListDeviceFilterId,
      String value,
      String id) {
    this.isActive = isActive;
    this.columnFilterType = columnFilterType;
    this.deviceListDeviceFilterId = deviceListDeviceFilterId;
    this.value = value;
    this.id = id;
  }

  /**
   * @return The value of the {@code isActive} attribute
   */
  @JsonProperty(value = "isActive", required = true)
  @Override
  public Boolean isActive() {
    return isActive;
  }

  /**
   * @return The value of the {@code columnFilterType} attribute
   */
  @JsonProperty(value = "columnFilterType", required = true)
  @Override
  public EDeviceListColumnFilterType columnFilterType() {
    return columnFilterType;
  }

  /**
   * @return The value of the {@code deviceListDeviceFilterId} attribute
   */
  @JsonProperty(value = "deviceListDeviceFilterId", required = true)
  @Override
  public String deviceListDeviceFilterId() {
    return deviceListDeviceFilterId;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @JsonProperty(value = "value", required = true)
  @Override
  public String value() {
    return value;
  }

  /**
   * Runs only when no id is supplied. Stored or copied filters that carry an id keep it
   * unchanged.
   */
  @JsonProperty(value = "id")
  @Override
  public String id() {
    return id;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedPrimitiveDeviceListDeviceValueFilter#isActive() isActive} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isActive
   * @return A modified copy or the {@code this} object
   */
  public final PersistedPrimitiveDeviceListDeviceValueFilter withIsActive(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "isActive");
    if (this.isActive.equals(newValue)) return this;
    return new PersistedPrimitiveDeviceListDeviceValueFilter(newValue, this.columnFilterType, this.deviceListDeviceFilterId, this.value, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedPrimitiveDeviceListDeviceValueFilter#columnFilterType() columnFilterType} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for columnFilterType
   * @return A modified copy or the {@code this} object
   */
  public final PersistedPrimitiveDeviceListDeviceValueFilter withColumnFilterType(EDeviceListColumnFilterType value) {
    EDeviceListColumnFilterType newValue = Objects.requireNonNull(value, "columnFilterType");
    if (this.columnFilterType == newValue) return this;
    return new PersistedPrimitiveDeviceListDeviceValueFilter(this.isActive, newValue, this.deviceListDeviceFilterId, this.value, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedPrimitiveDeviceListDeviceValueFilter#deviceListDeviceFilterId() deviceListDeviceFilterId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceListDeviceFilterId
   * @return A modified copy or the {@code this} object
   */
  public final PersistedPrimitiveDeviceListDeviceValueFilter withDeviceListDeviceFilterId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceListDeviceFilterId");
    if (this.deviceListDeviceFilterId.equals(newValue)) return this;
    return new PersistedPrimitiveDeviceListDeviceValueFilter(this.isActive, this.columnFilterType, newValue, this.value, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedPrimitiveDeviceListDeviceValueFilter#value() value} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy or the {@code this} object
   */
  public final PersistedPrimitiveDeviceListDeviceValueFilter withValue(String value) {
    String newValue = Objects.requireNonNull(value, "value");
    if (this.value.equals(newValue)) return this;
    return new PersistedPrimitiveDeviceListDeviceValueFilter(this.isActive, this.columnFilterType, this.deviceListDeviceFilterId, newValue, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedPrimitiveDeviceListDeviceValueFilter#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy or the {@code this} object
   */
  public final PersistedPrimitiveDeviceListDeviceValueFilter withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedPrimitiveDeviceListDeviceValueFilter(this.isActive, this.columnFilterType, this.deviceListDeviceFilterId, this.value, newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedPrimitiveDeviceListDeviceValueFilter} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedPrimitiveDeviceListDeviceValueFilter
        && equalsByValue((PersistedPrimitiveDeviceListDeviceValueFilter) another);
  }

  private boolean equalsByValue(PersistedPrimitiveDeviceListDeviceValueFilter another) {
    return isActive.equals(another.isActive)
        && columnFilterType.equals(another.columnFilterType)
        && deviceListDeviceFilterId.equals(another.deviceListDeviceFilterId)
        && value.equals(another.value)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code isActive}, {@code columnFilterType}, {@code deviceListDeviceFilterId}, {@code value}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + isActive.hashCode();
    h += (h << 5) + columnFilterType.hashCode();
    h += (h << 5) + deviceListDeviceFilterId.hashCode();
    h += (h << 5) + value.hashCode();
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedPrimitiveDeviceListDeviceValueFilter} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("PersistedPrimitiveDeviceListDeviceValueFilter")
        .omitNullValues()
        .add("isActive", isActive)
        .add("columnFilterType", columnFilterType)
        .add("deviceListDeviceFilterId", deviceListDeviceFilterId)
        .add("value", value)
        .add("id", id)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "AbstractPersistedPrimitiveDeviceListDeviceValueFilter", generator = "Immutables")
  @Deprecated
  @SuppressWarnings("Immutable")
  @JsonDeserialize
  static final class Json
      extends AbstractPersistedPrimitiveDeviceListDeviceValueFilter {
    @JsonIgnore @Nullable Boolean _isActive;
    @JsonIgnore @Nullable EDeviceListColumnFilterType _columnFilterType;
    @JsonIgnore @Nullable String _deviceListDeviceFilterId;
    @JsonIgnore @Nullable String _value;
    @JsonIgnore @Nullable String _id;

    @JsonProperty(value = "isActive", required = true)
    public void setIsActive(Boolean isActive) {
      this._isActive = isActive;
    }

    @JsonProperty(value = "columnFilterType", required = true)
    public void setColumnFilterType(EDeviceListColumnFilterType columnFilterType) {
      this._columnFilterType = columnFilterType;
    }

    @JsonProperty(value = "deviceListDeviceFilterId", required = true)
    public void setDeviceListDeviceFilterId(String deviceListDeviceFilterId) {
      this._deviceListDeviceFilterId = deviceListDeviceFilterId;
    }

    @JsonProperty(value = "value", required = true)
    public void setValue(String value) {
      this._value = value;
    }

    @JsonProperty(value = "id")
    public void setId(String id) {
      this._id = id;
    }

    @Override
    public Boolean isActive() { throw new UnsupportedOperationException(); }

    @Override
    public EDeviceListColumnFilterType columnFilterType() { throw new UnsupportedOperationException(); }

    @Override
    public String deviceListDeviceFilterId() { throw new UnsupportedOperationException(); }

    @Override
    public String value() { throw new UnsupportedOperationException(); }

    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedPrimitiveDeviceListDeviceValueFilter fromJson(Json json) {
    PersistedPrimitiveDeviceListDeviceValueFilter.Builder builder = PersistedPrimitiveDeviceListDeviceValueFilter.builder();
    if (json._isActive != null) {
      builder.isActive(json._isActive);
    }
    if (json._columnFilterType != null) {
      builder.columnFilterType(json._columnFilterType);
    }
    if (json._deviceListDeviceFilterId != null) {
      builder.deviceListDeviceFilterId(json._deviceListDeviceFilterId);
    }
    if (json._value != null) {
      builder.value(json._value);
    }
    if (json._id != null) {
      builder.id(json._id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedPrimitiveDeviceListDeviceValueFilter} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedPrimitiveDeviceListDeviceValueFilter instance
   */
  public static PersistedPrimitiveDeviceListDeviceValueFilter copyOf(AbstractPersistedPrimitiveDeviceListDeviceValueFilter instance) {
    if (instance instanceof PersistedPrimitiveDeviceListDeviceValueFilter) {
      return (PersistedPrimitiveDeviceListDeviceValueFilter) instance;
    }
    return PersistedPrimitiveDeviceListDeviceValueFilter.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedPrimitiveDeviceListDeviceValueFilter PersistedPrimitiveDeviceListDeviceValueFilter}.
   * <pre>
   * PersistedPrimitiveDeviceListDeviceValueFilter.builder()
   *    .isActive(Boolean) // required {@link AbstractPersistedPrimitiveDeviceListDeviceValueFilter#isActive() isActive}
   *    .columnFilterType(de.telranix.pasw.metadata.api.EDeviceListColumnFilterType) // required {@link AbstractPersistedPrimitiveDeviceListDeviceValueFilter#columnFilterType() columnFilterType}
   *    .deviceListDeviceFilterId(String) // required {@link AbstractPersistedPrimitiveDeviceListDeviceValueFilter#deviceListDeviceFilterId() deviceListDeviceFilterId}
   *    .value(String) // required {@link AbstractPersistedPrimitiveDeviceListDeviceValueFilter#value() value}
   *    .id(String) // optional {@link AbstractPersistedPrimitiveDeviceListDeviceValueFilter#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedPrimitiveDeviceListDeviceValueFilter builder
   */
  public static PersistedPrimitiveDeviceListDeviceValueFilter.Builder builder() {
    return new PersistedPrimitiveDeviceListDeviceValueFilter.Builder();
  }

  /**
   * Builds instances of type {@link PersistedPrimitiveDeviceListDeviceValueFilter PersistedPrimitiveDeviceListDeviceValueFilter}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedPrimitiveDeviceListDeviceValueFilter", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_IS_ACTIVE = 0x1L;
    private static final long INIT_BIT_COLUMN_FILTER_TYPE = 0x2L;
    private static final long INIT_BIT_DEVICE_LIST_DEVICE_FILTER_ID = 0x4L;
    private static final long INIT_BIT_VALUE = 0x8L;
    private long initBits = 0xfL;

    private @Nullable Boolean isActive;
    private @Nullable EDeviceListColumnFilterType columnFilterType;
    private @Nullable String deviceListDeviceFilterId;
    private @Nullable String value;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IAbstractPersistedEntity instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceValueFilter} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedPrimitiveDeviceListDeviceValueFilter instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.impl.entity.device.filter.AbstractPersistedPrimitiveDeviceListDeviceValueFilter} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedPrimitiveDeviceListDeviceValueFilter instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceFilter} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedPrimitiveDeviceListDeviceFilter instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    private void mergeInternal(Object object) {
      @Var long bits = 0;
      if (object instanceof IAbstractPersistedEntity) {
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        if ((bits & 0x8L) == 0) {
          this.id(instance.id());
          bits |= 0x8L;
        }
      }
      if (object instanceof IPersistedPrimitiveDeviceListDeviceValueFilter) {
        IPersistedPrimitiveDeviceListDeviceValueFilter instance = (IPersistedPrimitiveDeviceListDeviceValueFilter) object;
        if ((bits & 0x8L) == 0) {
          this.id(instance.id());
          bits |= 0x8L;
        }
        if ((bits & 0x1L) == 0) {
          this.deviceListDeviceFilterId(instance.deviceListDeviceFilterId());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          this.isActive(instance.isActive());
          bits |= 0x2L;
        }
        if ((bits & 0x10L) == 0) {
          this.value(instance.value());
          bits |= 0x10L;
        }
        if ((bits & 0x4L) == 0) {
          this.columnFilterType(instance.columnFilterType());
          bits |= 0x4L;
        }
      }
      if (object instanceof AbstractPersistedPrimitiveDeviceListDeviceValueFilter) {
        AbstractPersistedPrimitiveDeviceListDeviceValueFilter instance = (AbstractPersistedPrimitiveDeviceListDeviceValueFilter) object;
        if ((bits & 0x1L) == 0) {
          this.deviceListDeviceFilterId(instance.deviceListDeviceFilterId());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          this.isActive(instance.isActive());
          bits |= 0x2L;
        }
        if ((bits & 0x10L) == 0) {
          this.value(instance.value());
          bits |= 0x10L;
        }
        if ((bits & 0x4L) == 0) {
          this.columnFilterType(instance.columnFilterType());
          bits |= 0x4L;
        }
      }
      if (object instanceof IPersistedPrimitiveDeviceListDeviceFilter) {
        IPersistedPrimitiveDeviceListDeviceFilter instance = (IPersistedPrimitiveDeviceListDeviceFilter) object;
        if ((bits & 0x8L) == 0) {
          this.id(instance.id());
          bits |= 0x8L;
        }
        if ((bits & 0x1L) == 0) {
          this.deviceListDeviceFilterId(instance.deviceListDeviceFilterId());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          this.isActive(instance.isActive());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          this.columnFilterType(instance.columnFilterType());
          bits |= 0x4L;
        }
      }
    }

    /**
     * Initializes the value for the {@link AbstractPersistedPrimitiveDeviceListDeviceValueFilter#isActive() isActive} attribute.
     * @param isActive The value for isActive 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "isActive", required = true)
    public final Builder isActive(Boolean isActive) {
      this.isActive = Objects.requireNonNull(isActive, "isActive");
      initBits &= ~INIT_BIT_IS_ACTIVE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedPrimitiveDeviceListDeviceValueFilter#columnFilterType() columnFilterType} attribute.
     * @param columnFilterType The value for columnFilterType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "columnFilterType", required = true)
    public final Builder columnFilterType(EDeviceListColumnFilterType columnFilterType) {
      this.columnFilterType = Objects.requireNonNull(columnFilterType, "columnFilterType");
      initBits &= ~INIT_BIT_COLUMN_FILTER_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedPrimitiveDeviceListDeviceValueFilter#deviceListDeviceFilterId() deviceListDeviceFilterId} attribute.
     * @param deviceListDeviceFilterId The value for deviceListDeviceFilterId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "deviceListDeviceFilterId", required = true)
    public final Builder deviceListDeviceFilterId(String deviceListDeviceFilterId) {
      this.deviceListDeviceFilterId = Objects.requireNonNull(deviceListDeviceFilterId, "deviceListDeviceFilterId");
      initBits &= ~INIT_BIT_DEVICE_LIST_DEVICE_FILTER_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedPrimitiveDeviceListDeviceValueFilter#value() value} attribute.
     * @param value The value for value 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "value", required = true)
    public final Builder value(String value) {
      this.value = Objects.requireNonNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedPrimitiveDeviceListDeviceValueFilter#id() id} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link AbstractPersistedPrimitiveDeviceListDeviceValueFilter#id() id}.</em>
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @JsonProperty(value = "id")
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      return this;
    }

    /**
     * Builds a new {@link PersistedPrimitiveDeviceListDeviceValueFilter PersistedPrimitiveDeviceListDeviceValueFilter}.
     * @return An immutable instance of PersistedPrimitiveDeviceListDeviceValueFilter
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedPrimitiveDeviceListDeviceValueFilter build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedPrimitiveDeviceListDeviceValueFilter(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_IS_ACTIVE) != 0) attributes.add("isActive");
      if ((initBits & INIT_BIT_COLUMN_FILTER_TYPE) != 0) attributes.add("columnFilterType");
      if ((initBits & INIT_BIT_DEVICE_LIST_DEVICE_FILTER_ID) != 0) attributes.add("deviceListDeviceFilterId");
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      return "Cannot build PersistedPrimitiveDeviceListDeviceValueFilter, some of required attributes are not set " + attributes;
    }
  }
}
