package de.telranix.pasw.metadata.impl.entity.energyContract.energyContractDeviceAssignment;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractDeviceAssignment.IPersistedEnergyContractDeviceAssignment;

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

/*
 ******************************************
 * GENERATED SOURCE FILE, DO NOT MODIFIY  *
 ******************************************
 */

/**
 * Immutable implementation of {@link AbstractPersistedEnergyContractDeviceAssignment}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PersistedEnergyContractDeviceAssignment.builder()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "AbstractPersistedEnergyContractDeviceAssignment", generator = "Immutables")
@SuppressWarnings({"all"})
@CheckReturnValue
@Immutable
@JsonIgnoreProperties(ignoreUnknown = true)
public final class PersistedEnergyContractDeviceAssignment
    extends AbstractPersistedEnergyContractDeviceAssignment {
  private final String deviceId;
  private final String energyContractId;
  private final String createdByUserId;
  private final String createdAt;
  private final @Nullable String lastUpdatedAt;
  private final String id;

  private PersistedEnergyContractDeviceAssignment(Builder builder) {
    this.deviceId = builder.deviceId;
    this.energyContractId = builder.energyContractId;
    this.createdByUserId = builder.createdByUserId;
    this.createdAt = builder.createdAt;
    this.lastUpdatedAt = builder.lastUpdatedAt;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedEnergyContractDeviceAssignment(
      String deviceId,
      String energyContractId,
      String createdByUserId,
      String createdAt,
      @Nullable String lastUpdatedAt,
      String id) {
    this.deviceId = deviceId;
    this.energyContractId = energyContractId;
    this.createdByUserId = createdByUserId;
    this.createdAt = createdAt;
    this.lastUpdatedAt = lastUpdatedAt;
    this.id = id;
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
   * @return The value of the {@code energyContractId} attribute
   */
  @JsonProperty("energyContractId")
  @Override
  public String energyContractId() {
    return energyContractId;
  }

  /**
   * @return The value of the {@code createdByUserId} attribute
   */
  @JsonProperty("createdByUserId")
  @Override
  public String createdByUserId() {
    return createdByUserId;
  }

  /**
   * @return The value of the {@code createdAt} attribute
   */
  @JsonProperty("createdAt")
  @Override
  public String createdAt() {
    return createdAt;
  }

  /**
   * @return The value of the {@code lastUpdatedAt} attribute
   */
  @JsonProperty("lastUpdatedAt")
  @Override
  public Optional<String> lastUpdatedAt() {
    return Optional.ofNullable(lastUpdatedAt);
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
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractDeviceAssignment#deviceId() deviceId} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractDeviceAssignment withDeviceId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceId");
    if (this.deviceId.equals(newValue)) return this;
    return new PersistedEnergyContractDeviceAssignment(
        newValue,
        this.energyContractId,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractDeviceAssignment#energyContractId() energyContractId} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for energyContractId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractDeviceAssignment withEnergyContractId(String value) {
    String newValue = Objects.requireNonNull(value, "energyContractId");
    if (this.energyContractId.equals(newValue)) return this;
    return new PersistedEnergyContractDeviceAssignment(
        this.deviceId,
        newValue,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractDeviceAssignment#createdByUserId() createdByUserId} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createdByUserId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractDeviceAssignment withCreatedByUserId(String value) {
    String newValue = Objects.requireNonNull(value, "createdByUserId");
    if (this.createdByUserId.equals(newValue)) return this;
    return new PersistedEnergyContractDeviceAssignment(
        this.deviceId,
        this.energyContractId,
        newValue,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractDeviceAssignment#createdAt() createdAt} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createdAt
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractDeviceAssignment withCreatedAt(String value) {
    String newValue = Objects.requireNonNull(value, "createdAt");
    if (this.createdAt.equals(newValue)) return this;
    return new PersistedEnergyContractDeviceAssignment(
        this.deviceId,
        this.energyContractId,
        this.createdByUserId,
        newValue,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a present value for the optional {@link AbstractPersistedEnergyContractDeviceAssignment#lastUpdatedAt() lastUpdatedAt} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for lastUpdatedAt
   * @return A modified copy of {@code this} object
   */
  public final PersistedEnergyContractDeviceAssignment withLastUpdatedAt(String value) {
    @Nullable String newValue = Objects.requireNonNull(value, "lastUpdatedAt");
    if (Objects.equals(this.lastUpdatedAt, newValue)) return this;
    return new PersistedEnergyContractDeviceAssignment(
        this.deviceId,
        this.energyContractId,
        this.createdByUserId,
        this.createdAt,
        newValue,
        this.id);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractPersistedEnergyContractDeviceAssignment#lastUpdatedAt() lastUpdatedAt} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for lastUpdatedAt
   * @return A modified copy of {@code this} object
   */
  public final PersistedEnergyContractDeviceAssignment withLastUpdatedAt(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.lastUpdatedAt, value)) return this;
    return new PersistedEnergyContractDeviceAssignment(
        this.deviceId,
        this.energyContractId,
        this.createdByUserId,
        this.createdAt,
        value,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractDeviceAssignment#id() id} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractDeviceAssignment withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedEnergyContractDeviceAssignment(
        this.deviceId,
        this.energyContractId,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedEnergyContractDeviceAssignment} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedEnergyContractDeviceAssignment
        && equalTo(0, (PersistedEnergyContractDeviceAssignment) another);
  }

  private boolean equalTo(int synthetic, PersistedEnergyContractDeviceAssignment another) {
    return deviceId.equals(another.deviceId)
        && energyContractId.equals(another.energyContractId)
        && createdByUserId.equals(another.createdByUserId)
        && createdAt.equals(another.createdAt)
        && Objects.equals(lastUpdatedAt, another.lastUpdatedAt)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code deviceId}, {@code energyContractId}, {@code createdByUserId}, {@code createdAt}, {@code lastUpdatedAt}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + deviceId.hashCode();
    h += (h << 5) + energyContractId.hashCode();
    h += (h << 5) + createdByUserId.hashCode();
    h += (h << 5) + createdAt.hashCode();
    h += (h << 5) + Objects.hashCode(lastUpdatedAt);
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedEnergyContractDeviceAssignment} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("PersistedEnergyContractDeviceAssignment{");
    builder.append("deviceId=").append(deviceId);
    builder.append(", ");
    builder.append("energyContractId=").append(energyContractId);
    builder.append(", ");
    builder.append("createdByUserId=").append(createdByUserId);
    builder.append(", ");
    builder.append("createdAt=").append(createdAt);
    if (lastUpdatedAt != null) {
      builder.append(", ");
      builder.append("lastUpdatedAt=").append(lastUpdatedAt);
    }
    builder.append(", ");
    builder.append("id=").append(id);
    return builder.append("}").toString();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedEnergyContractDeviceAssignment} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedEnergyContractDeviceAssignment instance
   */
  public static PersistedEnergyContractDeviceAssignment copyOf(AbstractPersistedEnergyContractDeviceAssignment instance) {
    if (instance instanceof PersistedEnergyContractDeviceAssignment) {
      return (PersistedEnergyContractDeviceAssignment) instance;
    }
    return PersistedEnergyContractDeviceAssignment.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedEnergyContractDeviceAssignment PersistedEnergyContractDeviceAssignment}.
   * <pre>
   * PersistedEnergyContractDeviceAssignment.builder()
   *    .deviceId(String) // required {@link AbstractPersistedEnergyContractDeviceAssignment#deviceId() deviceId}
   *    .energyContractId(String) // required {@link AbstractPersistedEnergyContractDeviceAssignment#energyContractId() energyContractId}
   *    .createdByUserId(String) // required {@link AbstractPersistedEnergyContractDeviceAssignment#createdByUserId() createdByUserId}
   *    .createdAt(String) // required {@link AbstractPersistedEnergyContractDeviceAssignment#createdAt() createdAt}
   *    .lastUpdatedAt(String) // optional {@link AbstractPersistedEnergyContractDeviceAssignment#lastUpdatedAt() lastUpdatedAt}
   *    .id(String) // optional {@link AbstractPersistedEnergyContractDeviceAssignment#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedEnergyContractDeviceAssignment builder
   */
  public static PersistedEnergyContractDeviceAssignment.Builder builder() {
    return new PersistedEnergyContractDeviceAssignment.Builder();
  }

  /**
   * Builds instances of type {@link PersistedEnergyContractDeviceAssignment PersistedEnergyContractDeviceAssignment}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedEnergyContractDeviceAssignment", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DEVICE_ID = 0x1L;
    private static final long INIT_BIT_ENERGY_CONTRACT_ID = 0x2L;
    private static final long INIT_BIT_CREATED_BY_USER_ID = 0x4L;
    private static final long INIT_BIT_CREATED_AT = 0x8L;
    private long initBits = 0xfL;

    private @Nullable String deviceId;
    private @Nullable String energyContractId;
    private @Nullable String createdByUserId;
    private @Nullable String createdAt;
    private @Nullable String lastUpdatedAt;
    private @Nullable String id;

    private Builder() {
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
     * Fill a builder with attribute values from the provided {@code IPersistedEnergyContractDeviceAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedEnergyContractDeviceAssignment instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPersistedEnergyContractDeviceAssignment} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedEnergyContractDeviceAssignment instance) {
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
      if (object instanceof IPersistedEnergyContractDeviceAssignment) {
        IPersistedEnergyContractDeviceAssignment instance = (IPersistedEnergyContractDeviceAssignment) object;
        createdByUserId(instance.createdByUserId());
        createdAt(instance.createdAt());
        energyContractId(instance.energyContractId());
        Optional<String> lastUpdatedAtOptional = instance.lastUpdatedAt();
        if (lastUpdatedAtOptional.isPresent()) {
          lastUpdatedAt(lastUpdatedAtOptional);
        }
        deviceId(instance.deviceId());
      }
      if (object instanceof AbstractPersistedEnergyContractDeviceAssignment) {
        AbstractPersistedEnergyContractDeviceAssignment instance = (AbstractPersistedEnergyContractDeviceAssignment) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link AbstractPersistedEnergyContractDeviceAssignment#deviceId() deviceId} attribute.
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
     * Initializes the value for the {@link AbstractPersistedEnergyContractDeviceAssignment#energyContractId() energyContractId} attribute.
     * @param energyContractId The value for energyContractId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("energyContractId")
    @CanIgnoreReturnValue 
    public final Builder energyContractId(String energyContractId) {
      this.energyContractId = Objects.requireNonNull(energyContractId, "energyContractId");
      initBits &= ~INIT_BIT_ENERGY_CONTRACT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedEnergyContractDeviceAssignment#createdByUserId() createdByUserId} attribute.
     * @param createdByUserId The value for createdByUserId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("createdByUserId")
    @CanIgnoreReturnValue 
    public final Builder createdByUserId(String createdByUserId) {
      this.createdByUserId = Objects.requireNonNull(createdByUserId, "createdByUserId");
      initBits &= ~INIT_BIT_CREATED_BY_USER_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedEnergyContractDeviceAssignment#createdAt() createdAt} attribute.
     * @param createdAt The value for createdAt 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("createdAt")
    @CanIgnoreReturnValue 
    public final Builder createdAt(String createdAt) {
      this.createdAt = Objects.requireNonNull(createdAt, "createdAt");
      initBits &= ~INIT_BIT_CREATED_AT;
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedEnergyContractDeviceAssignment#lastUpdatedAt() lastUpdatedAt} to lastUpdatedAt.
     * @param lastUpdatedAt The value for lastUpdatedAt
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder lastUpdatedAt(String lastUpdatedAt) {
      this.lastUpdatedAt = Objects.requireNonNull(lastUpdatedAt, "lastUpdatedAt");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedEnergyContractDeviceAssignment#lastUpdatedAt() lastUpdatedAt} to lastUpdatedAt.
     * @param lastUpdatedAt The value for lastUpdatedAt
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("lastUpdatedAt")
    @CanIgnoreReturnValue 
    public final Builder lastUpdatedAt(Optional<String> lastUpdatedAt) {
      this.lastUpdatedAt = lastUpdatedAt.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedEnergyContractDeviceAssignment#id() id} attribute.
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
     * Builds a new {@link PersistedEnergyContractDeviceAssignment PersistedEnergyContractDeviceAssignment}.
     * @return An immutable instance of PersistedEnergyContractDeviceAssignment
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedEnergyContractDeviceAssignment build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedEnergyContractDeviceAssignment(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DEVICE_ID) != 0) attributes.add("deviceId");
      if ((initBits & INIT_BIT_ENERGY_CONTRACT_ID) != 0) attributes.add("energyContractId");
      if ((initBits & INIT_BIT_CREATED_BY_USER_ID) != 0) attributes.add("createdByUserId");
      if ((initBits & INIT_BIT_CREATED_AT) != 0) attributes.add("createdAt");
      return "Cannot build PersistedEnergyContractDeviceAssignment, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Jackson-bindable data structure that {@link #fromJson(Json)} turns into an immutable instance.
   */
  @Deprecated 
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedEnergyContractDeviceAssignment", generator = "Immutables")
  static final class Json extends AbstractPersistedEnergyContractDeviceAssignment {
    @Nullable String deviceId;
    @Nullable String energyContractId;
    @Nullable String createdByUserId;
    @Nullable String createdAt;
    @Nullable Optional<String> lastUpdatedAt = Optional.empty();
    @Nullable String id;

    @JsonProperty("deviceId")
    public void setDeviceId(String deviceId) {
      this.deviceId = deviceId;
    }

    @JsonProperty("energyContractId")
    public void setEnergyContractId(String energyContractId) {
      this.energyContractId = energyContractId;
    }

    @JsonProperty("createdByUserId")
    public void setCreatedByUserId(String createdByUserId) {
      this.createdByUserId = createdByUserId;
    }

    @JsonProperty("createdAt")
    public void setCreatedAt(String createdAt) {
      this.createdAt = createdAt;
    }

    @JsonProperty("lastUpdatedAt")
    public void setLastUpdatedAt(Optional<String> lastUpdatedAt) {
      this.lastUpdatedAt = lastUpdatedAt;
    }

    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }

    @Override
	public String deviceId() { throw new UnsupportedOperationException(); }
    @Override
	public String energyContractId() { throw new UnsupportedOperationException(); }
    @Override
	public String createdByUserId() { throw new UnsupportedOperationException(); }
    @Override
	public String createdAt() { throw new UnsupportedOperationException(); }
    @Override
	public Optional<String> lastUpdatedAt() { throw new UnsupportedOperationException(); }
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
  static PersistedEnergyContractDeviceAssignment fromJson(Json json) {
    Builder builder = PersistedEnergyContractDeviceAssignment.builder();
    if (json.deviceId != null) {
      builder.deviceId(json.deviceId);
    }
    if (json.energyContractId != null) {
      builder.energyContractId(json.energyContractId);
    }
    if (json.createdByUserId != null) {
      builder.createdByUserId(json.createdByUserId);
    }
    if (json.createdAt != null) {
      builder.createdAt(json.createdAt);
    }
    if (json.lastUpdatedAt != null) {
      builder.lastUpdatedAt(json.lastUpdatedAt);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }
}
