package de.telranix.pasw.metadata.impl.entity.deviceList.deviceListDeviceAssignment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;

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

@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "AbstractPersistedDeviceListDeviceAssignment", generator = "Immutables")
@Immutable
public final class PersistedDeviceListDeviceAssignment
    extends AbstractPersistedDeviceListDeviceAssignment {
  private final String deviceListId;
  private final String deviceId;
  private final @Nullable List<String> dashboardIds;
  private final @Nullable String pinnedDashboardId;
  private final String id;

  private PersistedDeviceListDeviceAssignment(Builder builder) {
    this.deviceListId = builder.deviceListId;
    this.deviceId = builder.deviceId;
    this.dashboardIds = builder.dashboardIds;
    this.pinnedDashboardId = builder.pinnedDashboardId;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedDeviceListDeviceAssignment(
      String deviceListId,
      String deviceId,
      @Nullable List<String> dashboardIds,
      @Nullable String pinnedDashboardId,
      String id) {
    this.deviceListId = deviceListId;
    this.deviceId = deviceId;
    this.dashboardIds = dashboardIds;
    this.pinnedDashboardId = pinnedDashboardId;
    this.id = id;
  }

  /**
   * @return The value of the {@code deviceListId} attribute
   */
  @JsonProperty("deviceListId")
  @Override
  public String deviceListId() {
    return deviceListId;
  }

  /**
   * @return The value of the {@code deviceId} attribute
   */
  @JsonProperty("deviceId")
  @Override
  public String deviceId() {
    return deviceId;
  }

  /**
   * @return The value of the {@code dashboardIds} attribute
   */
  @JsonProperty("dashboardIds")
  @Override
  public Optional<List<String>> dashboardIds() {
    return Optional.ofNullable(dashboardIds);
  }

  /**
   * @return The value of the {@code pinnedDashboardId} attribute
   */
  @JsonProperty("pinnedDashboardId")
  @Override
  public Optional<String> pinnedDashboardId() {
    return Optional.ofNullable(pinnedDashboardId);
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
   * Copy the current immutable object by setting a value for the {@link IPersistedDeviceListDeviceAssignment#deviceListId() deviceListId} attribute.
   * A value strict equality check (by {@code equals}) is used to determine whether to return {@code this} or return a new copied instance.
   * @param value A new value for deviceListId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceAssignment withDeviceListId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceListId");
    if (this.deviceListId.equals(newValue)) return this;
    return new PersistedDeviceListDeviceAssignment(
        newValue,
        this.deviceId,
        this.dashboardIds,
        this.pinnedDashboardId,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedDeviceListDeviceAssignment#deviceId() deviceId} attribute.
   * A value strict equality check (by {@code equals}) is used to determine whether to return {@code this} or return a new copied instance.
   * @param value A new value for deviceId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceAssignment withDeviceId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceId");
    if (this.deviceId.equals(newValue)) return this;
    return new PersistedDeviceListDeviceAssignment(
        this.deviceListId,
        newValue,
        this.dashboardIds,
        this.pinnedDashboardId,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IPersistedDeviceListDeviceAssignment#dashboardIds() dashboardIds} attribute.
   * A reference equality check is used to determine whether to return {@code this} or return a new copied instance.
   * @param value The value for dashboardIds
   * @return A modified copy of {@code this} object
   */
  public final PersistedDeviceListDeviceAssignment withDashboardIds(List<String> value) {
    @Nullable List<String> newValue = Objects.requireNonNull(value, "dashboardIds");
    if (this.dashboardIds == newValue) return this;
    return new PersistedDeviceListDeviceAssignment(
        this.deviceListId,
        this.deviceId,
        newValue,
        this.pinnedDashboardId,
        this.id);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IPersistedDeviceListDeviceAssignment#dashboardIds() dashboardIds} attribute.
   * A reference equality check is used on inner value to determine whether to return {@code this} or return a new copied instance.
   * @param optional A value for dashboardIds
   * @return A modified copy of {@code this} object
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final PersistedDeviceListDeviceAssignment withDashboardIds(Optional<? extends List<String>> optional) {
    @Nullable List<String> value = optional.orElse(null);
    if (this.dashboardIds == value) return this;
    return new PersistedDeviceListDeviceAssignment(
        this.deviceListId,
        this.deviceId,
        value,
        this.pinnedDashboardId,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IPersistedDeviceListDeviceAssignment#pinnedDashboardId() pinnedDashboardId} attribute.
   * A value strict equality check (by {@code equals}) is used to determine whether to return {@code this} or return a new copied instance.
   * @param value The value for pinnedDashboardId
   * @return A modified copy of {@code this} object
   */
  public final PersistedDeviceListDeviceAssignment withPinnedDashboardId(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "pinnedDashboardId");
    if (Objects.equals(this.pinnedDashboardId, newValue)) return this;
    return new PersistedDeviceListDeviceAssignment(
        this.deviceListId,
        this.deviceId,
        this.dashboardIds,
        newValue,
        this.id);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IPersistedDeviceListDeviceAssignment#pinnedDashboardId() pinnedDashboardId} attribute.
   * An equality check is used on inner value to determine whether to return {@code this} or return a new copied instance.
   * @param optional A value for pinnedDashboardId
   * @return A modified copy of {@code this} object
   */
  public final PersistedDeviceListDeviceAssignment withPinnedDashboardId(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.pinnedDashboardId, value)) return this;
    return new PersistedDeviceListDeviceAssignment(
        this.deviceListId,
        this.deviceId,
        this.dashboardIds,
        value,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedDeviceListDeviceAssignment#id() id} attribute.
   * A value strict equality check (by {@code equals}) is used to determine whether to return {@code this} or return a new copied instance.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceAssignment withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedDeviceListDeviceAssignment(
        this.deviceListId,
        this.deviceId,
        this.dashboardIds,
        this.pinnedDashboardId,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedDeviceListDeviceAssignment} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedDeviceListDeviceAssignment
        && equalTo(0, (PersistedDeviceListDeviceAssignment) another);
  }

  private boolean equalTo(int synthetic, PersistedDeviceListDeviceAssignment another) {
    return deviceListId.equals(another.deviceListId)
        && deviceId.equals(another.deviceId)
        && Objects.equals(dashboardIds, another.dashboardIds)
        && Objects.equals(pinnedDashboardId, another.pinnedDashboardId)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code deviceListId}, {@code deviceId}, {@code dashboardIds}, {@code pinnedDashboardId}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + deviceListId.hashCode();
    h += (h << 5) + deviceId.hashCode();
    h += (h << 5) + Objects.hashCode(dashboardIds);
    h += (h << 5) + Objects.hashCode(pinnedDashboardId);
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedDeviceListDeviceAssignment} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("PersistedDeviceListDeviceAssignment{");
    builder.append("deviceListId=").append(deviceListId);
    builder.append(", ");
    builder.append("deviceId=").append(deviceId);
    if (dashboardIds != null) {
      builder.append(", ");
      builder.append("dashboardIds=").append(dashboardIds);
    }
    if (pinnedDashboardId != null) {
      builder.append(", ");
      builder.append("pinnedDashboardId=").append(pinnedDashboardId);
    }
    builder.append(", ");
    builder.append("id=").append(id);
    return builder.append("}").toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedDeviceListDeviceAssignment", generator = "Immutables")
  static final class Json extends AbstractPersistedDeviceListDeviceAssignment {
    @Nullable String deviceListId;
    @Nullable String deviceId;
    @Nullable Optional<List<String>> dashboardIds = Optional.empty();
    @Nullable Optional<String> pinnedDashboardId = Optional.empty();
    @Nullable String id;
    @JsonProperty("deviceListId")
    public void setDeviceListId(String deviceListId) {
      this.deviceListId = deviceListId;
    }
    @JsonProperty("deviceId")
    public void setDeviceId(String deviceId) {
      this.deviceId = deviceId;
    }
    @JsonProperty("dashboardIds")
    public void setDashboardIds(Optional<List<String>> dashboardIds) {
      this.dashboardIds = dashboardIds;
    }
    @JsonProperty("pinnedDashboardId")
    public void setPinnedDashboardId(Optional<String> pinnedDashboardId) {
      this.pinnedDashboardId = pinnedDashboardId;
    }
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @Override
    public String deviceListId() { throw new UnsupportedOperationException(); }
    @Override
    public String deviceId() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<List<String>> dashboardIds() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> pinnedDashboardId() { throw new UnsupportedOperationException(); }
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
  static PersistedDeviceListDeviceAssignment fromJson(Json json) {
    Builder builder = PersistedDeviceListDeviceAssignment.builder();
    if (json.deviceListId != null) {
      builder.deviceListId(json.deviceListId);
    }
    if (json.deviceId != null) {
      builder.deviceId(json.deviceId);
    }
    if (json.dashboardIds != null) {
      builder.dashboardIds(json.dashboardIds);
    }
    if (json.pinnedDashboardId != null) {
      builder.pinnedDashboardId(json.pinnedDashboardId);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedDeviceListDeviceAssignment} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedDeviceListDeviceAssignment instance
   */
  public static PersistedDeviceListDeviceAssignment copyOf(AbstractPersistedDeviceListDeviceAssignment instance) {
    if (instance instanceof PersistedDeviceListDeviceAssignment) {
      return (PersistedDeviceListDeviceAssignment) instance;
    }
    return PersistedDeviceListDeviceAssignment.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedDeviceListDeviceAssignment PersistedDeviceListDeviceAssignment}.
   * <pre>
   * PersistedDeviceListDeviceAssignment.builder()
   *    .deviceListId(String) // required {@link IPersistedDeviceListDeviceAssignment#deviceListId() deviceListId}
   *    .deviceId(String) // required {@link IPersistedDeviceListDeviceAssignment#deviceId() deviceId}
   *    .dashboardIds(List&lt;String&gt;) // optional {@link IPersistedDeviceListDeviceAssignment#dashboardIds() dashboardIds}
   *    .pinnedDashboardId(String) // optional {@link IPersistedDeviceListDeviceAssignment#pinnedDashboardId() pinnedDashboardId}
   *    .id(String) // optional {@link IPersistedDeviceListDeviceAssignment#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedDeviceListDeviceAssignment builder
   */
  public static PersistedDeviceListDeviceAssignment.Builder builder() {
    return new PersistedDeviceListDeviceAssignment.Builder();
  }

  /**
   * Builds instances of type {@link PersistedDeviceListDeviceAssignment PersistedDeviceListDeviceAssignment}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedDeviceListDeviceAssignment", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DEVICE_LIST_ID = 0x1L;
    private static final long INIT_BIT_DEVICE_ID = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String deviceListId;
    private @Nullable String deviceId;
    private @Nullable List<String> dashboardIds;
    private @Nullable String pinnedDashboardId;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPersistedDeviceListDeviceAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values in the builder.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedDeviceListDeviceAssignment instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAbstractPersistedEntity} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values in the builder.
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
     * Fill a builder with attribute values from the provided {@code AbstractPersistedDeviceListDeviceAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values in the builder.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedDeviceListDeviceAssignment instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof IPersistedDeviceListDeviceAssignment) {
        IPersistedDeviceListDeviceAssignment instance = (IPersistedDeviceListDeviceAssignment) object;
        {
          Optional<String> optional = instance.pinnedDashboardId();
          if (optional.isPresent()) {
            pinnedDashboardId(optional);
          }
        }
        deviceListId(instance.deviceListId());
        deviceId(instance.deviceId());
        {
          Optional<List<String>> optional = instance.dashboardIds();
          if (optional.isPresent()) {
            dashboardIds(optional);
          }
        }
      }
      if (object instanceof IAbstractPersistedEntity) {
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof AbstractPersistedDeviceListDeviceAssignment) {
        AbstractPersistedDeviceListDeviceAssignment instance = (AbstractPersistedDeviceListDeviceAssignment) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link IPersistedDeviceListDeviceAssignment#deviceListId() deviceListId} attribute.
     * @param deviceListId The value for deviceListId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("deviceListId")
    @CanIgnoreReturnValue 
    public final Builder deviceListId(String deviceListId) {
      this.deviceListId = Objects.requireNonNull(deviceListId, "deviceListId");
      initBits &= ~INIT_BIT_DEVICE_LIST_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedDeviceListDeviceAssignment#deviceId() deviceId} attribute.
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
     * Initializes the optional value {@link IPersistedDeviceListDeviceAssignment#dashboardIds() dashboardIds} to dashboardIds.
     * @param dashboardIds The value for dashboardIds
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder dashboardIds(List<String> dashboardIds) {
      this.dashboardIds = Objects.requireNonNull(dashboardIds, "dashboardIds");
      return this;
    }

    /**
     * Initializes the optional value {@link IPersistedDeviceListDeviceAssignment#dashboardIds() dashboardIds} to dashboardIds.
     * @param dashboardIds The value for dashboardIds
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dashboardIds")
    @CanIgnoreReturnValue 
    public final Builder dashboardIds(Optional<? extends List<String>> dashboardIds) {
      this.dashboardIds = dashboardIds.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IPersistedDeviceListDeviceAssignment#pinnedDashboardId() pinnedDashboardId} to pinnedDashboardId.
     * @param pinnedDashboardId The value for pinnedDashboardId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder pinnedDashboardId(String pinnedDashboardId) {
      this.pinnedDashboardId = Objects.requireNonNull(pinnedDashboardId, "pinnedDashboardId");
      return this;
    }

    /**
     * Initializes the optional value {@link IPersistedDeviceListDeviceAssignment#pinnedDashboardId() pinnedDashboardId} to pinnedDashboardId.
     * @param pinnedDashboardId The value for pinnedDashboardId
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("pinnedDashboardId")
    @CanIgnoreReturnValue 
    public final Builder pinnedDashboardId(Optional<String> pinnedDashboardId) {
      this.pinnedDashboardId = pinnedDashboardId.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedDeviceListDeviceAssignment#id() id} attribute.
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
     * Builds a new {@link PersistedDeviceListDeviceAssignment PersistedDeviceListDeviceAssignment}.
     * @return An immutable instance of PersistedDeviceListDeviceAssignment
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedDeviceListDeviceAssignment build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedDeviceListDeviceAssignment(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DEVICE_LIST_ID) != 0) attributes.add("deviceListId");
      if ((initBits & INIT_BIT_DEVICE_ID) != 0) attributes.add("deviceId");
      return "Cannot build PersistedDeviceListDeviceAssignment, some of required attributes are not set " + attributes;
    }
  }
}
