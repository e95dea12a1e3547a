package de.telranix.pasw.graphql.service.energyContract.energyContractConditionFee;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.metadata.api.EReferencePeriod;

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

@Generated(
  from = "IUpdateEnergyContractConditionFeeInput",
  generator = "Immutables"
)
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class UpdateEnergyContractConditionFeeInput
    implements IUpdateEnergyContractConditionFeeInput {
  private final String id;
  private final @Nullable String name;
  private final @Nullable Double price;
  private final @Nullable EReferencePeriod referencePeriod;

  private UpdateEnergyContractConditionFeeInput(
      String id,
      @Nullable String name,
      @Nullable Double price,
      @Nullable EReferencePeriod referencePeriod) {
    this.id = id;
    this.name = name;
    this.price = price;
    this.referencePeriod = referencePeriod;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public String id() {
    return id;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public Optional<String> name() {
    return Optional.ofNullable(name);
  }

  /**
   * @return The value of the {@code price} attribute
   */
  @Override
  public Optional<Double> price() {
    return Optional.ofNullable(price);
  }

  /**
   * @return The value of the {@code referencePeriod} attribute
   */
  @Override
  public Optional<EReferencePeriod> referencePeriod() {
    return Optional.ofNullable(referencePeriod);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUpdateEnergyContractConditionFeeInput#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final UpdateEnergyContractConditionFeeInput withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new UpdateEnergyContractConditionFeeInput(
        newValue,
        this.name,
        this.price,
        this.referencePeriod);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IUpdateEnergyContractConditionFeeInput#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value The value for name
   * @return A modified copy of {@code this} object
   */
  public final UpdateEnergyContractConditionFeeInput withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (Objects.equals(this.name, newValue)) return this;
    return new UpdateEnergyContractConditionFeeInput(this.id, newValue, this.price, this.referencePeriod);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateEnergyContractConditionFeeInput#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for name
   * @return A modified copy of {@code this} object
   */
  public final UpdateEnergyContractConditionFeeInput withName(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.name, value)) return this;
    return new UpdateEnergyContractConditionFeeInput(this.id, value, this.price, this.referencePeriod);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IUpdateEnergyContractConditionFeeInput#price() price} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value The value for price
   * @return A modified copy of {@code this} object
   */
  public final UpdateEnergyContractConditionFeeInput withPrice(double value) {
    @Nullable Double newValue = value;
    if (Objects.equals(this.price, newValue)) return this;
    return new UpdateEnergyContractConditionFeeInput(this.id, this.name, newValue, this.referencePeriod);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateEnergyContractConditionFeeInput#price() price} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for price
   * @return A modified copy of {@code this} object
   */
  public final UpdateEnergyContractConditionFeeInput withPrice(Optional<Double> optional) {
    @Nullable Double value = optional.orElse(null);
    if (Objects.equals(this.price, value)) return this;
    return new UpdateEnergyContractConditionFeeInput(this.id, this.name, value, this.referencePeriod);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IUpdateEnergyContractConditionFeeInput#referencePeriod() referencePeriod} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value The value for referencePeriod
   * @return A modified copy of {@code this} object
   */
  public final UpdateEnergyContractConditionFeeInput withReferencePeriod(EReferencePeriod value) {
    EReferencePeriod newValue = Objects.requireNonNull(value, "referencePeriod");
    if (this.referencePeriod == newValue) return this;
    return new UpdateEnergyContractConditionFeeInput(
        this.id,
        this.name,
        this.price, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IUpdateEnergyContractConditionFeeInput#referencePeriod() referencePeriod} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for referencePeriod
   * @return A modified copy of {@code this} object
   */
  public final UpdateEnergyContractConditionFeeInput withReferencePeriod(Optional<? extends EReferencePeriod> optional) {
    @Nullable EReferencePeriod value = optional.orElse(null);
    if (this.referencePeriod == value) return this;
    return new UpdateEnergyContractConditionFeeInput(this.id, this.name, this.price, value);
  }

  /**
   * This instance is equal to all instances of {@code UpdateEnergyContractConditionFeeInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UpdateEnergyContractConditionFeeInput
        && equalTo(0, (UpdateEnergyContractConditionFeeInput) another);
  }

  private boolean equalTo(int synthetic, UpdateEnergyContractConditionFeeInput another) {
    return id.equals(another.id)
        && Objects.equals(name, another.name)
        && Objects.equals(price, another.price)
        && Objects.equals(referencePeriod, another.referencePeriod);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code name}, {@code price}, {@code referencePeriod}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + Objects.hashCode(name);
    h += (h << 5) + Objects.hashCode(price);
    h += (h << 5) + Objects.hashCode(referencePeriod);
    return h;
  }

  /**
   * Prints the immutable value {@code UpdateEnergyContractConditionFeeInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("UpdateEnergyContractConditionFeeInput{");
    builder.append("id=").append(id);
    if (name != null) {
      builder.append(", ");
      builder.append("name=").append(name);
    }
    if (price != null) {
      builder.append(", ");
      builder.append("price=").append(price);
    }
    if (referencePeriod != null) {
      builder.append(", ");
      builder.append("referencePeriod=").append(referencePeriod);
    }
    return builder.append("}").toString();
  }

  /**
   * Creates an immutable copy of a {@link IUpdateEnergyContractConditionFeeInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UpdateEnergyContractConditionFeeInput instance
   */
  public static UpdateEnergyContractConditionFeeInput copyOf(IUpdateEnergyContractConditionFeeInput instance) {
    if (instance instanceof UpdateEnergyContractConditionFeeInput) {
      return (UpdateEnergyContractConditionFeeInput) instance;
    }
    return UpdateEnergyContractConditionFeeInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link UpdateEnergyContractConditionFeeInput UpdateEnergyContractConditionFeeInput}.
   * <pre>
   * UpdateEnergyContractConditionFeeInput.builder()
   *    .id(String) // required {@link IUpdateEnergyContractConditionFeeInput#id() id}
   *    .name(String) // optional {@link IUpdateEnergyContractConditionFeeInput#name() name}
   *    .price(Double) // optional {@link IUpdateEnergyContractConditionFeeInput#price() price}
   *    .referencePeriod(de.telranix.pasw.metadata.api.EReferencePeriod) // optional {@link IUpdateEnergyContractConditionFeeInput#referencePeriod() referencePeriod}
   *    .build();
   * </pre>
   * @return A new UpdateEnergyContractConditionFeeInput builder
   */
  public static UpdateEnergyContractConditionFeeInput.Builder builder() {
    return new UpdateEnergyContractConditionFeeInput.Builder();
  }

  /**
   * Builds instances of type {@link UpdateEnergyContractConditionFeeInput UpdateEnergyContractConditionFeeInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
    from = "IUpdateEnergyContractConditionFeeInput",
    generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String id;
    private @Nullable String name;
    private @Nullable Double price;
    private @Nullable EReferencePeriod referencePeriod;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpdateEnergyContractConditionFeeInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IUpdateEnergyContractConditionFeeInput instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      Optional<String> nameOptional = instance.name();
      if (nameOptional.isPresent()) {
        name(nameOptional);
      }
      Optional<Double> priceOptional = instance.price();
      if (priceOptional.isPresent()) {
        price(priceOptional);
      }
      Optional<EReferencePeriod> referencePeriodOptional = instance.referencePeriod();
      if (referencePeriodOptional.isPresent()) {
        referencePeriod(referencePeriodOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateEnergyContractConditionFeeInput#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionFeeInput#name() name} to name.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionFeeInput#name() name} to name.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(Optional<String> name) {
      this.name = name.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionFeeInput#price() price} to price.
     * @param price The value for price
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder price(double price) {
      this.price = price;
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionFeeInput#price() price} to price.
     * @param price The value for price
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder price(Optional<Double> price) {
      this.price = price.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionFeeInput#referencePeriod() referencePeriod} to referencePeriod.
     * @param referencePeriod The value for referencePeriod
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder referencePeriod(EReferencePeriod referencePeriod) {
      this.referencePeriod = Objects.requireNonNull(referencePeriod, "referencePeriod");
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractConditionFeeInput#referencePeriod() referencePeriod} to referencePeriod.
     * @param referencePeriod The value for referencePeriod
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder referencePeriod(Optional<? extends EReferencePeriod> referencePeriod) {
      this.referencePeriod = referencePeriod.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link UpdateEnergyContractConditionFeeInput UpdateEnergyContractConditionFeeInput}.
     * @return An immutable instance of UpdateEnergyContractConditionFeeInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public UpdateEnergyContractConditionFeeInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new UpdateEnergyContractConditionFeeInput(
          id,
          name,
          price,
          referencePeriod);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      return "Cannot build UpdateEnergyContractConditionFeeInput, some of required attributes are not set " + attributes;
    }
  }
}
