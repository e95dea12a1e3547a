package de.telranix.pasw.metadata.impl.entity.deviceList.deviceListDeviceFilterAssignment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceFilterAssignment.EDeviceListDeviceFilterAssignmentConcatType;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceFilterAssignment.IPersistedDeviceListDeviceFilterAssignment;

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
 * Immutable implementation of {@link AbstractPersistedDeviceListDeviceFilterAssignment}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PersistedDeviceListDeviceFilterAssignment.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "AbstractPersistedDeviceListDeviceFilterAssignment", generator = "Immutables")
@SuppressWarnings({"all"})
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
public final class PersistedDeviceListDeviceFilterAssignment
    extends AbstractPersistedDeviceListDeviceFilterAssignment {
  private final String deviceListId;
  private final String deviceFilterId;
  private final Boolean isDisabled;
  private final Integer position;
  private final EDeviceListDeviceFilterAssignmentConcatType concatType;
  private final String id;

  private PersistedDeviceListDeviceFilterAssignment(PersistedDeviceListDeviceFilterAssignment.Builder builder) {
    this.deviceListId = builder.deviceListId;
    this.deviceFilterId = builder.deviceFilterId;
    this.isDisabled = builder.isDisabled;
    this.position = builder.position;
    this.concatType = builder.concatType;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedDeviceListDeviceFilterAssignment(
      String deviceListId,
      String deviceFilterId,
      Boolean isDisabled,
      Integer position,
      EDeviceListDeviceFilterAssignmentConcatType concatType,
      String id) {
    this.deviceListId = deviceListId;
    this.deviceFilterId = deviceFilterId;
    this.isDisabled = isDisabled;
    this.position = position;
    this.concatType = concatType;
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
   * @return The value of the {@code deviceFilterId} attribute
   */
  @JsonProperty("deviceFilterId")
  @Override
  public String deviceFilterId() {
    return deviceFilterId;
  }

  /**
   * @return The value of the {@code isDisabled} attribute
   */
  @JsonProperty("isDisabled")
  @Override
  public Boolean isDisabled() {
    return isDisabled;
  }

  /**
   * @return The value of the {@code position} attribute
   */
  @JsonProperty("position")
  @Override
  public Integer position() {
    return position;
  }

  /**
   * @return The value of the {@code concatType} attribute
   */
  @JsonProperty("concatType")
  @Override
  public EDeviceListDeviceFilterAssignmentConcatType concatType() {
    return concatType;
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
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceListDeviceFilterAssignment#deviceListId() deviceListId} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceListId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceFilterAssignment withDeviceListId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceListId");
    if (this.deviceListId.equals(newValue)) return this;
    return new PersistedDeviceListDeviceFilterAssignment(newValue, this.deviceFilterId, this.isDisabled, this.position, this.concatType, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceListDeviceFilterAssignment#deviceFilterId() deviceFilterId} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceFilterId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceFilterAssignment withDeviceFilterId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceFilterId");
    if (this.deviceFilterId.equals(newValue)) return this;
    return new PersistedDeviceListDeviceFilterAssignment(this.deviceListId, newValue, this.isDisabled, this.position, this.concatType, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceListDeviceFilterAssignment#isDisabled() isDisabled} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isDisabled
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceFilterAssignment withIsDisabled(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "isDisabled");
    if (this.isDisabled.equals(newValue)) return this;
    return new PersistedDeviceListDeviceFilterAssignment(this.deviceListId, this.deviceFilterId, newValue, this.position, this.concatType, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceListDeviceFilterAssignment#position() position} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for position
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceFilterAssignment withPosition(Integer value) {
    Integer newValue = Objects.requireNonNull(value, "position");
    if (this.position.equals(newValue)) return this;
    return new PersistedDeviceListDeviceFilterAssignment(this.deviceListId, this.deviceFilterId, this.isDisabled, newValue, this.concatType, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceListDeviceFilterAssignment#concatType() concatType} attribute.
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for concatType
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceFilterAssignment withConcatType(EDeviceListDeviceFilterAssignmentConcatType value) {
    EDeviceListDeviceFilterAssignmentConcatType newValue = Objects.requireNonNull(value, "concatType");
    if (this.concatType == newValue) return this;
    return new PersistedDeviceListDeviceFilterAssignment(this.deviceListId, this.deviceFilterId, this.isDisabled, this.position, newValue, this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedDeviceListDeviceFilterAssignment#id() id} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedDeviceListDeviceFilterAssignment withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedDeviceListDeviceFilterAssignment(this.deviceListId, this.deviceFilterId, this.isDisabled, this.position, this.concatType, newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedDeviceListDeviceFilterAssignment} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedDeviceListDeviceFilterAssignment
        && equalTo(0, (PersistedDeviceListDeviceFilterAssignment) another);
  }

  private boolean equalTo(int synthetic, PersistedDeviceListDeviceFilterAssignment another) {
    return deviceListId.equals(another.deviceListId)
        && deviceFilterId.equals(another.deviceFilterId)
        && isDisabled.equals(another.isDisabled)
        && position.equals(another.position)
        && concatType.equals(another.concatType)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code deviceListId}, {@code deviceFilterId}, {@code isDisabled}, {@code position}, {@code concatType}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + deviceListId.hashCode();
    h += (h << 5) + deviceFilterId.hashCode();
    h += (h << 5) + isDisabled.hashCode();
    h += (h << 5) + position.hashCode();
    h += (h << 5) + concatType.hashCode();
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedDeviceListDeviceFilterAssignment} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PersistedDeviceListDeviceFilterAssignment{"
        + "deviceListId=" + deviceListId
        + ", deviceFilterId=" + deviceFilterId
        + ", isDisabled=" + isDisabled
        + ", position=" + position
        + ", concatType=" + concatType
        + ", id=" + id
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedDeviceListDeviceFilterAssignment", generator = "Immutables")
  static final class Json extends AbstractPersistedDeviceListDeviceFilterAssignment {
    @Nullable String deviceListId;
    @Nullable String deviceFilterId;
    @Nullable Boolean isDisabled;
    @Nullable Integer position;
    @Nullable EDeviceListDeviceFilterAssignmentConcatType concatType;
    @Nullable String id;
    Json() {
    }
    @JsonProperty("deviceListId")
    public void setDeviceListId(String deviceListId) {
      this.deviceListId = deviceListId;
    }
    @JsonProperty("deviceFilterId")
    public void setDeviceFilterId(String deviceFilterId) {
      this.deviceFilterId = deviceFilterId;
    }
    @JsonProperty("isDisabled")
    public void setIsDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
    }
    @JsonProperty("position")
    public void setPosition(Integer position) {
      this.position = position;
    }
    @JsonProperty("concatType")
    public void setConcatType(EDeviceListDeviceFilterAssignmentConcatType concatType) {
      this.concatType = concatType;
    }
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @Override
    public String deviceListId() { throw new UnsupportedOperationException(); }
    @Override
    public String deviceFilterId() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean isDisabled() { throw new UnsupportedOperationException(); }
    @Override
    public Integer position() { throw new UnsupportedOperationException(); }
    @Override
    public EDeviceListDeviceFilterAssignmentConcatType concatType() { throw new UnsupportedOperationException(); }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedDeviceListDeviceFilterAssignment fromJson(Json json) {
    PersistedDeviceListDeviceFilterAssignment.Builder builder = PersistedDeviceListDeviceFilterAssignment.builder();
    if (json.deviceListId != null) {
      builder.deviceListId(json.deviceListId);
    }
    if (json.deviceFilterId != null) {
      builder.deviceFilterId(json.deviceFilterId);
    }
    if (json.isDisabled != null) {
      builder.isDisabled(json.isDisabled);
    }
    if (json.position != null) {
      builder.position(json.position);
    }
    if (json.concatType != null) {
      builder.concatType(json.concatType);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedDeviceListDeviceFilterAssignment} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedDeviceListDeviceFilterAssignment instance
   */
  public static PersistedDeviceListDeviceFilterAssignment copyOf(AbstractPersistedDeviceListDeviceFilterAssignment instance) {
    if (instance instanceof PersistedDeviceListDeviceFilterAssignment) {
      return (PersistedDeviceListDeviceFilterAssignment) instance;
    }
    return PersistedDeviceListDeviceFilterAssignment.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedDeviceListDeviceFilterAssignment PersistedDeviceListDeviceFilterAssignment}.
   * @return A new PersistedDeviceListDeviceFilterAssignment builder
   */
  public static PersistedDeviceListDeviceFilterAssignment.Builder builder() {
    return new PersistedDeviceListDeviceFilterAssignment.Builder();
  }

  /**
   * Builds instances of type {@link PersistedDeviceListDeviceFilterAssignment PersistedDeviceListDeviceFilterAssignment}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedDeviceListDeviceFilterAssignment", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DEVICE_LIST_ID = 0x1L;
    private static final long INIT_BIT_DEVICE_FILTER_ID = 0x2L;
    private static final long INIT_BIT_IS_DISABLED = 0x4L;
    private static final long INIT_BIT_POSITION = 0x8L;
    private static final long INIT_BIT_CONCAT_TYPE = 0x10L;
    private long initBits = 0x1f;

    private @Nullable String deviceListId;
    private @Nullable String deviceFilterId;
    private @Nullable Boolean isDisabled;
    private @Nullable Integer position;
    private @Nullable EDeviceListDeviceFilterAssignmentConcatType concatType;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPersistedDeviceListDeviceFilterAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedDeviceListDeviceFilterAssignment instance) {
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
     * Fill a builder with attribute values from the provided {@code IPersistedDeviceListDeviceFilterAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedDeviceListDeviceFilterAssignment instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof AbstractPersistedDeviceListDeviceFilterAssignment) {
        AbstractPersistedDeviceListDeviceFilterAssignment instance = (AbstractPersistedDeviceListDeviceFilterAssignment) object;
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
      if (object instanceof IPersistedDeviceListDeviceFilterAssignment) {
        IPersistedDeviceListDeviceFilterAssignment instance = (IPersistedDeviceListDeviceFilterAssignment) object;
        deviceFilterId(instance.deviceFilterId());
        concatType(instance.concatType());
        isDisabled(instance.isDisabled());
        position(instance.position());
        deviceListId(instance.deviceListId());
      }
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceListDeviceFilterAssignment#deviceListId() deviceListId} attribute.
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
     * Initializes the value for the {@link AbstractPersistedDeviceListDeviceFilterAssignment#deviceFilterId() deviceFilterId} attribute.
     * @param deviceFilterId The value for deviceFilterId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("deviceFilterId")
    @CanIgnoreReturnValue 
    public final Builder deviceFilterId(String deviceFilterId) {
      this.deviceFilterId = Objects.requireNonNull(deviceFilterId, "deviceFilterId");
      initBits &= ~INIT_BIT_DEVICE_FILTER_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceListDeviceFilterAssignment#isDisabled() isDisabled} attribute.
     * @param isDisabled The value for isDisabled 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isDisabled")
    @CanIgnoreReturnValue 
    public final Builder isDisabled(Boolean isDisabled) {
      this.isDisabled = Objects.requireNonNull(isDisabled, "isDisabled");
      initBits &= ~INIT_BIT_IS_DISABLED;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceListDeviceFilterAssignment#position() position} attribute.
     * @param position The value for position 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("position")
    @CanIgnoreReturnValue 
    public final Builder position(Integer position) {
      this.position = Objects.requireNonNull(position, "position");
      initBits &= ~INIT_BIT_POSITION;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceListDeviceFilterAssignment#concatType() concatType} attribute.
     * @param concatType The value for concatType 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("concatType")
    @CanIgnoreReturnValue 
    public final Builder concatType(EDeviceListDeviceFilterAssignmentConcatType concatType) {
      this.concatType = Objects.requireNonNull(concatType, "concatType");
      initBits &= ~INIT_BIT_CONCAT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedDeviceListDeviceFilterAssignment#id() id} attribute.
     * If not set, a new id is generated when building.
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
     * Builds a new {@link PersistedDeviceListDeviceFilterAssignment PersistedDeviceListDeviceFilterAssignment}.
     * @return An immutable instance of PersistedDeviceListDeviceFilterAssignment
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedDeviceListDeviceFilterAssignment build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedDeviceListDeviceFilterAssignment(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DEVICE_LIST_ID) != 0) attributes.add("deviceListId");
      if ((initBits & INIT_BIT_DEVICE_FILTER_ID) != 0) attributes.add("deviceFilterId");
      if ((initBits & INIT_BIT_IS_DISABLED) != 0) attributes.add("isDisabled");
      if ((initBits & INIT_BIT_POSITION) != 0) attributes.add("position");
      if ((initBits & INIT_BIT_CONCAT_TYPE) != 0) attributes.add("concatType");
      return "Cannot build PersistedDeviceListDeviceFilterAssignment, some of required attributes are not set " + attributes;
    }
  }
}
