package de.telranix.pasw.metadata.impl.entity.energyContract.energyContractConditionTax;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.ETaxReferenceType;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTax.IPersistedEnergyContractConditionTax;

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

@Generated(from = "AbstractPersistedEnergyContractConditionTax", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
@Immutable
@CheckReturnValue
public final class PersistedEnergyContractConditionTax extends AbstractPersistedEnergyContractConditionTax {
  private final String name;
  private final Double price;
  private final ETaxReferenceType taxReferencePeriod;
  private final String energyContractConditionId;
  private final String createdByUserId;
  private final String createdAt;
  private final @Nullable String lastUpdatedAt;
  private final String id;

  private PersistedEnergyContractConditionTax(PersistedEnergyContractConditionTax.Builder builder) {
    this.name = builder.name;
    this.price = builder.price;
    this.taxReferencePeriod = builder.taxReferencePeriod;
    this.energyContractConditionId = builder.energyContractConditionId;
    this.createdByUserId = builder.createdByUserId;
    this.createdAt = builder.createdAt;
    this.lastUpdatedAt = builder.lastUpdatedAt;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedEnergyContractConditionTax(
      String name,
      Double price,
      ETaxReferenceType taxReferencePeriod,
      String energyContractConditionId,
      String createdByUserId,
      String createdAt,
      @Nullable String lastUpdatedAt,
      String id) {
    this.name = name;
    this.price = price;
    this.taxReferencePeriod = taxReferencePeriod;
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
   * @return The value of the {@code taxReferencePeriod} attribute
   */
  @JsonProperty("taxReferencePeriod")
  @Override
  public ETaxReferenceType taxReferencePeriod() {
    return taxReferencePeriod;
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
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractConditionTax#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy or the {@code this} object
   */
  public final PersistedEnergyContractConditionTax withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new PersistedEnergyContractConditionTax(
        newValue,
        this.price,
        this.taxReferencePeriod,
        this.energyContractConditionId,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractConditionTax#price() price} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for price
   * @return A modified copy or the {@code this} object
   */
  public final PersistedEnergyContractConditionTax withPrice(Double value) {
    Double newValue = Objects.requireNonNull(value, "price");
    if (this.price.equals(newValue)) return this;
    return new PersistedEnergyContractConditionTax(
        this.name,
        newValue,
        this.taxReferencePeriod,
        this.energyContractConditionId,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractConditionTax#taxReferencePeriod() taxReferencePeriod} attribute.
   * A value strict check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for taxReferencePeriod
   * @return A modified copy or the {@code this} object
   */
  public final PersistedEnergyContractConditionTax withTaxReferencePeriod(ETaxReferenceType value) {
    ETaxReferenceType newValue = Objects.requireNonNull(value, "taxReferencePeriod");
    if (this.taxReferencePeriod == newValue) return this;
    return new PersistedEnergyContractConditionTax(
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
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractConditionTax#energyContractConditionId() energyContractConditionId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for energyContractConditionId
   * @return A modified copy or the {@code this} object
   */
  public final PersistedEnergyContractConditionTax withEnergyContractConditionId(String value) {
    String newValue = Objects.requireNonNull(value, "energyContractConditionId");
    if (this.energyContractConditionId.equals(newValue)) return this;
    return new PersistedEnergyContractConditionTax(
        this.name,
        this.price,
        this.taxReferencePeriod,
        newValue,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractConditionTax#createdByUserId() createdByUserId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createdByUserId
   * @return A modified copy or the {@code this} object
   */
  public final PersistedEnergyContractConditionTax withCreatedByUserId(String value) {
    String newValue = Objects.requireNonNull(value, "createdByUserId");
    if (this.createdByUserId.equals(newValue)) return this;
    return new PersistedEnergyContractConditionTax(
        this.name,
        this.price,
        this.taxReferencePeriod,
        this.energyContractConditionId,
        newValue,
        this.createdAt,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractConditionTax#createdAt() createdAt} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createdAt
   * @return A modified copy or the {@code this} object
   */
  public final PersistedEnergyContractConditionTax withCreatedAt(String value) {
    String newValue = Objects.requireNonNull(value, "createdAt");
    if (this.createdAt.equals(newValue)) return this;
    return new PersistedEnergyContractConditionTax(
        this.name,
        this.price,
        this.taxReferencePeriod,
        this.energyContractConditionId,
        this.createdByUserId,
        newValue,
        this.lastUpdatedAt,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link AbstractPersistedEnergyContractConditionTax#lastUpdatedAt() lastUpdatedAt} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value The value for lastUpdatedAt
   * @return A modified copy or {@code this} object
   */
  public final PersistedEnergyContractConditionTax withLastUpdatedAt(String value) {
    String newValue = Objects.requireNonNull(value, "lastUpdatedAt");
    if (Objects.equals(this.lastUpdatedAt, newValue)) return this;
    return new PersistedEnergyContractConditionTax(
        this.name,
        this.price,
        this.taxReferencePeriod,
        this.energyContractConditionId,
        this.createdByUserId,
        this.createdAt,
        newValue,
        this.id);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AbstractPersistedEnergyContractConditionTax#lastUpdatedAt() lastUpdatedAt} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for lastUpdatedAt
   * @return A modified copy or {@code this} object
   */
  public final PersistedEnergyContractConditionTax withLastUpdatedAt(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.lastUpdatedAt, value)) return this;
    return new PersistedEnergyContractConditionTax(
        this.name,
        this.price,
        this.taxReferencePeriod,
        this.energyContractConditionId,
        this.createdByUserId,
        this.createdAt,
        value,
        this.id);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractPersistedEnergyContractConditionTax#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy or the {@code this} object
   */
  public final PersistedEnergyContractConditionTax withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedEnergyContractConditionTax(
        this.name,
        this.price,
        this.taxReferencePeriod,
        this.energyContractConditionId,
        this.createdByUserId,
        this.createdAt,
        this.lastUpdatedAt,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedEnergyContractConditionTax} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedEnergyContractConditionTax
        && equalTo(0, (PersistedEnergyContractConditionTax) another);
  }

  private boolean equalTo(int synthetic, PersistedEnergyContractConditionTax another) {
    return name.equals(another.name)
        && price.equals(another.price)
        && taxReferencePeriod.equals(another.taxReferencePeriod)
        && energyContractConditionId.equals(another.energyContractConditionId)
        && createdByUserId.equals(another.createdByUserId)
        && createdAt.equals(another.createdAt)
        && Objects.equals(lastUpdatedAt, another.lastUpdatedAt)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code price}, {@code taxReferencePeriod}, {@code energyContractConditionId}, {@code createdByUserId}, {@code createdAt}, {@code lastUpdatedAt}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + price.hashCode();
    h += (h << 5) + taxReferencePeriod.hashCode();
    h += (h << 5) + energyContractConditionId.hashCode();
    h += (h << 5) + createdByUserId.hashCode();
    h += (h << 5) + createdAt.hashCode();
    h += (h << 5) + Objects.hashCode(lastUpdatedAt);
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedEnergyContractConditionTax} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("PersistedEnergyContractConditionTax{");
    builder.append("name=").append(name);
    builder.append(", ");
    builder.append("price=").append(price);
    builder.append(", ");
    builder.append("taxReferencePeriod=").append(taxReferencePeriod);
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

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedEnergyContractConditionTax", generator = "Immutables")
  static final class Json extends AbstractPersistedEnergyContractConditionTax {
    @Nullable String name;
    @Nullable Double price;
    @Nullable ETaxReferenceType taxReferencePeriod;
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
    @JsonProperty("taxReferencePeriod")
    public void setTaxReferencePeriod(ETaxReferenceType taxReferencePeriod) {
      this.taxReferencePeriod = taxReferencePeriod;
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
    public ETaxReferenceType taxReferencePeriod() { throw new UnsupportedOperationException(); }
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
  static PersistedEnergyContractConditionTax fromJson(Json json) {
    PersistedEnergyContractConditionTax.Builder builder = PersistedEnergyContractConditionTax.builder();
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.price != null) {
      builder.price(json.price);
    }
    if (json.taxReferencePeriod != null) {
      builder.taxReferencePeriod(json.taxReferencePeriod);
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

  /**
   * Creates an immutable copy of a {@link AbstractPersistedEnergyContractConditionTax} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedEnergyContractConditionTax instance
   */
  public static PersistedEnergyContractConditionTax copyOf(AbstractPersistedEnergyContractConditionTax instance) {
    if (instance instanceof PersistedEnergyContractConditionTax) {
      return (PersistedEnergyContractConditionTax) instance;
    }
    return PersistedEnergyContractConditionTax.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedEnergyContractConditionTax PersistedEnergyContractConditionTax}.
   * <pre>
   * PersistedEnergyContractConditionTax.builder()
   *    .name(String) // required {@link AbstractPersistedEnergyContractConditionTax#name() name}
   *    .price(Double) // required {@link AbstractPersistedEnergyContractConditionTax#price() price}
   *    .taxReferencePeriod(de.telranix.pasw.metadata.api.ETaxReferenceType) // required {@link AbstractPersistedEnergyContractConditionTax#taxReferencePeriod() taxReferencePeriod}
   *    .energyContractConditionId(String) // required {@link AbstractPersistedEnergyContractConditionTax#energyContractConditionId() energyContractConditionId}
   *    .createdByUserId(String) // required {@link AbstractPersistedEnergyContractConditionTax#createdByUserId() createdByUserId}
   *    .createdAt(String) // required {@link AbstractPersistedEnergyContractConditionTax#createdAt() createdAt}
   *    .lastUpdatedAt(String) // optional {@link AbstractPersistedEnergyContractConditionTax#lastUpdatedAt() lastUpdatedAt}
   *    .id(String) // optional {@link AbstractPersistedEnergyContractConditionTax#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedEnergyContractConditionTax builder
   */
  public static PersistedEnergyContractConditionTax.Builder builder() {
    return new PersistedEnergyContractConditionTax.Builder();
  }

  /**
   * Builds instances of type {@link PersistedEnergyContractConditionTax PersistedEnergyContractConditionTax}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedEnergyContractConditionTax", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_PRICE = 0x2L;
    private static final long INIT_BIT_TAX_REFERENCE_PERIOD = 0x4L;
    private static final long INIT_BIT_ENERGY_CONTRACT_CONDITION_ID = 0x8L;
    private static final long INIT_BIT_CREATED_BY_USER_ID = 0x10L;
    private static final long INIT_BIT_CREATED_AT = 0x20L;
    private long initBits = 0x3fL;

    private @Nullable String name;
    private @Nullable Double price;
    private @Nullable ETaxReferenceType taxReferencePeriod;
    private @Nullable String energyContractConditionId;
    private @Nullable String createdByUserId;
    private @Nullable String createdAt;
    private @Nullable String lastUpdatedAt;
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPersistedEnergyContractConditionTax} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(AbstractPersistedEnergyContractConditionTax instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity} instance.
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
     * Fill a builder with attribute values from the provided {@code IPersistedEnergyContractConditionTax} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IPersistedEnergyContractConditionTax instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof AbstractPersistedEnergyContractConditionTax) {
        AbstractPersistedEnergyContractConditionTax instance = (AbstractPersistedEnergyContractConditionTax) object;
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
      if (object instanceof IPersistedEnergyContractConditionTax) {
        IPersistedEnergyContractConditionTax instance = (IPersistedEnergyContractConditionTax) object;
        createdByUserId(instance.createdByUserId());
        createdAt(instance.createdAt());
        Optional<String> lastUpdatedAtOptional = instance.lastUpdatedAt();
        if (lastUpdatedAtOptional.isPresent()) {
          lastUpdatedAt(lastUpdatedAtOptional);
        }
        price(instance.price());
        taxReferencePeriod(instance.taxReferencePeriod());
        name(instance.name());
        energyContractConditionId(instance.energyContractConditionId());
      }
    }

    /**
     * Initializes the value for the {@link AbstractPersistedEnergyContractConditionTax#name() name} attribute.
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
     * Initializes the value for the {@link AbstractPersistedEnergyContractConditionTax#price() price} attribute.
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
     * Initializes the value for the {@link AbstractPersistedEnergyContractConditionTax#taxReferencePeriod() taxReferencePeriod} attribute.
     * @param taxReferencePeriod The value for taxReferencePeriod 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("taxReferencePeriod")
    @CanIgnoreReturnValue
    public final Builder taxReferencePeriod(ETaxReferenceType taxReferencePeriod) {
      this.taxReferencePeriod = Objects.requireNonNull(taxReferencePeriod, "taxReferencePeriod");
      initBits &= ~INIT_BIT_TAX_REFERENCE_PERIOD;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedEnergyContractConditionTax#energyContractConditionId() energyContractConditionId} attribute.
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
     * Initializes the value for the {@link AbstractPersistedEnergyContractConditionTax#createdByUserId() createdByUserId} attribute.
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
     * Initializes the value for the {@link AbstractPersistedEnergyContractConditionTax#createdAt() createdAt} attribute.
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
     * Initializes the optional value {@link AbstractPersistedEnergyContractConditionTax#lastUpdatedAt() lastUpdatedAt} to lastUpdatedAt.
     * @param lastUpdatedAt The value for lastUpdatedAt
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder lastUpdatedAt(String lastUpdatedAt) {
      this.lastUpdatedAt = Objects.requireNonNull(lastUpdatedAt, "lastUpdatedAt");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedEnergyContractConditionTax#lastUpdatedAt() lastUpdatedAt} to lastUpdatedAt.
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
     * Initializes the optional value {@link AbstractPersistedEnergyContractConditionTax#id() id} to id.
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
     * Builds a new {@link PersistedEnergyContractConditionTax PersistedEnergyContractConditionTax}.
     * @return An immutable instance of PersistedEnergyContractConditionTax
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedEnergyContractConditionTax build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedEnergyContractConditionTax(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_PRICE) != 0) attributes.add("price");
      if ((initBits & INIT_BIT_TAX_REFERENCE_PERIOD) != 0) attributes.add("taxReferencePeriod");
      if ((initBits & INIT_BIT_ENERGY_CONTRACT_CONDITION_ID) != 0) attributes.add("energyContractConditionId");
      if ((initBits & INIT_BIT_CREATED_BY_USER_ID) != 0) attributes.add("createdByUserId");
      if ((initBits & INIT_BIT_CREATED_AT) != 0) attributes.add("createdAt");
      return "Cannot build PersistedEnergyContractConditionTax, some of required attributes are not set " + attributes;
    }
  }
}
