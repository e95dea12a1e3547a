package de.telranix.pasw.graphql.service.energyContract.energyContractConditionTax;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.ETaxReferenceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(
    from = "ICreateEnergyContractConditionTaxInput",
    generator = "Immutables"
)
@CheckReturnValue
@Immutable
public final class CreateEnergyContractConditionTaxInput
    implements ICreateEnergyContractConditionTaxInput
{

  private final String energyContractConditionId;
  private final String name;
  private final Double price;
  private final ETaxReferenceType taxReferencePeriod;
  private final String createdByUserId;

  private CreateEnergyContractConditionTaxInput(
      String energyContractConditionId,
      String name,
      Double price,
      ETaxReferenceType taxReferencePeriod,
      String createdByUserId)
  {
    this.energyContractConditionId = energyContractConditionId;
    this.name = name;
    this.price = price;
    this.taxReferencePeriod = taxReferencePeriod;
    this.createdByUserId = createdByUserId;
  }

  /**
   * @return The value of the {@code energyContractConditionId} attribute
   */
  @Override
  public String energyContractConditionId()
  {
    return energyContractConditionId;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String name()
  {
    return name;
  }

  /**
   * @return The value of the {@code price} attribute
   */
  @Override
  public Double price()
  {
    return price;
  }

  /**
   * @return The value of the {@code taxReferencePeriod} attribute
   */
  @Override
  public ETaxReferenceType taxReferencePeriod()
  {
    return taxReferencePeriod;
  }

  /**
   * @return The value of the {@code createdByUserId} attribute
   */
  @Override
  public String createdByUserId()
  {
    return createdByUserId;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICreateEnergyContractConditionTaxInput#energyContractConditionId() energyContractConditionId} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value A new value for energyContractConditionId
   * @return A modified copy of the {@code this} object
   */
  public final CreateEnergyContractConditionTaxInput withEnergyContractConditionId(String value)
  {
    String newValue = Objects.requireNonNull(value, "energyContractConditionId");
    if (this.energyContractConditionId.equals(newValue)) return this;
    return new CreateEnergyContractConditionTaxInput(newValue, this.name, this.price, this.taxReferencePeriod, this.createdByUserId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICreateEnergyContractConditionTaxInput#name() name} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final CreateEnergyContractConditionTaxInput withName(String value)
  {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new CreateEnergyContractConditionTaxInput(
        this.energyContractConditionId,
        newValue,
        this.price,
        this.taxReferencePeriod,
        this.createdByUserId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICreateEnergyContractConditionTaxInput#price() price} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value A new value for price
   * @return A modified copy of the {@code this} object
   */
  public final CreateEnergyContractConditionTaxInput withPrice(Double value)
  {
    Double newValue = Objects.requireNonNull(value, "price");
    if (this.price.equals(newValue)) return this;
    return new CreateEnergyContractConditionTaxInput(
        this.energyContractConditionId,
        this.name,
        newValue,
        this.taxReferencePeriod,
        this.createdByUserId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICreateEnergyContractConditionTaxInput#taxReferencePeriod() taxReferencePeriod} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for taxReferencePeriod
   * @return A modified copy of the {@code this} object
   */
  public final CreateEnergyContractConditionTaxInput withTaxReferencePeriod(ETaxReferenceType value)
  {
    ETaxReferenceType newValue = Objects.requireNonNull(value, "taxReferencePeriod");
    if (this.taxReferencePeriod == newValue) return this;
    return new CreateEnergyContractConditionTaxInput(
        this.energyContractConditionId,
        this.name,
        this.price,
        newValue,
        this.createdByUserId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICreateEnergyContractConditionTaxInput#createdByUserId() createdByUserId} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value A new value for createdByUserId
   * @return A modified copy of the {@code this} object
   */
  public final CreateEnergyContractConditionTaxInput withCreatedByUserId(String value)
  {
    String newValue = Objects.requireNonNull(value, "createdByUserId");
    if (this.createdByUserId.equals(newValue)) return this;
    return new CreateEnergyContractConditionTaxInput(
        this.energyContractConditionId,
        this.name,
        this.price,
        this.taxReferencePeriod,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code CreateEnergyContractConditionTaxInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another)
  {
    if (this == another) return true;
    return another instanceof CreateEnergyContractConditionTaxInput
        && equalTo(0, (CreateEnergyContractConditionTaxInput) another);
  }

  private boolean equalTo(int synthetic, CreateEnergyContractConditionTaxInput another)
  {
    return energyContractConditionId.equals(another.energyContractConditionId)
        && name.equals(another.name)
        && price.equals(another.price)
        && taxReferencePeriod.equals(another.taxReferencePeriod)
        && createdByUserId.equals(another.createdByUserId);
  }

  /**
   * Computes a hash code from attributes: {@code energyContractConditionId}, {@code name}, {@code price}, {@code taxReferencePeriod}, {@code createdByUserId}.
   * @return hashCode value
   */
  @Override
  public int hashCode()
  {
    int h = 5381;
    h += (h << 5) + energyContractConditionId.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + price.hashCode();
    h += (h << 5) + taxReferencePeriod.hashCode();
    h += (h << 5) + createdByUserId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CreateEnergyContractConditionTaxInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString()
  {
    return "CreateEnergyContractConditionTaxInput{"
        + "energyContractConditionId=" + energyContractConditionId
        + ", name=" + name
        + ", price=" + price
        + ", taxReferencePeriod=" + taxReferencePeriod
        + ", createdByUserId=" + createdByUserId
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ICreateEnergyContractConditionTaxInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CreateEnergyContractConditionTaxInput instance
   */
  public static CreateEnergyContractConditionTaxInput copyOf(ICreateEnergyContractConditionTaxInput instance)
  {
    if (instance instanceof CreateEnergyContractConditionTaxInput)
    {
      return (CreateEnergyContractConditionTaxInput) instance;
    }
    return CreateEnergyContractConditionTaxInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CreateEnergyContractConditionTaxInput CreateEnergyContractConditionTaxInput}.
   * <pre>
   * CreateEnergyContractConditionTaxInput.builder()
   *    .energyContractConditionId(String) // required {@link ICreateEnergyContractConditionTaxInput#energyContractConditionId() energyContractConditionId}
   *    .name(String) // required {@link ICreateEnergyContractConditionTaxInput#name() name}
   *    .price(Double) // required {@link ICreateEnergyContractConditionTaxInput#price() price}
   *    .taxReferencePeriod(de.telranix.pasw.metadata.api.ETaxReferenceType) // required {@link ICreateEnergyContractConditionTaxInput#taxReferencePeriod() taxReferencePeriod}
   *    .createdByUserId(String) // required {@link ICreateEnergyContractConditionTaxInput#createdByUserId() createdByUserId}
   *    .build();
   * </pre>
   * @return A new CreateEnergyContractConditionTaxInput builder
   */
  public static Builder builder()
  {
    return new Builder();
  }

  /**
   * Builds instances of type {@link CreateEnergyContractConditionTaxInput CreateEnergyContractConditionTaxInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "ICreateEnergyContractConditionTaxInput",
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder
  {
    private static final long INIT_BIT_ENERGY_CONTRACT_CONDITION_ID = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private static final long INIT_BIT_PRICE = 0x4L;
    private static final long INIT_BIT_TAX_REFERENCE_PERIOD = 0x8L;
    private static final long INIT_BIT_CREATED_BY_USER_ID = 0x10L;
    private long initBits = 0x1fL;

    private @Nullable String energyContractConditionId;
    private @Nullable String name;
    private @Nullable Double price;
    private @Nullable ETaxReferenceType taxReferencePeriod;
    private @Nullable String createdByUserId;

    private Builder()
    {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ICreateEnergyContractConditionTaxInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(ICreateEnergyContractConditionTaxInput instance)
    {
      Objects.requireNonNull(instance, "instance");
      this.energyContractConditionId(instance.energyContractConditionId());
      this.name(instance.name());
      this.price(instance.price());
      this.taxReferencePeriod(instance.taxReferencePeriod());
      this.createdByUserId(instance.createdByUserId());
      return this;
    }

    /**
     * Initializes the value for the {@link ICreateEnergyContractConditionTaxInput#energyContractConditionId() energyContractConditionId} attribute.
     * 
     * @param energyContractConditionId The value for energyContractConditionId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder energyContractConditionId(String energyContractConditionId)
    {
      this.energyContractConditionId = Objects.requireNonNull(energyContractConditionId, "energyContractConditionId");
      initBits &= ~INIT_BIT_ENERGY_CONTRACT_CONDITION_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link ICreateEnergyContractConditionTaxInput#name() name} attribute.
     * 
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder name(String name)
    {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link ICreateEnergyContractConditionTaxInput#price() price} attribute.
     * 
     * @param price The value for price 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder price(Double price)
    {
      this.price = Objects.requireNonNull(price, "price");
      initBits &= ~INIT_BIT_PRICE;
      return this;
    }

    /**
     * Initializes the value for the {@link ICreateEnergyContractConditionTaxInput#taxReferencePeriod() taxReferencePeriod} attribute.
     * 
     * @param taxReferencePeriod The value for taxReferencePeriod 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder taxReferencePeriod(ETaxReferenceType taxReferencePeriod)
    {
      this.taxReferencePeriod = Objects.requireNonNull(taxReferencePeriod, "taxReferencePeriod");
      initBits &= ~INIT_BIT_TAX_REFERENCE_PERIOD;
      return this;
    }

    /**
     * Initializes the value for the {@link ICreateEnergyContractConditionTaxInput#createdByUserId() createdByUserId} attribute.
     * 
     * @param createdByUserId The value for createdByUserId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder createdByUserId(String createdByUserId)
    {
      this.createdByUserId = Objects.requireNonNull(createdByUserId, "createdByUserId");
      initBits &= ~INIT_BIT_CREATED_BY_USER_ID;
      return this;
    }

    /**
     * Builds a new {@link CreateEnergyContractConditionTaxInput CreateEnergyContractConditionTaxInput}.
     * @return An immutable instance of CreateEnergyContractConditionTaxInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public CreateEnergyContractConditionTaxInput build()
    {
      if (initBits != 0)
      {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new CreateEnergyContractConditionTaxInput(
          energyContractConditionId,
          name,
          price,
          taxReferencePeriod,
          createdByUserId);
    }

    private String formatRequiredAttributesMessage()
    {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ENERGY_CONTRACT_CONDITION_ID) != 0) attributes.add("energyContractConditionId");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_PRICE) != 0) attributes.add("price");
      if ((initBits & INIT_BIT_TAX_REFERENCE_PERIOD) != 0) attributes.add("taxReferencePeriod");
      if ((initBits & INIT_BIT_CREATED_BY_USER_ID) != 0) attributes.add("createdByUserId");
      return "Cannot build CreateEnergyContractConditionTaxInput, some of required attributes are not set " + attributes;
    }
  }
}
