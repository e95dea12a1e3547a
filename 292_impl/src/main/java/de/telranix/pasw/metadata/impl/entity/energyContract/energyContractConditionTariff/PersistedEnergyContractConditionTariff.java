package de.telranix.pasw.metadata.impl.entity.energyContract.energyContractConditionTariff;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTariff.IPersistedEnergyContractConditionTariff;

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
 * Immutable implementation of {@link IPersistedEnergyContractConditionTariff}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code PersistedEnergyContractConditionTariff.builder()}.
 */
@Generated(from = "AbstractPersistedEnergyContractConditionTariff", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
public final class PersistedEnergyContractConditionTariff
    extends AbstractPersistedEnergyContractConditionTariff {
  private final String name;
  private final Double price;
  private final @Nullable String timePeriodId;
  private final String energyContractConditionId;
  private final String createdByUserId;
  private final String createdAt;
  private final @Nullable String lastUpdatedAt;
  private final String id;

  private PersistedEnergyContractConditionTariff(PersistedEnergyContractConditionTariff.Builder builder) {
    this.name = builder.name;
    this.price = builder.price;
    this.timePeriodId = builder.timePeriodId;
    this.energyContractConditionId = builder.energyContractConditionId;
    this.createdByUserId = builder.createdByUserId;
    this.createdAt = builder.createdAt;
    this.lastUpdatedAt = builder.lastUpdatedAt;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedEnergyContractConditionTariff(
      String name,
      Double price,
      @Nullable String timePeriodId,
      String energyContractConditionId,
      String createdByUserId,
      String createdAt,
      @Nullable String lastUpdatedAt,
      String id) {
    this.name = name;
    this.price = price;
    this.timePeriodId = timePeriodId;
    this.energyContractConditionId = energyContractConditionId;
    this.createdByUserId = createdByUserId;
    this.createdAt = createdAt;
    this.lastUpdatedAt = lastUpdatedAt;
    this.id = id;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  /**
   * @return The value of the {@code price} attribute
   */
  @JsonProperty("price")
  @Override
  public Double price() {
    return price;
  }

  /**
   * @return The value of the {@code timePeriodId} attribute
   */
  @JsonProperty("timePeriodId")
  @Override
  public Optional<String> timePeriodId() {
    return Optional.ofNullable(timePeriodId);
  }

  /**
   * @return The value of the {@code energyContractConditionId} attribute
   */
  @JsonProperty("energyContractConditionId")
  @Override
  public String energyContractConditionId() {
    return energyContractConditionId;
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
   * Copy the current immutable object by setting a value for the {@link IPersistedEnergyContractConditionTariff#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractConditionTariff withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new PersistedEnergyContractConditionTariff(
        newValue,
        this.price,
        this.timePeriodId,
        this.energyContractConditionId,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedEnergyContractConditionTariff#price() price} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for price
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractConditionTariff withPrice(Double value) {
    Double newValue = Objects.requireNonNull(value, "price");
    if (this.price.equals(newValue)) return this;
    return new PersistedEnergyContractConditionTariff(
        this.name,
        newValue,
        this.timePeriodId,
        this.energyContractConditionId,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IPersistedEnergyContractConditionTariff#timePeriodId() timePeriodId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value The value for timePeriodId
   * @return A modified copy of {@code this} object
   */
  public final PersistedEnergyContractConditionTariff withTimePeriodId(String value) {
    String newValue = Objects.requireNonNull(value, "timePeriodId");
    if (Objects.equals(this.timePeriodId, newValue)) return this;
    return new PersistedEnergyContractConditionTariff(
        this.name,
        this.price,
        newValue,
        this.energyContractConditionId,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IPersistedEnergyContractConditionTariff#timePeriodId() timePeriodId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for timePeriodId
   * @return A modified copy of {@code this} object
   */
  public final PersistedEnergyContractConditionTariff withTimePeriodId(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.timePeriodId, value)) return this;
    return new PersistedEnergyContractConditionTariff(
        this.name,
        this.price,
        value,
        this.energyContractConditionId,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedEnergyContractConditionTariff#energyContractConditionId() energyContractConditionId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for energyContractConditionId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractConditionTariff withEnergyContractConditionId(String value) {
    String newValue = Objects.requireNonNull(value, "energyContractConditionId");
    if (this.energyContractConditionId.equals(newValue)) return this;
    return new PersistedEnergyContractConditionTariff(
        this.name,
        this.price,
        this.timePeriodId,
        newValue,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedEnergyContractConditionTariff#createdByUserId() createdByUserId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createdByUserId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractConditionTariff withCreatedByUserId(String value) {
    String newValue = Objects.requireNonNull(value, "createdByUserId");
    if (this.createdByUserId.equals(newValue)) return this;
    return new PersistedEnergyContractConditionTariff(
        this.name,
        this.price,
        this.timePeriodId,
        this.energyContractConditionId,
        newValue,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedEnergyContractConditionTariff#createdAt() createdAt} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createdAt
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractConditionTariff withCreatedAt(String value) {
    String newValue = Objects.requireNonNull(value, "createdAt");
    if (this.createdAt.equals(newValue)) return this;
    return new PersistedEnergyContractConditionTariff(
        this.name,
        this.price,
        this.timePeriodId,
        this.energyContractConditionId,
        this.createdByUserId,
        newValue,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IPersistedEnergyContractConditionTariff#lastUpdatedAt() lastUpdatedAt} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value The value for lastUpdatedAt
   * @return A modified copy of {@code this} object
   */
  public final PersistedEnergyContractConditionTariff withLastUpdatedAt(String value) {
    String newValue = Objects.requireNonNull(value, "lastUpdatedAt");
    if (Objects.equals(this.lastUpdatedAt, newValue)) return this;
    return new PersistedEnergyContractConditionTariff(
        this.name,
        this.price,
        this.timePeriodId,
        this.energyContractConditionId,
        this.createdByUserId,
        this.createdAt,
        newValue,
        this.id);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IPersistedEnergyContractConditionTariff#lastUpdatedAt() lastUpdatedAt} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for lastUpdatedAt
   * @return A modified copy of {@code this} object
   */
  public final PersistedEnergyContractConditionTariff withLastUpdatedAt(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.lastUpdatedAt, value)) return this;
    return new PersistedEnergyContractConditionTariff(
        this.name,
        this.price,
        this.timePeriodId,
        this.energyContractConditionId,
        this.createdByUserId,
        this.createdAt,
        value,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IPersistedEnergyContractConditionTariff#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContractConditionTariff withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedEnergyContractConditionTariff(
        this.name,
        this.price,
        this.timePeriodId,
        this.energyContractConditionId,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedEnergyContractConditionTariff} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedEnergyContractConditionTariff
        && equalTo(0, (PersistedEnergyContractConditionTariff) another);
  }

  private boolean equalTo(int synthetic, PersistedEnergyContractConditionTariff another) {
    return name.equals(another.name)
        && price.equals(another.price)
        && Objects.equals(timePeriodId, another.timePeriodId)
        && energyContractConditionId.equals(another.energyContractConditionId)
        && createdByUserId.equals(another.createdByUserId)
        && createdAt.equals(another.createdAt)
        && Objects.equals(lastUpdatedAt, another.lastUpdatedAt)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code price}, {@code timePeriodId}, {@code energyContractConditionId}, {@code createdByUserId}, {@code createdAt}, {@code lastUpdatedAt}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + price.hashCode();
    h += (h << 5) + Objects.hashCode(timePeriodId);
    h += (h << 5) + energyContractConditionId.hashCode();
    h += (h << 5) + createdByUserId.hashCode();
    h += (h << 5) + createdAt.hashCode();
    h += (h << 5) + Objects.hashCode(lastUpdatedAt);
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedEnergyContractConditionTariff} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("PersistedEnergyContractConditionTariff{");
    builder.append("name=").append(name);
    builder.append(", ");
    builder.append("price=").append(price);
    if (timePeriodId != null) {
      builder.append(", ");
      builder.append("timePeriodId=").append(timePeriodId);
    }
    builder.append(", ");
    builder.append("energyContractConditionId=").append(energyContractConditionId);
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
   * Creates an immutable copy of a {@link AbstractPersistedEnergyContractConditionTariff} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedEnergyContractConditionTariff instance
   */
  public static PersistedEnergyContractConditionTariff copyOf(AbstractPersistedEnergyContractConditionTariff instance) {
    if (instance instanceof PersistedEnergyContractConditionTariff) {
      return (PersistedEnergyContractConditionTariff) instance;
    }
    return PersistedEnergyContractConditionTariff.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedEnergyContractConditionTariff PersistedEnergyContractConditionTariff}.
   * <pre>
   * PersistedEnergyContractConditionTariff.builder()
   *    .name(String) // required {@link IPersistedEnergyContractConditionTariff#name() name}
   *    .price(Double) // required {@link IPersistedEnergyContractConditionTariff#price() price}
   *    .timePeriodId(String) // optional {@link IPersistedEnergyContractConditionTariff#timePeriodId() timePeriodId}
   *    .energyContractConditionId(String) // required {@link IPersistedEnergyContractConditionTariff#energyContractConditionId() energyContractConditionId}
   *    .createdByUserId(String) // required {@link IPersistedEnergyContractConditionTariff#createdByUserId() createdByUserId}
   *    .createdAt(String) // required {@link IPersistedEnergyContractConditionTariff#createdAt() createdAt}
   *    .lastUpdatedAt(String) // optional {@link IPersistedEnergyContractConditionTariff#lastUpdatedAt() lastUpdatedAt}
   *    .id(String) // optional {@link IPersistedEnergyContractConditionTariff#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedEnergyContractConditionTariff builder
   */
  public static PersistedEnergyContractConditionTariff.Builder builder() {
    return new PersistedEnergyContractConditionTariff.Builder();
  }

  /**
   * Builds instances of type {@link PersistedEnergyContractConditionTariff PersistedEnergyContractConditionTariff}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedEnergyContractConditionTariff", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_PRICE = 0x2L;
    private static final long INIT_BIT_ENERGY_CONTRACT_CONDITION_ID = 0x4L;
    private static final long INIT_BIT_CREATED_BY_USER_ID = 0x8L;
    private static final long INIT_BIT_CREATED_AT = 0x10L;
    private long initBits = 0x1fL;

    private @Nullable String name;
    private @Nullable Double price;
    private @Nullable String timePeriodId;
    private @Nullable String energyContractConditionId;
    private @Nullable String createdByUserId;
    private @Nullable String createdAt;
    private @Nullable String lastUpdatedAt;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPersistedEnergyContractConditionTariff} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IPersistedEnergyContractConditionTariff instance) {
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
     * Fill a builder with attribute values from the provided {@code AbstractPersistedEnergyContractConditionTariff} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractPersistedEnergyContractConditionTariff instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof IPersistedEnergyContractConditionTariff) {
        IPersistedEnergyContractConditionTariff instance = (IPersistedEnergyContractConditionTariff) object;
        {
          Optional<String> timePeriodIdOptional = instance.timePeriodId();
          if (timePeriodIdOptional.isPresent()) {
            timePeriodId(timePeriodIdOptional);
          }
        }
        createdByUserId(instance.createdByUserId());
        createdAt(instance.createdAt());
        {
          Optional<String> lastUpdatedAtOptional = instance.lastUpdatedAt();
          if (lastUpdatedAtOptional.isPresent()) {
            lastUpdatedAt(lastUpdatedAtOptional);
          }
        }
        price(instance.price());
        name(instance.name());
        energyContractConditionId(instance.energyContractConditionId());
      }
      if (object instanceof IAbstractPersistedEntity) {
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
      if (object instanceof AbstractPersistedEnergyContractConditionTariff) {
        AbstractPersistedEnergyContractConditionTariff instance = (AbstractPersistedEnergyContractConditionTariff) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link IPersistedEnergyContractConditionTariff#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("name")
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedEnergyContractConditionTariff#price() price} attribute.
     * @param price The value for price 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("price")
    @CanIgnoreReturnValue 
    public final Builder price(Double price) {
      this.price = Objects.requireNonNull(price, "price");
      initBits &= ~INIT_BIT_PRICE;
      return this;
    }

    /**
     * Initializes the optional value {@link IPersistedEnergyContractConditionTariff#timePeriodId() timePeriodId} to timePeriodId.
     * @param timePeriodId The value for timePeriodId
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timePeriodId(String timePeriodId) {
      this.timePeriodId = Objects.requireNonNull(timePeriodId, "timePeriodId");
      return this;
    }

    /**
     * Initializes the optional value {@link IPersistedEnergyContractConditionTariff#timePeriodId() timePeriodId} to timePeriodId.
     * @param timePeriodId The value for timePeriodId
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timePeriodId")
    @CanIgnoreReturnValue 
    public final Builder timePeriodId(Optional<String> timePeriodId) {
      this.timePeriodId = timePeriodId.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedEnergyContractConditionTariff#energyContractConditionId() energyContractConditionId} attribute.
     * @param energyContractConditionId The value for energyContractConditionId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("energyContractConditionId")
    @CanIgnoreReturnValue 
    public final Builder energyContractConditionId(String energyContractConditionId) {
      this.energyContractConditionId = Objects.requireNonNull(energyContractConditionId, "energyContractConditionId");
      initBits &= ~INIT_BIT_ENERGY_CONTRACT_CONDITION_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedEnergyContractConditionTariff#createdByUserId() createdByUserId} attribute.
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
     * Initializes the value for the {@link IPersistedEnergyContractConditionTariff#createdAt() createdAt} attribute.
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
     * Initializes the optional value {@link IPersistedEnergyContractConditionTariff#lastUpdatedAt() lastUpdatedAt} to lastUpdatedAt.
     * @param lastUpdatedAt The value for lastUpdatedAt
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder lastUpdatedAt(String lastUpdatedAt) {
      this.lastUpdatedAt = Objects.requireNonNull(lastUpdatedAt, "lastUpdatedAt");
      return this;
    }

    /**
     * Initializes the optional value {@link IPersistedEnergyContractConditionTariff#lastUpdatedAt() lastUpdatedAt} to lastUpdatedAt.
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
     * Initializes the value for the {@link IPersistedEnergyContractConditionTariff#id() id} attribute.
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
     * Builds a new {@link PersistedEnergyContractConditionTariff PersistedEnergyContractConditionTariff}.
     * @return An immutable instance of PersistedEnergyContractConditionTariff
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedEnergyContractConditionTariff build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedEnergyContractConditionTariff(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_PRICE) != 0) attributes.add("price");
      if ((initBits & INIT_BIT_ENERGY_CONTRACT_CONDITION_ID) != 0) attributes.add("energyContractConditionId");
      if ((initBits & INIT_BIT_CREATED_BY_USER_ID) != 0) attributes.add("createdByUserId");
      if ((initBits & INIT_BIT_CREATED_AT) != 0) attributes.add("createdAt");
      return "Cannot build PersistedEnergyContractConditionTariff, some of required attributes are not set " + attributes;
    }
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedEnergyContractConditionTariff", generator = "Immutables")
  static final class Json extends AbstractPersistedEnergyContractConditionTariff {
    @Nullable String name;
    @Nullable Double price;
    @Nullable Optional<String> timePeriodId = Optional.empty();
    @Nullable String energyContractConditionId;
    @Nullable String createdByUserId;
    @Nullable String createdAt;
    @Nullable Optional<String> lastUpdatedAt = Optional.empty();
    @Nullable String id;
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    @JsonProperty("price")
    public void setPrice(Double price) {
      this.price = price;
    }
    @JsonProperty("timePeriodId")
    public void setTimePeriodId(Optional<String> timePeriodId) {
      this.timePeriodId = timePeriodId;
    }
    @JsonProperty("energyContractConditionId")
    public void setEnergyContractConditionId(String energyContractConditionId) {
      this.energyContractConditionId = energyContractConditionId;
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
    public String name() { throw new UnsupportedOperationException(); }
    @Override
    public Double price() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> timePeriodId() { throw new UnsupportedOperationException(); }
    @Override
    public String energyContractConditionId() { throw new UnsupportedOperationException(); }
    @Override
    public String createdByUserId() { throw new UnsupportedOperationException(); }
    @Override
    public String createdAt() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> lastUpdatedAt() { throw new UnsupportedOperationException(); }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedEnergyContractConditionTariff fromJson(Json json) {
    PersistedEnergyContractConditionTariff.Builder builder = PersistedEnergyContractConditionTariff.builder();
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.price != null) {
      builder.price(json.price);
    }
    if (json.timePeriodId != null) {
      builder.timePeriodId(json.timePeriodId);
    }
    if (json.energyContractConditionId != null) {
      builder.energyContractConditionId(json.energyContractConditionId);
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
