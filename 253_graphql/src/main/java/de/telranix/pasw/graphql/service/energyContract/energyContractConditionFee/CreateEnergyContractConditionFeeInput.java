package de.telranix.pasw.graphql.service.energyContract.energyContractConditionFee;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.EReferencePeriod;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(
  from = "ICreateEnergyContractConditionFeeInput",
  generator = "Immutables"
)
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class CreateEnergyContractConditionFeeInput
    implements ICreateEnergyContractConditionFeeInput {
  private final String energyContractConditionId;
  private final String name;
  private final Double price;
  private final EReferencePeriod referencePeriod;
  private final String createdByUserId;

  private CreateEnergyContractConditionFeeInput(
      String energyContractConditionId,
      String name,
      Double price,
      EReferencePeriod referencePeriod,
      String createdByUserId) {
    this.energyContractConditionId = energyContractConditionId;
    this.name = name;
    this.price = price;
    this.referencePeriod = referencePeriod;
    this.createdByUserId = createdByUserId;
  }

  /**
   * @return The value of the {@code energyContractConditionId} attribute
   */
  @Override
  public String energyContractConditionId() {
    return energyContractConditionId;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String name() {
    return name;
  }

  /**
   * @return The value of the {@code price} attribute
   */
  @Override
  public Double price() {
    return price;
  }

  /**
   * @return The value of the {@code referencePeriod} attribute
   */
  @Override
  public EReferencePeriod referencePeriod() {
    return referencePeriod;
  }

  /**
   * @return The value of the {@code createdByUserId} attribute
   */
  @Override
  public String createdByUserId() {
    return createdByUserId;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICreateEnergyContractConditionFeeInput#energyContractConditionId() energyContractConditionId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for energyContractConditionId
   * @return A modified copy of the {@code this} object
   */
  public final CreateEnergyContractConditionFeeInput withEnergyContractConditionId(String value) {
    String newValue = Objects.requireNonNull(value, "energyContractConditionId");
    if (this.energyContractConditionId.equals(newValue)) return this;
    return new CreateEnergyContractConditionFeeInput(
        newValue,
        this.name,
        this.price,
        this.referencePeriod,
        this.createdByUserId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICreateEnergyContractConditionFeeInput#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final CreateEnergyContractConditionFeeInput withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new CreateEnergyContractConditionFeeInput(
        this.energyContractConditionId,
        newValue,
        this.price,
        this.referencePeriod,
        this.createdByUserId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICreateEnergyContractConditionFeeInput#price() price} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for price
   * @return A modified copy of the {@code this} object
   */
  public final CreateEnergyContractConditionFeeInput withPrice(Double value) {
    Double newValue = Objects.requireNonNull(value, "price");
    if (this.price.equals(newValue)) return this;
    return new CreateEnergyContractConditionFeeInput(
        this.energyContractConditionId,
        this.name,
        newValue,
        this.referencePeriod,
        this.createdByUserId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICreateEnergyContractConditionFeeInput#referencePeriod() referencePeriod} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for referencePeriod
   * @return A modified copy of the {@code this} object
   */
  public final CreateEnergyContractConditionFeeInput withReferencePeriod(EReferencePeriod value) {
    EReferencePeriod newValue = Objects.requireNonNull(value, "referencePeriod");
    if (this.referencePeriod == newValue) return this;
    return new CreateEnergyContractConditionFeeInput(
        this.energyContractConditionId,
        this.name,
        this.price,
        newValue,
        this.createdByUserId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICreateEnergyContractConditionFeeInput#createdByUserId() createdByUserId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for createdByUserId
   * @return A modified copy of the {@code this} object
   */
  public final CreateEnergyContractConditionFeeInput withCreatedByUserId(String value) {
    String newValue = Objects.requireNonNull(value, "createdByUserId");
    if (this.createdByUserId.equals(newValue)) return this;
    return new CreateEnergyContractConditionFeeInput(
        this.energyContractConditionId,
        this.name,
        this.price,
        this.referencePeriod,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code CreateEnergyContractConditionFeeInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CreateEnergyContractConditionFeeInput
        && equalTo(0, (CreateEnergyContractConditionFeeInput) another);
  }

  private boolean equalTo(int synthetic, CreateEnergyContractConditionFeeInput another) {
    return energyContractConditionId.equals(another.energyContractConditionId)
        && name.equals(another.name)
        && price.equals(another.price)
        && referencePeriod.equals(another.referencePeriod)
        && createdByUserId.equals(another.createdByUserId);
  }

  /**
   * Computes a hash code from attributes: {@code energyContractConditionId}, {@code name}, {@code price}, {@code referencePeriod}, {@code createdByUserId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + energyContractConditionId.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + price.hashCode();
    h += (h << 5) + referencePeriod.hashCode();
    h += (h << 5) + createdByUserId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CreateEnergyContractConditionFeeInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CreateEnergyContractConditionFeeInput{"
        + "energyContractConditionId=" + energyContractConditionId
        + ", name=" + name
        + ", price=" + price
        + ", referencePeriod=" + referencePeriod
        + ", createdByUserId=" + createdByUserId
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ICreateEnergyContractConditionFeeInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CreateEnergyContractConditionFeeInput instance
   */
  public static CreateEnergyContractConditionFeeInput copyOf(ICreateEnergyContractConditionFeeInput instance) {
    if (instance instanceof CreateEnergyContractConditionFeeInput) {
      return (CreateEnergyContractConditionFeeInput) instance;
    }
    return CreateEnergyContractConditionFeeInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CreateEnergyContractConditionFeeInput CreateEnergyContractConditionFeeInput}.
   * <pre>
   * CreateEnergyContractConditionFeeInput.builder()
   *    .energyContractConditionId(String) // required {@link ICreateEnergyContractConditionFeeInput#energyContractConditionId() energyContractConditionId}
   *    .name(String) // required {@link ICreateEnergyContractConditionFeeInput#name() name}
   *    .price(Double) // required {@link ICreateEnergyContractConditionFeeInput#price() price}
   *    .referencePeriod(de.telranix.pasw.metadata.api.EReferencePeriod) // required {@link ICreateEnergyContractConditionFeeInput#referencePeriod() referencePeriod}
   *    .createdByUserId(String) // required {@link ICreateEnergyContractConditionFeeInput#createdByUserId() createdByUserId}
   *    .build();
   * </pre>
   * @return A new CreateEnergyContractConditionFeeInput builder
   */
  public static CreateEnergyContractConditionFeeInput.Builder builder() {
    return new CreateEnergyContractConditionFeeInput.Builder();
  }

  /**
   * Builds instances of type {@link CreateEnergyContractConditionFeeInput CreateEnergyContractConditionFeeInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
    from = "ICreateEnergyContractConditionFeeInput",
    generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ENERGY_CONTRACT_CONDITION_ID = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private static final long INIT_BIT_PRICE = 0x4L;
    private static final long INIT_BIT_REFERENCE_PERIOD = 0x8L;
    private static final long INIT_BIT_CREATED_BY_USER_ID = 0x10L;
    private long initBits = 0x1f;

    private @Nullable String energyContractConditionId;
    private @Nullable String name;
    private @Nullable Double price;
    private @Nullable EReferencePeriod referencePeriod;
    private @Nullable String createdByUserId;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ICreateEnergyContractConditionFeeInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ICreateEnergyContractConditionFeeInput instance) {
      Objects.requireNonNull(instance, "instance");
      energyContractConditionId(instance.energyContractConditionId());
      name(instance.name());
      price(instance.price());
      referencePeriod(instance.referencePeriod());
      createdByUserId(instance.createdByUserId());
      return this;
    }

    /**
     * Initializes the value for the {@link ICreateEnergyContractConditionFeeInput#energyContractConditionId() energyContractConditionId} attribute.
     * @param energyContractConditionId The value for energyContractConditionId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder energyContractConditionId(String energyContractConditionId) {
      this.energyContractConditionId = Objects.requireNonNull(energyContractConditionId, "energyContractConditionId");
      initBits &= ~INIT_BIT_ENERGY_CONTRACT_CONDITION_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link ICreateEnergyContractConditionFeeInput#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link ICreateEnergyContractConditionFeeInput#price() price} attribute.
     * @param price The value for price 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder price(Double price) {
      this.price = Objects.requireNonNull(price, "price");
      initBits &= ~INIT_BIT_PRICE;
      return this;
    }

    /**
     * Initializes the value for the {@link ICreateEnergyContractConditionFeeInput#referencePeriod() referencePeriod} attribute.
     * @param referencePeriod The value for referencePeriod 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder referencePeriod(EReferencePeriod referencePeriod) {
      this.referencePeriod = Objects.requireNonNull(referencePeriod, "referencePeriod");
      initBits &= ~INIT_BIT_REFERENCE_PERIOD;
      return this;
    }

    /**
     * Initializes the value for the {@link ICreateEnergyContractConditionFeeInput#createdByUserId() createdByUserId} attribute.
     * @param createdByUserId The value for createdByUserId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder createdByUserId(String createdByUserId) {
      this.createdByUserId = Objects.requireNonNull(createdByUserId, "createdByUserId");
      initBits &= ~INIT_BIT_CREATED_BY_USER_ID;
      return this;
    }

    /**
     * Builds a new {@link CreateEnergyContractConditionFeeInput CreateEnergyContractConditionFeeInput}.
     * @return An immutable instance of CreateEnergyContractConditionFeeInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public CreateEnergyContractConditionFeeInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new CreateEnergyContractConditionFeeInput(
          energyContractConditionId,
          name,
          price,
          referencePeriod,
          createdByUserId);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ENERGY_CONTRACT_CONDITION_ID) != 0) attributes.add("energyContractConditionId");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_PRICE) != 0) attributes.add("price");
      if ((initBits & INIT_BIT_REFERENCE_PERIOD) != 0) attributes.add("referencePeriod");
      if ((initBits & INIT_BIT_CREATED_BY_USER_ID) != 0) attributes.add("createdByUserId");
      return "Cannot build CreateEnergyContractConditionFeeInput, some of required attributes are not set " + attributes;
    }
  }
}
