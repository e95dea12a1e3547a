package de.telranix.pasw.metadata.impl.entity.device.filter;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceIpAddressOrHostnameFilter;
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
 * Immutable implementation of {@link AbstractPersistedDeviceListDeviceIpAddressOrHostnameFilter}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "AbstractPersistedDeviceListDeviceIpAddressOrHostnameFilter", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class PersistedDeviceListDeviceIpAddressOrHostnameFilter
    extends AbstractPersistedDeviceListDeviceIpAddressOrHostnameFilter {
  private final Boolean isActive;
  private final EDeviceListColumnFilterType columnFilterType;
  private final String deviceListDeviceFilterId;
  private final String lowerIp;
  private final String upperIp;
  private final String id;

  private PersistedDeviceListDeviceIpAddressOrHostnameFilter(Builder builder) {
    this.isActive = builder.isActive;
    this.columnFilterType = builder.columnFilterType;
    this.deviceListDeviceFilterId = builder.deviceListDeviceFilterId;
    this.lowerIp = builder.lowerIp;
    this.upperIp = builder.upperIp;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedDeviceListDeviceIpAddressOrHostnameFilter(
      Boolean isActive,
      EDeviceListColumnFilterType columnFilterType,
      String deviceListDeviceFilterId,
      String lowerIp,
      String upperIp,
      String id) {
    this.isActive = isActive;
    this.columnFilterType = columnFilterType;
    this.deviceListDeviceFilterId = deviceListDeviceFilterId;
    this.lowerIp = lowerIp;
    this.upperIp = upperIp;
    this.id = id;
  }

  @JsonProperty("isActive")
  public Boolean isActive() {
    return isActive;
  }

  @JsonProperty("columnFilterType")
  public EDeviceListColumnFilterType columnFilterType() {
    return columnFilterType;
  }

  @JsonProperty("deviceListDeviceFilterId")
  public String deviceListDeviceFilterId() {
    return deviceListDeviceFilterId;
  }

  /**
   * @return The value of the {@code lowerIp} attribute
   */
  @JsonProperty("lowerIp")
  @Override
  public String lowerIp() {
    return lowerIp;
  }

  /**
   * @return The value of the {@code upperIp} attribute
   */
  @JsonProperty("upperIp")
  @Override
  public String upperIp() {
    return upperIp;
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
  public final PersistedDeviceListDeviceIpAddressOrHostnameFilter withIsActive(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "isActive");
    if (this.isActive.equals(newValue)) return this;
    return new PersistedDeviceListDeviceIpAddressOrHostnameFilter(
        newValue,
        this.columnFilterType,
        this.deviceListDeviceFilterId,
        this.lowerIp,
        this.upperIp,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedPrimitiveDeviceListDeviceFilter#columnFilterType() columnFilterType} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for columnFilterType
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceIpAddressOrHostnameFilter withColumnFilterType(EDeviceListColumnFilterType value) {
    EDeviceListColumnFilterType newValue = Objects.requireNonNull(value, "columnFilterType");
    if (this.columnFilterType == newValue) return this;
    return new PersistedDeviceListDeviceIpAddressOrHostnameFilter(
        this.isActive,
        newValue,
        this.deviceListDeviceFilterId,
        this.lowerIp,
        this.upperIp,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedPrimitiveDeviceListDeviceFilter#deviceListDeviceFilterId() deviceListDeviceFilterId} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceListDeviceFilterId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceIpAddressOrHostnameFilter withDeviceListDeviceFilterId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceListDeviceFilterId");
    if (this.deviceListDeviceFilterId.equals(newValue)) return this;
    return new PersistedDeviceListDeviceIpAddressOrHostnameFilter(
        this.isActive,
        this.columnFilterType,
        newValue,
        this.lowerIp,
        this.upperIp,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedDeviceListDeviceIpAddressOrHostnameFilter#lowerIp() lowerIp} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lowerIp
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceIpAddressOrHostnameFilter withLowerIp(String value) {
    String newValue = Objects.requireNonNull(value, "lowerIp");
    if (this.lowerIp.equals(newValue)) return this;
    return new PersistedDeviceListDeviceIpAddressOrHostnameFilter(
        this.isActive,
        this.columnFilterType,
        this.deviceListDeviceFilterId,
        newValue,
        this.upperIp,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedDeviceListDeviceIpAddressOrHostnameFilter#upperIp() upperIp} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for upperIp
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceIpAddressOrHostnameFilter withUpperIp(String value) {
    String newValue = Objects.requireNonNull(value, "upperIp");
    if (this.upperIp.equals(newValue)) return this;
    return new PersistedDeviceListDeviceIpAddressOrHostnameFilter(
        this.isActive,
        this.columnFilterType,
        this.deviceListDeviceFilterId,
        this.lowerIp,
        newValue,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IAbstractPersistedEntity#id() id} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceIpAddressOrHostnameFilter withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedDeviceListDeviceIpAddressOrHostnameFilter(
        this.isActive,
        this.columnFilterType,
        this.deviceListDeviceFilterId,
        this.lowerIp,
        this.upperIp,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedDeviceListDeviceIpAddressOrHostnameFilter} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedDeviceListDeviceIpAddressOrHostnameFilter
        && equalTo(0, (PersistedDeviceListDeviceIpAddressOrHostnameFilter) another);
  }

  private boolean equalTo(int synthetic, PersistedDeviceListDeviceIpAddressOrHostnameFilter another) {
    return isActive.equals(another.isActive)
        && columnFilterType.equals(another.columnFilterType)
        && deviceListDeviceFilterId.equals(another.deviceListDeviceFilterId)
        && lowerIp.equals(another.lowerIp)
        && upperIp.equals(another.upperIp)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code isActive}, {@code columnFilterType}, {@code deviceListDeviceFilterId}, {@code lowerIp}, {@code upperIp}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + isActive.hashCode();
    h += (h << 5) + columnFilterType.hashCode();
    h += (h << 5) + deviceListDeviceFilterId.hashCode();
    h += (h << 5) + lowerIp.hashCode();
    h += (h << 5) + upperIp.hashCode();
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedDeviceListDeviceIpAddressOrHostnameFilter} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PersistedDeviceListDeviceIpAddressOrHostnameFilter{"
        + "isActive=" + isActive
        + ", columnFilterType=" + columnFilterType
        + ", deviceListDeviceFilterId=" + deviceListDeviceFilterId
        + ", lowerIp=" + lowerIp
        + ", upperIp=" + upperIp
        + ", id=" + id
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedDeviceListDeviceIpAddressOrHostnameFilter", generator = "Immutables")
  static final class Json extends AbstractPersistedDeviceListDeviceIpAddressOrHostnameFilter {
    @Nullable Boolean isActive;
    @Nullable EDeviceListColumnFilterType columnFilterType;
    @Nullable String deviceListDeviceFilterId;
    @Nullable String lowerIp;
    @Nullable String upperIp;
    @Nullable String id;

    Json() {
    }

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

    @JsonProperty("lowerIp")
    public void setLowerIp(String lowerIp) {
      this.lowerIp = lowerIp;
    }

    @JsonProperty("upperIp")
    public void setUpperIp(String upperIp) {
      this.upperIp = upperIp;
    }

    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }

    public Boolean isActive() { throw new UnsupportedOperationException(); }

    public EDeviceListColumnFilterType columnFilterType() { throw new UnsupportedOperationException(); }

    public String deviceListDeviceFilterId() { throw new UnsupportedOperationException(); }

    @Override
    public String lowerIp() { throw new UnsupportedOperationException(); }

    @Override
    public String upperIp() { throw new UnsupportedOperationException(); }

    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedDeviceListDeviceIpAddressOrHostnameFilter fromJson(Json json) {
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
    if (json.lowerIp != null) {
      builder.lowerIp(json.lowerIp);
    }
    if (json.upperIp != null) {
      builder.upperIp(json.upperIp);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedDeviceListDeviceIpAddressOrHostnameFilter} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedDeviceListDeviceIpAddressOrHostnameFilter instance
   */
  public static PersistedDeviceListDeviceIpAddressOrHostnameFilter copyOf(AbstractPersistedDeviceListDeviceIpAddressOrHostnameFilter instance) {
    if (instance instanceof PersistedDeviceListDeviceIpAddressOrHostnameFilter) {
      return (PersistedDeviceListDeviceIpAddressOrHostnameFilter) instance;
    }
    return PersistedDeviceListDeviceIpAddressOrHostnameFilter.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedDeviceListDeviceIpAddressOrHostnameFilter PersistedDeviceListDeviceIpAddressOrHostnameFilter}.
   * <pre>
   * PersistedDeviceListDeviceIpAddressOrHostnameFilter.builder()
   *    .isActive(Boolean) // required {@link IPersistedPrimitiveDeviceListDeviceFilter#isActive() isActive}
   *    .columnFilterType(EDeviceListColumnFilterType) // required {@link IPersistedPrimitiveDeviceListDeviceFilter#columnFilterType() columnFilterType}
   *    .deviceListDeviceFilterId(String) // required {@link IPersistedPrimitiveDeviceListDeviceFilter#deviceListDeviceFilterId() deviceListDeviceFilterId}
   *    .lowerIp(String) // required {@link IPersistedDeviceListDeviceIpAddressOrHostnameFilter#lowerIp() lowerIp}
   *    .upperIp(String) // required {@link IPersistedDeviceListDeviceIpAddressOrHostnameFilter#upperIp() upperIp}
   *    .id(String) // optional {@link IAbstractPersistedEntity#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedDeviceListDeviceIpAddressOrHostnameFilter builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link PersistedDeviceListDeviceIpAddressOrHostnameFilter PersistedDeviceListDeviceIpAddressOrHostnameFilter}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedDeviceListDeviceIpAddressOrHostnameFilter", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_IS_ACTIVE = 0x1L;
    private static final long INIT_BIT_COLUMN_FILTER_TYPE = 0x2L;
    private static final long INIT_BIT_DEVICE_LIST_DEVICE_FILTER_ID = 0x4L;
    private static final long INIT_BIT_LOWER_IP = 0x8L;
    private static final long INIT_BIT_UPPER_IP = 0x10L;
    private long initBits = 0x1f;

    private @Nullable Boolean isActive;
    private @Nullable EDeviceListColumnFilterType columnFilterType;
    private @Nullable String deviceListDeviceFilterId;
    private @Nullable String lowerIp;
    private @Nullable String upperIp;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPersistedDeviceListDeviceIpAddressOrHostnameFilter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedDeviceListDeviceIpAddressOrHostnameFilter instance) {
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
     * Fill a builder with attribute values from the provided {@code IPersistedPrimitiveDeviceListDeviceFilter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedPrimitiveDeviceListDeviceFilter instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPersistedDeviceListDeviceIpAddressOrHostnameFilter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedDeviceListDeviceIpAddressOrHostnameFilter instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof AbstractPersistedDeviceListDeviceIpAddressOrHostnameFilter) {
        AbstractPersistedDeviceListDeviceIpAddressOrHostnameFilter instance = (AbstractPersistedDeviceListDeviceIpAddressOrHostnameFilter) object;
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
      if (object instanceof IPersistedDeviceListDeviceIpAddressOrHostnameFilter) {
        IPersistedDeviceListDeviceIpAddressOrHostnameFilter instance = (IPersistedDeviceListDeviceIpAddressOrHostnameFilter) object;
        upperIp(instance.upperIp());
      }
      if (object instanceof IPersistedDeviceListDeviceIpAddressOrHostnameFilter) {
        IPersistedDeviceListDeviceIpAddressOrHostnameFilter instance = (IPersistedDeviceListDeviceIpAddressOrHostnameFilter) object;
        lowerIp(instance.lowerIp());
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
     * Initializes the value for the {@link IPersistedDeviceListDeviceIpAddressOrHostnameFilter#lowerIp() lowerIp} attribute.
     * @param lowerIp The value for lowerIp 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("lowerIp")
    @CanIgnoreReturnValue 
    public final Builder lowerIp(String lowerIp) {
      this.lowerIp = Objects.requireNonNull(lowerIp, "lowerIp");
      initBits &= ~INIT_BIT_LOWER_IP;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedDeviceListDeviceIpAddressOrHostnameFilter#upperIp() upperIp} attribute.
     * @param upperIp The value for upperIp 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("upperIp")
    @CanIgnoreReturnValue 
    public final Builder upperIp(String upperIp) {
      this.upperIp = Objects.requireNonNull(upperIp, "upperIp");
      initBits &= ~INIT_BIT_UPPER_IP;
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
     * Builds a new {@link PersistedDeviceListDeviceIpAddressOrHostnameFilter PersistedDeviceListDeviceIpAddressOrHostnameFilter}.
     * @return An immutable instance of PersistedDeviceListDeviceIpAddressOrHostnameFilter
     * @throws IllegalStateException if any required attributes are missing
     */
    public PersistedDeviceListDeviceIpAddressOrHostnameFilter build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedDeviceListDeviceIpAddressOrHostnameFilter(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_IS_ACTIVE) != 0) attributes.add("isActive");
      if ((initBits & INIT_BIT_COLUMN_FILTER_TYPE) != 0) attributes.add("columnFilterType");
      if ((initBits & INIT_BIT_DEVICE_LIST_DEVICE_FILTER_ID) != 0) attributes.add("deviceListDeviceFilterId");
      if ((initBits & INIT_BIT_LOWER_IP) != 0) attributes.add("lowerIp");
      if ((initBits & INIT_BIT_UPPER_IP) != 0) attributes.add("upperIp");
      return "Cannot build PersistedDeviceListDeviceIpAddressOrHostnameFilter, some of required attributes are not set " + attributes;
    }
  }
}
