package de.telranix.pasw.metadata.impl.entity.energyContract;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.energyContract.IPersistedEnergyContract;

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

@Generated(from = "AbstractPersistedEnergyContract", generator = "Immutables")
@Immutable
@CheckReturnValue
@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public final class PersistedEnergyContract extends AbstractPersistedEnergyContract {
  private final String name;
  private final String mediumId;
  private final String currency;
  private final String color;
  private final String defaultPriceReferenceUnitId;
  private final String createdByUserId;
  private final String createdAt;
  private final @Nullable String lastUpdatedAt;
  private final String id;

  private PersistedEnergyContract(PersistedEnergyContract.Builder builder) {
    this.name = builder.name;
    this.mediumId = builder.mediumId;
    this.currency = builder.currency;
    this.color = builder.color;
    this.defaultPriceReferenceUnitId = builder.defaultPriceReferenceUnitId;
    this.createdByUserId = builder.createdByUserId;
    this.createdAt = builder.createdAt;
    this.lastUpdatedAt = builder.lastUpdatedAt;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedEnergyContract(
      String name,
      String mediumId,
      String currency,
      String color,
      String defaultPriceReferenceUnitId,
      String createdByUserId,
      String createdAt,
      @Nullable String lastUpdatedAt,
      String id) {
    this.name = name;
    this.mediumId = mediumId;
    this.currency = currency;
    this.color = color;
    this.defaultPriceReferenceUnitId = defaultPriceReferenceUnitId;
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
   * @return The value of the {@code mediumId} attribute
   */
  @JsonProperty("mediumId")
  @Override
  public String mediumId() {
    return mediumId;
  }

  /**
   * @return The value of the {@code currency} attribute
   */
  @JsonProperty("currency")
  @Override
  public String currency() {
    return currency;
  }

  /**
   * @return The value of the {@code color} attribute
   */
  @JsonProperty("color")
  @Override
  public String color() {
    return color;
  }

  /**
   * @return The value of the {@code defaultPriceReferenceUnitId} attribute
   */
  @JsonProperty("defaultPriceReferenceUnitId")
  @Override
  public String defaultPriceReferenceUnitId() {
    return defaultPriceReferenceUnitId;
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
   * Copy the current immutable object with a value for the {@link IPersistedEnergyContract#name() name} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContract withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new PersistedEnergyContract(
        newValue,
        this.mediumId,
        this.currency,
        this.color,
        this.defaultPriceReferenceUnitId,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object with a value for the {@link IPersistedEnergyContract#mediumId() mediumId} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for mediumId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContract withMediumId(String value) {
    String newValue = Objects.requireNonNull(value, "mediumId");
    if (this.mediumId.equals(newValue)) return this;
    return new PersistedEnergyContract(
        this.name,
        newValue,
        this.currency,
        this.color,
        this.defaultPriceReferenceUnitId,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object with a value for the {@link IPersistedEnergyContract#currency() currency} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for currency
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContract withCurrency(String value) {
    String newValue = Objects.requireNonNull(value, "currency");
    if (this.currency.equals(newValue)) return this;
    return new PersistedEnergyContract(
        this.name,
        this.mediumId,
        newValue,
        this.color,
        this.defaultPriceReferenceUnitId,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object with a value for the {@link IPersistedEnergyContract#color() color} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for color
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContract withColor(String value) {
    String newValue = Objects.requireNonNull(value, "color");
    if (this.color.equals(newValue)) return this;
    return new PersistedEnergyContract(
        this.name,
        this.mediumId,
        this.currency,
        newValue,
        this.defaultPriceReferenceUnitId,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object with a value for the {@link IPersistedEnergyContract#defaultPriceReferenceUnitId() defaultPriceReferenceUnitId} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for defaultPriceReferenceUnitId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContract withDefaultPriceReferenceUnitId(String value) {
    String newValue = Objects.requireNonNull(value, "defaultPriceReferenceUnitId");
    if (this.defaultPriceReferenceUnitId.equals(newValue)) return this;
    return new PersistedEnergyContract(
        this.name,
        this.mediumId,
        this.currency,
        this.color,
        newValue,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object with a value for the {@link IPersistedEnergyContract#createdByUserId() createdByUserId} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createdByUserId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContract withCreatedByUserId(String value) {
    String newValue = Objects.requireNonNull(value, "createdByUserId");
    if (this.createdByUserId.equals(newValue)) return this;
    return new PersistedEnergyContract(
        this.name,
        this.mediumId,
        this.currency,
        this.color,
        this.defaultPriceReferenceUnitId,
        newValue,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object with a value for the {@link IPersistedEnergyContract#createdAt() createdAt} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createdAt
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContract withCreatedAt(String value) {
    String newValue = Objects.requireNonNull(value, "createdAt");
    if (this.createdAt.equals(newValue)) return this;
    return new PersistedEnergyContract(
        this.name,
        this.mediumId,
        this.currency,
        this.color,
        this.defaultPriceReferenceUnitId,
        this.createdByUserId,
        newValue,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object with a value for the {@link IPersistedEnergyContract#lastUpdatedAt() lastUpdatedAt} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lastUpdatedAt
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContract withLastUpdatedAt(String value) {
    String newValue = Objects.requireNonNull(value, "lastUpdatedAt");
    if (Objects.equals(this.lastUpdatedAt, newValue)) return this;
    return new PersistedEnergyContract(
        this.name,
        this.mediumId,
        this.currency,
        this.color,
        this.defaultPriceReferenceUnitId,
        this.createdByUserId,
        this.createdAt,
        newValue,
        this.id);
  }

  /**
   * Copy the current immutable object with an optional value for the {@link IPersistedEnergyContract#lastUpdatedAt() lastUpdatedAt} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A new optional value for lastUpdatedAt
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContract withLastUpdatedAt(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.lastUpdatedAt, value)) return this;
    return new PersistedEnergyContract(this.name, this.mediumId, this.currency, this.color, this.defaultPriceReferenceUnitId, this.createdByUserId, this.createdAt, value, this.id);
  }

  /**
   * Copy the current immutable object with a value for the {@link IPersistedEnergyContract#id() id} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedEnergyContract withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedEnergyContract(
        this.name,
        this.mediumId,
        this.currency,
        this.color,
        this.defaultPriceReferenceUnitId,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedEnergyContract
        && equalTo(0, (PersistedEnergyContract) another);
  }

  private boolean equalTo(int synthetic, PersistedEnergyContract another) {
    return name.equals(another.name)
        && mediumId.equals(another.mediumId)
        && currency.equals(another.currency)
        && color.equals(another.color)
        && defaultPriceReferenceUnitId.equals(another.defaultPriceReferenceUnitId)
        && createdByUserId.equals(another.createdByUserId)
        && createdAt.equals(another.createdAt)
        && Objects.equals(lastUpdatedAt, another.lastUpdatedAt)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code mediumId}, {@code currency}, {@code color}, {@code defaultPriceReferenceUnitId}, {@code createdByUserId}, {@code createdAt}, {@code lastUpdatedAt}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + mediumId.hashCode();
    h += (h << 5) + currency.hashCode();
    h += (h << 5) + color.hashCode();
    h += (h << 5) + defaultPriceReferenceUnitId.hashCode();
    h += (h << 5) + createdByUserId.hashCode();
    h += (h << 5) + createdAt.hashCode();
    h += (h << 5) + Objects.hashCode(lastUpdatedAt);
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedEnergyContract} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("PersistedEnergyContract{");
    builder.append("name=").append(name);
    builder.append(", ");
    builder.append("mediumId=").append(mediumId);
    builder.append(", ");
    builder.append("currency=").append(currency);
    builder.append(", ");
    builder.append("color=").append(color);
    builder.append(", ");
    builder.append("defaultPriceReferenceUnitId=").append(defaultPriceReferenceUnitId);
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

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedEnergyContract", generator = "Immutables")
  static final class Json extends AbstractPersistedEnergyContract {
    @Nullable String name;
    @Nullable String mediumId;
    @Nullable String currency;
    @Nullable String color;
    @Nullable String defaultPriceReferenceUnitId;
    @Nullable String createdByUserId;
    @Nullable String createdAt;
    @Nullable Optional<String> lastUpdatedAt = Optional.empty();
    @Nullable String id;
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    @JsonProperty("mediumId")
    public void setMediumId(String mediumId) {
      this.mediumId = mediumId;
    }
    @JsonProperty("currency")
    public void setCurrency(String currency) {
      this.currency = currency;
    }
    @JsonProperty("color")
    public void setColor(String color) {
      this.color = color;
    }
    @JsonProperty("defaultPriceReferenceUnitId")
    public void setDefaultPriceReferenceUnitId(String defaultPriceReferenceUnitId) {
      this.defaultPriceReferenceUnitId = defaultPriceReferenceUnitId;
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
    public String mediumId() { throw new UnsupportedOperationException(); }
    @Override
    public String currency() { throw new UnsupportedOperationException(); }
    @Override
    public String color() { throw new UnsupportedOperationException(); }
    @Override
    public String defaultPriceReferenceUnitId() { throw new UnsupportedOperationException(); }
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
  static PersistedEnergyContract fromJson(PersistedEnergyContract.Json json) {
    PersistedEnergyContract.Builder builder = PersistedEnergyContract.builder();
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.mediumId != null) {
      builder.mediumId(json.mediumId);
    }
    if (json.currency != null) {
      builder.currency(json.currency);
    }
    if (json.color != null) {
      builder.color(json.color);
    }
    if (json.defaultPriceReferenceUnitId != null) {
      builder.defaultPriceReferenceUnitId(json.defaultPriceReferenceUnitId);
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

  /**
   * Creates an immutable copy of a {@link AbstractPersistedEnergyContract} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already a {@code PersistedEnergyContract}, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedEnergyContract instance
   */
  public static PersistedEnergyContract copyOf(AbstractPersistedEnergyContract instance) {
    if (instance instanceof PersistedEnergyContract) {
      return (PersistedEnergyContract) instance;
    }
    return PersistedEnergyContract.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedEnergyContract PersistedEnergyContract}.
   * <pre>
   * PersistedEnergyContract.builder()
   *    .name(String) // required {@link IPersistedEnergyContract#name() name}
   *    .mediumId(String) // required {@link IPersistedEnergyContract#mediumId() mediumId}
   *    .currency(String) // required {@link IPersistedEnergyContract#currency() currency}
   *    .color(String) // required {@link IPersistedEnergyContract#color() color}
   *    .defaultPriceReferenceUnitId(String) // required {@link IPersistedEnergyContract#defaultPriceReferenceUnitId() defaultPriceReferenceUnitId}
   *    .createdByUserId(String) // required {@link IPersistedEnergyContract#createdByUserId() createdByUserId}
   *    .createdAt(String) // required {@link IPersistedEnergyContract#createdAt() createdAt}
   *    .lastUpdatedAt(String) // optional {@link IPersistedEnergyContract#lastUpdatedAt() lastUpdatedAt}
   *    .id(String) // optional {@link IPersistedEnergyContract#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedEnergyContract builder
   */
  public static PersistedEnergyContract.Builder builder() {
    return new PersistedEnergyContract.Builder();
  }

  /**
   * Builds instances of type {@link PersistedEnergyContract PersistedEnergyContract}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedEnergyContract", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_MEDIUM_ID = 0x2L;
    private static final long INIT_BIT_CURRENCY = 0x4L;
    private static final long INIT_BIT_COLOR = 0x8L;
    private static final long INIT_BIT_DEFAULT_PRICE_REFERENCE_UNIT_ID = 0x10L;
    private static final long INIT_BIT_CREATED_BY_USER_ID = 0x20L;
    private static final long INIT_BIT_CREATED_AT = 0x40L;
    private long initBits = 0x7fL;

    private @Nullable String name;
    private @Nullable String mediumId;
    private @Nullable String currency;
    private @Nullable String color;
    private @Nullable String defaultPriceReferenceUnitId;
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
    public final PersistedEnergyContract.Builder from(IAbstractPersistedEntity instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPersistedEnergyContract} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final PersistedEnergyContract.Builder from(IPersistedEnergyContract instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPersistedEnergyContract} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final PersistedEnergyContract.Builder from(AbstractPersistedEnergyContract instance) {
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
      if (object instanceof IPersistedEnergyContract) {
        IPersistedEnergyContract instance = (IPersistedEnergyContract) object;
        createdByUserId(instance.createdByUserId());
        createdAt(instance.createdAt());
        color(instance.color());
        Optional<String> lastUpdatedAtOptional = instance.lastUpdatedAt();
        if (lastUpdatedAtOptional.isPresent()) {
          lastUpdatedAt(lastUpdatedAtOptional);
        }
        name(instance.name());
        mediumId(instance.mediumId());
        defaultPriceReferenceUnitId(instance.defaultPriceReferenceUnitId());
        currency(instance.currency());
      }
      if (object instanceof AbstractPersistedEnergyContract) {
        AbstractPersistedEnergyContract instance = (AbstractPersistedEnergyContract) object;
        if ((bits & 0x1L) == 0) {
          id(instance.id());
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link IPersistedEnergyContract#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("name")
    @CanIgnoreReturnValue 
    public final PersistedEnergyContract.Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedEnergyContract#mediumId() mediumId} attribute.
     * @param mediumId The value for mediumId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mediumId")
    @CanIgnoreReturnValue 
    public final PersistedEnergyContract.Builder mediumId(String mediumId) {
      this.mediumId = Objects.requireNonNull(mediumId, "mediumId");
      initBits &= ~INIT_BIT_MEDIUM_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedEnergyContract#currency() currency} attribute.
     * @param currency The value for currency 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("currency")
    @CanIgnoreReturnValue 
    public final PersistedEnergyContract.Builder currency(String currency) {
      this.currency = Objects.requireNonNull(currency, "currency");
      initBits &= ~INIT_BIT_CURRENCY;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedEnergyContract#color() color} attribute.
     * @param color The value for color 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("color")
    @CanIgnoreReturnValue 
    public final PersistedEnergyContract.Builder color(String color) {
      this.color = Objects.requireNonNull(color, "color");
      initBits &= ~INIT_BIT_COLOR;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedEnergyContract#defaultPriceReferenceUnitId() defaultPriceReferenceUnitId} attribute.
     * @param defaultPriceReferenceUnitId The value for defaultPriceReferenceUnitId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("defaultPriceReferenceUnitId")
    @CanIgnoreReturnValue 
    public final PersistedEnergyContract.Builder defaultPriceReferenceUnitId(String defaultPriceReferenceUnitId) {
      this.defaultPriceReferenceUnitId = Objects.requireNonNull(defaultPriceReferenceUnitId, "defaultPriceReferenceUnitId");
      initBits &= ~INIT_BIT_DEFAULT_PRICE_REFERENCE_UNIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedEnergyContract#createdByUserId() createdByUserId} attribute.
     * @param createdByUserId The value for createdByUserId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("createdByUserId")
    @CanIgnoreReturnValue 
    public final PersistedEnergyContract.Builder createdByUserId(String createdByUserId) {
      this.createdByUserId = Objects.requireNonNull(createdByUserId, "createdByUserId");
      initBits &= ~INIT_BIT_CREATED_BY_USER_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedEnergyContract#createdAt() createdAt} attribute.
     * @param createdAt The value for createdAt 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("createdAt")
    @CanIgnoreReturnValue 
    public final PersistedEnergyContract.Builder createdAt(String createdAt) {
      this.createdAt = Objects.requireNonNull(createdAt, "createdAt");
      initBits &= ~INIT_BIT_CREATED_AT;
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedEnergyContract#lastUpdatedAt() lastUpdatedAt} attribute.
     * @param lastUpdatedAt The value for lastUpdatedAt 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final PersistedEnergyContract.Builder lastUpdatedAt(String lastUpdatedAt) {
      this.lastUpdatedAt = Objects.requireNonNull(lastUpdatedAt, "lastUpdatedAt");
      return this;
    }

    /**
     * Initializes the optional value {@link IPersistedEnergyContract#lastUpdatedAt() lastUpdatedAt} to optional.
     * @param lastUpdatedAt The optional value for lastUpdatedAt
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("lastUpdatedAt")
    @CanIgnoreReturnValue 
    public final PersistedEnergyContract.Builder lastUpdatedAt(Optional<String> lastUpdatedAt) {
      this.lastUpdatedAt = lastUpdatedAt.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IPersistedEnergyContract#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("id")
    @CanIgnoreReturnValue 
    public final PersistedEnergyContract.Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      return this;
    }

    /**
     * Builds a new {@link PersistedEnergyContract PersistedEnergyContract}.
     * @return An immutable instance of PersistedEnergyContract
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedEnergyContract build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedEnergyContract(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_MEDIUM_ID) != 0) attributes.add("mediumId");
      if ((initBits & INIT_BIT_CURRENCY) != 0) attributes.add("currency");
      if ((initBits & INIT_BIT_COLOR) != 0) attributes.add("color");
      if ((initBits & INIT_BIT_DEFAULT_PRICE_REFERENCE_UNIT_ID) != 0) attributes.add("defaultPriceReferenceUnitId");
      if ((initBits & INIT_BIT_CREATED_BY_USER_ID) != 0) attributes.add("createdByUserId");
      if ((initBits & INIT_BIT_CREATED_AT) != 0) attributes.add("createdAt");
      return "Cannot build PersistedEnergyContract, some of required attributes are not set " + attributes;
    }
  }
}
