package de.telranix.pasw.metadata.impl.entity.device.filter;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceFilter;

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
 * Immutable implementation of {@link AbstractPersistedPrimitiveDeviceListDeviceFilter}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PersistedPrimitiveDeviceListDeviceFilter.builder()}.
 */
@Generated(from = "AbstractPersistedPrimitiveDeviceListDeviceFilter", generator = "Immutables")
@Immutable
@CheckReturnValue
@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public final class PersistedPrimitiveDeviceListDeviceFilter
    extends AbstractPersistedPrimitiveDeviceListDeviceFilter {
  private final Boolean isActive;
  private final EDeviceListColumnFilterType columnFilterType;
  private final String deviceListDeviceFilterId;
  private final String id;

  private PersistedPrimitiveDeviceListDeviceFilter(Builder builder) {
    this.isActive = builder.isActive;
    this.columnFilterType = builder.columnFilterType;
    this.deviceListDeviceFilterId = builder.deviceListDeviceFilterId;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedPrimitiveDeviceListDeviceFilter(
      Boolean isActive,
      EDeviceListColumnFilterType columnFilterType,
      String deviceListDeviceFilterId,
      String id) {
    this.isActive = isActive;
    this.columnFilterType = columnFilterType;
    this.deviceListDeviceFilterId = deviceListDeviceFilterId;
    this.id = id;
  }

  /**
   * @return The value of the {@code isActive} attribute
   */
  @JsonProperty("isActive")
  @Override
  public Boolean isActive() {
    return isActive;
  }

  /**
   * @return The value of the {@code columnFilterType} attribute
   */
  @JsonProperty("columnFilterType")
  @Override
  public EDeviceListColumnFilterType columnFilterType() {
    return columnFilterType;
  }

  /**
   * @return The value of the {@code deviceListDeviceFilterId} attribute
   */
  @JsonProperty("deviceListDeviceFilterId")
  @Override
  public String deviceListDeviceFilterId() {
    return deviceListDeviceFilterId;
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
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isActive
   * @return A modified copy of the {@code this} object
   */
  public final PersistedPrimitiveDeviceListDeviceFilter withIsActive(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "isActive");
    if (this.isActive.equals(newValue)) return this;
    return new PersistedPrimitiveDeviceListDeviceFilter(newValue, this.columnFilterType, this.deviceListDeviceFilterId, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedPrimitiveDeviceListDeviceFilter#columnFilterType() columnFilterType} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for columnFilterType
   * @return A modified copy of the {@code this} object
   */
  public final PersistedPrimitiveDeviceListDeviceFilter withColumnFilterType(EDeviceListColumnFilterType value) {
    EDeviceListColumnFilterType newValue = Objects.requireNonNull(value, "columnFilterType");
    if (this.columnFilterType == newValue) return this;
    return new PersistedPrimitiveDeviceListDeviceFilter(this.isActive, newValue, this.deviceListDeviceFilterId, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedPrimitiveDeviceListDeviceFilter#deviceListDeviceFilterId() deviceListDeviceFilterId} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceListDeviceFilterId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedPrimitiveDeviceListDeviceFilter withDeviceListDeviceFilterId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceListDeviceFilterId");
    if (this.deviceListDeviceFilterId.equals(newValue)) return this;
    return new PersistedPrimitiveDeviceListDeviceFilter(this.isActive, this.columnFilterType, newValue, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedPrimitiveDeviceListDeviceFilter#id() id} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedPrimitiveDeviceListDeviceFilter withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedPrimitiveDeviceListDeviceFilter(this.isActive, this.columnFilterType, this.deviceListDeviceFilterId, newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedPrimitiveDeviceListDeviceFilter} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedPrimitiveDeviceListDeviceFilter
        && equalTo(0, (PersistedPrimitiveDeviceListDeviceFilter) another);
  }

  private boolean equalTo(int synthetic, PersistedPrimitiveDeviceListDeviceFilter another) {
    return isActive.equals(another.isActive)
        && columnFilterType.equals(another.columnFilterType)
        && deviceListDeviceFilterId.equals(another.deviceListDeviceFilterId)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code isActive}, {@code columnFilterType}, {@code deviceListDeviceFilterId}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + isActive.hashCode();
    h += (h << 5) + columnFilterType.hashCode();
    h += (h << 5) + deviceListDeviceFilterId.hashCode();
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedPrimitiveDeviceListDeviceFilter} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PersistedPrimitiveDeviceListDeviceFilter{"
        + "isActive=" + isActive
        + ", columnFilterType=" + columnFilterType
        + ", deviceListDeviceFilterId=" + deviceListDeviceFilterId
        + ", id=" + id
        + "}";
  }

  /**
   * @param instance The JSON-bind instance
   * @return A new immutable instance
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedPrimitiveDeviceListDeviceFilter fromJson(Json instance) {
    Builder builder = PersistedPrimitiveDeviceListDeviceFilter.builder();
    if (instance.isActive != null) {
      builder.isActive(instance.isActive);
    }
    if (instance.columnFilterType != null) {
      builder.columnFilterType(instance.columnFilterType);
    }
    if (instance.deviceListDeviceFilterId != null) {
      builder.deviceListDeviceFilterId(instance.deviceListDeviceFilterId);
    }
    if (instance.id != null) {
      builder.id(instance.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedPrimitiveDeviceListDeviceFilter} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedPrimitiveDeviceListDeviceFilter instance
   */
  public static PersistedPrimitiveDeviceListDeviceFilter copyOf(AbstractPersistedPrimitiveDeviceListDeviceFilter instance) {
    if (instance instanceof PersistedPrimitiveDeviceListDeviceFilter) {
      return (PersistedPrimitiveDeviceListDeviceFilter) instance;
    }
    return PersistedPrimitiveDeviceListDeviceFilter.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedPrimitiveDeviceListDeviceFilter PersistedPrimitiveDeviceListDeviceFilter}.
   * <pre>
   * PersistedPrimitiveDeviceListDeviceFilter.builder()
   *    .isActive(Boolean) // required {@link IPersistedPrimitiveDeviceListDeviceFilter#isActive() isActive}
   *    .columnFilterType(de.telranix.pasw.metadata.api.EDeviceListColumnFilterType) // required {@link IPersistedPrimitiveDeviceListDeviceFilter#columnFilterType() columnFilterType}
   *    .deviceListDeviceFilterId(String) // required {@link IPersistedPrimitiveDeviceListDeviceFilter#deviceListDeviceFilterId() deviceListDeviceFilterId}
   *    .id(String) // optional {@link IPersistedPrimitiveDeviceListDeviceFilter#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedPrimitiveDeviceListDeviceFilter builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link PersistedPrimitiveDeviceListDeviceFilter PersistedPrimitiveDeviceListDeviceFilter}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedPrimitiveDeviceListDeviceFilter", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_IS_ACTIVE = 0x1L;
    private static final long INIT_BIT_COLUMN_FILTER_TYPE = 0x2L;
    private static final long INIT_BIT_DEVICE_LIST_DEVICE_FILTER_ID = 0x4L;
    private long initBits = 0x7L;

    private @Nullable Boolean isActive;
    private @Nullable EDeviceListColumnFilterType columnFilterType;
    private @Nullable String deviceListDeviceFilterId;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPersistedPrimitiveDeviceListDeviceFilter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedPrimitiveDeviceListDeviceFilter instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAbstractPersistedEntity} instance.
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
     * Fill a builder with attribute values from the provided {@code IPersistedPrimitiveDeviceListDeviceFilter} instance.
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
      if (object instanceof AbstractPersistedPrimitiveDeviceListDeviceFilter) {
        AbstractPersistedPrimitiveDeviceListDeviceFilter instance = (AbstractPersistedPrimitiveDeviceListDeviceFilter) object;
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
     * Initializes the value for the {@link IPersistedPrimitiveDeviceListDeviceFilter#id() id} attribute.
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
     * Builds a new {@link PersistedPrimitiveDeviceListDeviceFilter PersistedPrimitiveDeviceListDeviceFilter}.
     * @return An immutable instance of PersistedPrimitiveDeviceListDeviceFilter
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedPrimitiveDeviceListDeviceFilter build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedPrimitiveDeviceListDeviceFilter(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_IS_ACTIVE) != 0) attributes.add("isActive");
      if ((initBits & INIT_BIT_COLUMN_FILTER_TYPE) != 0) attributes.add("columnFilterType");
      if ((initBits & INIT_BIT_DEVICE_LIST_DEVICE_FILTER_ID) != 0) attributes.add("deviceListDeviceFilterId");
      return "Cannot build PersistedPrimitiveDeviceListDeviceFilter, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Json wrapper for deserialization.
   * For internal use only!
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedPrimitiveDeviceListDeviceFilter", generator = "Immutables")
  static final class Json extends AbstractPersistedPrimitiveDeviceListDeviceFilter {
    @Nullable Boolean isActive;
    @Nullable EDeviceListColumnFilterType columnFilterType;
    @Nullable String deviceListDeviceFilterId;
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
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @Override
    public Boolean isActive() { throw new UnsupportedOperationException(); }
    @Override
    public EDeviceListColumnFilterType columnFilterType() { throw new UnsupportedOperationException(); }
    @Override
    public String deviceListDeviceFilterId() { throw new UnsupportedOperationException(); }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }
}
