package de.telranix.pasw.graphql.service.energyContract.energyContractConditionTariff;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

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

@ParametersAreNonnullByDefault
@Generated(
    from = "IUpdateEnergyContractConditionTariffInput",
    generator = "Immutables"
)
@CheckReturnValue
@Immutable
public final class UpdateEnergyContractConditionTariffInput
    implements IUpdateEnergyContractConditionTariffInput
{

  private final String id;
  private final @Nullable String name;
  private final @Nullable Double price;
  private final @Nullable String timePeriodId;

  private UpdateEnergyContractConditionTariffInput(
      String id,
      @Nullable String name,
      @Nullable Double price,
      @Nullable String timePeriodId)
  {
    this.id = id;
    this.name = name;
    this.price = price;
    this.timePeriodId = timePeriodId;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public String id()
  {
    return id;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public Optional<String> name()
  {
    return Optional.ofNullable(name);
  }

  /**
   * @return The value of the {@code price} attribute
   */
  @Override
  public Optional<Double> price()
  {
    return Optional.ofNullable(price);
  }

  /**
   * @return The value of the {@code timePeriodId} attribute
   */
  @Override
  public Optional<String> timePeriodId()
  {
    return Optional.ofNullable(timePeriodId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateEnergyContractConditionTariffInput#id() id} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final UpdateEnergyContractConditionTariffInput withId(String value)
  {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new UpdateEnergyContractConditionTariffInput(newValue, this.name, this.price, this.timePeriodId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateEnergyContractConditionTariffInput#name() name} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final UpdateEnergyContractConditionTariffInput withName(String value)
  {
    String newValue = Objects.requireNonNull(value, "name");
    if (Objects.equals(this.name, newValue)) return this;
    return new UpdateEnergyContractConditionTariffInput(this.id, newValue, this.price, this.timePeriodId);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateEnergyContractConditionTariffInput#name() name} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for name
   * @return A modified copy of {@code this} object
   */
  public final UpdateEnergyContractConditionTariffInput withName(Optional<String> optional)
  {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.name, value)) return this;
    return new UpdateEnergyContractConditionTariffInput(this.id, value, this.price, this.timePeriodId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateEnergyContractConditionTariffInput#price() price} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * 
   * @param value A new value for price
   * @return A modified copy of the {@code this} object
   */
  public final UpdateEnergyContractConditionTariffInput withPrice(double value)
  {
    @Nullable Double newValue = value;
    if (Objects.equals(this.price, newValue)) return this;
    return new UpdateEnergyContractConditionTariffInput(this.id, this.name, newValue, this.timePeriodId);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateEnergyContractConditionTariffInput#price() price} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for price
   * @return A modified copy of {@code this} object
   */
  public final UpdateEnergyContractConditionTariffInput withPrice(Optional<Double> optional)
  {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.price, value)) return this;
    return new UpdateEnergyContractConditionTariffInput(this.id, this.name, value, this.timePeriodId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateEnergyContractConditionTariffInput#timePeriodId() timePeriodId} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timePeriodId
   * @return A modified copy of the {@code this} object
   */
  public final UpdateEnergyContractConditionTariffInput withTimePeriodId(String value)
  {
    String newValue = Objects.requireNonNull(value, "timePeriodId");
    if (Objects.equals(this.timePeriodId, newValue)) return this;
    return new UpdateEnergyContractConditionTariffInput(this.id, this.name, this.price, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateEnergyContractConditionTariffInput#timePeriodId() timePeriodId} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for timePeriodId
   * @return A modified copy of {@code this} object
   */
  public final UpdateEnergyContractConditionTariffInput withTimePeriodId(Optional<String> optional)
  {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.timePeriodId, value)) return this;
    return new UpdateEnergyContractConditionTariffInput(this.id, this.name, this.price, value);
  }

  /**
   * This instance is equal to all instances of {@code UpdateEnergyContractConditionTariffInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another)
  {
    if (this == another) return true;
    return another instanceof UpdateEnergyContractConditionTariffInput
        && equalTo(0, (UpdateEnergyContractConditionTariffInput) another);
  }

  private boolean equalTo(int synthetic, UpdateEnergyContractConditionTariffInput another)
  {
    return id.equals(another.id)
        && Objects.equals(name, another.name)
        && Objects.equals(price, another.price)
        && Objects.equals(timePeriodId, another.timePeriodId);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code name}, {@code price}, {@code timePeriodId}.
   * @return hashCode value
   */
  @Override
  public int hashCode()
  {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + Objects.hashCode(name);
    h += (h << 5) + Objects.hashCode(price);
    h += (h << 5) + Objects.hashCode(timePeriodId);
    return h;
  }

  /**
   * Prints the immutable value {@code UpdateEnergyContractConditionTariffInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder("UpdateEnergyContractConditionTariffInput{");
    builder.append("id=").append(id);
    if (name != null)
    {
      builder.append(", ").append("name=").append(name);
    }
    if (price != null)
    {
      builder.append(", ").append("price=").append(price);
    }
    if (timePeriodId != null)
    {
      builder.append(", ").append("timePeriodId=").append(timePeriodId);
    }
    return builder.append("}").toString();
  }

  /**
   * Creates an immutable copy of a {@link IUpdateEnergyContractConditionTariffInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UpdateEnergyContractConditionTariffInput instance
   */
  public static UpdateEnergyContractConditionTariffInput copyOf(IUpdateEnergyContractConditionTariffInput instance)
  {
    if (instance instanceof UpdateEnergyContractConditionTariffInput)
    {
      return (UpdateEnergyContractConditionTariffInput) instance;
    }
    return UpdateEnergyContractConditionTariffInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link UpdateEnergyContractConditionTariffInput UpdateEnergyContractConditionTariffInput}.
   * <pre>
   * UpdateEnergyContractConditionTariffInput.builder()
   *    .id(String) // required {@link IUpdateEnergyContractConditionTariffInput#id() id}
   *    .name(String) // optional {@link IUpdateEnergyContractConditionTariffInput#name() name}
   *    .price(Double) // optional {@link IUpdateEnergyContractConditionTariffInput#price() price}
   *    .timePeriodId(String) // optional {@link IUpdateEnergyContractConditionTariffInput#timePeriodId() timePeriodId}
   *    .build();
   * </pre>
   * @return A new UpdateEnergyContractConditionTariffInput builder
   */
  public static Builder builder()
  {
    return new Builder();
  }

  /**
   * Builds instances of type {@link UpdateEnergyContractConditionTariffInput UpdateEnergyContractConditionTariffInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "IUpdateEnergyContractConditionTariffInput",
      generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder
  {
    private static final long INIT_BIT_ID = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String id;
    private @Nullable String name;
    private @Nullable Double price;
    private @Nullable String timePeriodId;

    private Builder()
    {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpdateEnergyContractConditionTariffInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IUpdateEnergyContractConditionTariffInput instance)
    {
      Objects.requireNonNull(instance, "instance");
      this.id(instance.id());
      Optional<String> nameOptional = instance.name();
      if (nameOptional.isPresent())
      {
        name(nameOptional);
      }
      Optional<Double> priceOptional = instance.price();
      if (priceOptional.isPresent())
      {
        price(priceOptional);
      }
      Optional<String> timePeriodIdOptional = instance.timePeriodId();
      if (timePeriodIdOptional.isPresent())
      {
        timePeriodId(timePeriodIdOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateEnergyContractConditionTariffInput#id() id} attribute.
     * 
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder id(String id)
    {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateEnergyContractConditionTariffInput#name() name} attribute.
     * 
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder name(String name)
    {
      this.name = Objects.requireNonNull(name, "name");
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionTariffInput#name() name} to name.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder name(Optional<String> name)
    {
      this.name = name.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateEnergyContractConditionTariffInput#price() price} attribute.
     * @param price The value for price 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder price(double price)
    {
      this.price = price;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionTariffInput#price() price} to price.
     * @param price The value for price
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder price(Optional<Double> price)
    {
      this.price = price.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateEnergyContractConditionTariffInput#timePeriodId() timePeriodId} attribute.
     * 
     * @param timePeriodId The value for timePeriodId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder timePeriodId(String timePeriodId)
    {
      this.timePeriodId = Objects.requireNonNull(timePeriodId, "timePeriodId");
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionTariffInput#timePeriodId() timePeriodId} to timePeriodId.
     * @param timePeriodId The value for timePeriodId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder timePeriodId(Optional<String> timePeriodId)
    {
      this.timePeriodId = timePeriodId.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link UpdateEnergyContractConditionTariffInput UpdateEnergyContractConditionTariffInput}.
     * @return An immutable instance of UpdateEnergyContractConditionTariffInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public UpdateEnergyContractConditionTariffInput build()
    {
      if (initBits != 0)
      {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new UpdateEnergyContractConditionTariffInput(id, name, price, timePeriodId);
    }

    private String formatRequiredAttributesMessage()
    {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      return "Cannot build UpdateEnergyContractConditionTariffInput, some of required attributes are not set " + attributes;
    }
  }
}
