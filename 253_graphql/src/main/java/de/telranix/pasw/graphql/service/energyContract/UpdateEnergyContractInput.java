package de.telranix.pasw.graphql.service.energyContract;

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

/**
 * <p>
 *  Data transfer object for updating an (&#64;link IPersistedEnergyContract). </p><p>
 *  Object should be correct by construction.
 *  One can build an object like this:
 * <pre>
 * UpdateEnergyContractInput.builder() //
 *   .id(String) // required {@link IUpdateEnergyContractInput#id() id}
 *   .name(String) // optional {@link IUpdateEnergyContractInput#name() name}
 *   .currency(String) // optional {@link IUpdateEnergyContractInput#currency() currency}
 *   .color(String) // optional {@link IUpdateEnergyContractInput#color() color}
 *   .build() //
 * </pre>
 * </p>
 * <p>
 * The instances are constructed via builders.
 * <p>
 */
@SuppressWarnings("all")
@ParametersAreNonnullByDefault 
@Generated(from = "IUpdateEnergyContractInput", generator = "Immutables") 
@Immutable
@CheckReturnValue
public final class UpdateEnergyContractInput implements IUpdateEnergyContractInput {
  private final String id;
  private final @Nullable String name;
  private final @Nullable String currency;
  private final @Nullable String color;

  private UpdateEnergyContractInput(
      String id,
      @Nullable String name,
      @Nullable String currency,
      @Nullable String color) {
    this.id = id;
    this.name = name;
    this.currency = currency;
    this.color = color;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public Optional<String> name() {
    return Optional.ofNullable(name);
  }

  @Override
  public Optional<String> currency() {
    return Optional.ofNullable(currency);
  }

  @Override
  public Optional<String> color() {
    return Optional.ofNullable(color);
  }

  /**
   * Copy the current immutable object with a value for the {@link IUpdateEnergyContractInput#id() id} inital attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final UpdateEnergyContractInput withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new UpdateEnergyContractInput(newValue, this.name, this.currency, this.color);
  }

  /**
   * Copy the current immutable object with a value for {@link IUpdateEnergyContractInput#name() name}, returns {@code this} if the value is unchanged.
   * @param value The value to set
   * @return A modified copy of {@code this} object
   */
  public final UpdateEnergyContractInput withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (Objects.equals(this.name, newValue)) return this;
    return new UpdateEnergyContractInput(this.id, newValue, this.currency, this.color);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateEnergyContractInput#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for name
   * @return A modified copy of {@code this} object
   */
  public final UpdateEnergyContractInput withName(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.name, value)) return this;
    return new UpdateEnergyContractInput(this.id, value, this.currency, this.color);
  }

  /**
   * Copy the current immutable object with a value for {@link IUpdateEnergyContractInput#currency() currency}, returns {@code this} if the value is unchanged.
   * @param value The value to set
   * @return A modified copy of {@code this} object
   */
  public final UpdateEnergyContractInput withCurrency(String value) {
    String newValue = Objects.requireNonNull(value, "currency");
    if (Objects.equals(this.currency, newValue)) return this;
    return new UpdateEnergyContractInput(this.id, this.name, newValue, this.color);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateEnergyContractInput#currency() currency} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for currency
   * @return A modified copy of {@code this} object
   */
  public final UpdateEnergyContractInput withCurrency(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.currency, value)) return this;
    return new UpdateEnergyContractInput(this.id, this.name, value, this.color);
  }

  /**
   * Copy the current immutable object with a value for {@link IUpdateEnergyContractInput#color() color}, returns {@code this} if the value is unchanged.
   * @param value The value to set
   * @return A modified copy of {@code this} object
   */
  public final UpdateEnergyContractInput withColor(String value) {
    String newValue = Objects.requireNonNull(value, "color");
    if (Objects.equals(this.color, newValue)) return this;
    return new UpdateEnergyContractInput(this.id, this.name, this.currency, newValue);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IUpdateEnergyContractInput#color() color} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for color
   * @return A modified copy of {@code this} object
   */
  public final UpdateEnergyContractInput withColor(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.color, value)) return this;
    return new UpdateEnergyContractInput(this.id, this.name, this.currency, value);
  }

  /**
   * This instance is equal to all instances of {@code UpdateEnergyContractInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UpdateEnergyContractInput
        && equalTo(0, (UpdateEnergyContractInput) another);
  }

  private boolean equalTo(int synthetic, UpdateEnergyContractInput another) {
    return id.equals(another.id)
        && Objects.equals(name, another.name)
        && Objects.equals(currency, another.currency)
        && Objects.equals(color, another.color);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code name}, {@code currency}, {@code color}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + Objects.hashCode(name);
    h += (h << 5) + Objects.hashCode(currency);
    h += (h << 5) + Objects.hashCode(color);
    return h;
  }

  /**
   * Prints the immutable value {@code UpdateEnergyContractInput} with attribute values.
   * Note: If your instances contain sensitive attribute values (like password or its checksum),
   * It may be a security concern in your application.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("UpdateEnergyContractInput{");
    builder.append("id=").append(id);
    if (name != null) {
      builder.append(", ");
      builder.append("name=").append(name);
    }
    if (currency != null) {
      builder.append(", ");
      builder.append("currency=").append(currency);
    }
    if (color != null) {
      builder.append(", ");
      builder.append("color=").append(color);
    }
    return builder.append("}").toString();
  }

  /**
   * Creates an immutable copy of a {@link IUpdateEnergyContractInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UpdateEnergyContractInput instance
   */
  public static UpdateEnergyContractInput copyOf(IUpdateEnergyContractInput instance) {
    if (instance instanceof UpdateEnergyContractInput) {
      return (UpdateEnergyContractInput) instance;
    }
    return UpdateEnergyContractInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link UpdateEnergyContractInput UpdateEnergyContractInput}.
   * <pre>
   * UpdateEnergyContractInput.builder() //
   *    .id(String) // required {@link IUpdateEnergyContractInput#id() id}
   *    .name(String) // optional {@link IUpdateEnergyContractInput#name() name}
   *    .currency(String) // optional {@link IUpdateEnergyContractInput#currency() currency}
   *    .color(String) // optional {@link IUpdateEnergyContractInput#color() color}
   *    .build() //
   * </pre>
   * @return A new UpdateEnergyContractInput builder
   */
  public static UpdateEnergyContractInput.Builder builder() {
    return new UpdateEnergyContractInput.Builder();
  }

  /**
   * Builds instances of type {@link UpdateEnergyContractInput UpdateEnergyContractInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IUpdateEnergyContractInput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String id;
    private @Nullable String name;
    private @Nullable String currency;
    private @Nullable String color;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUpdateEnergyContractInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IUpdateEnergyContractInput instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      Optional<String> nameOptional = instance.name();
      if (nameOptional.isPresent()) {
        name(nameOptional);
      }
      Optional<String> currencyOptional = instance.currency();
      if (currencyOptional.isPresent()) {
        currency(currencyOptional);
      }
      Optional<String> colorOptional = instance.color();
      if (colorOptional.isPresent()) {
        color(colorOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IUpdateEnergyContractInput#id() id} attribute.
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
     * Initializes the optional value {@link IUpdateEnergyContractInput#name() name} to name.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractInput#name() name} to name.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(Optional<String> name) {
      this.name = name.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractInput#currency() currency} to currency.
     * @param currency The value for currency
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder currency(String currency) {
      this.currency = Objects.requireNonNull(currency, "currency");
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractInput#currency() currency} to currency.
     * @param currency The value for currency
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder currency(Optional<String> currency) {
      this.currency = currency.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractInput#color() color} to color.
     * @param color The value for color
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder color(String color) {
      this.color = Objects.requireNonNull(color, "color");
      return this;
    }

    /**
     * Initializes the optional value {@link IUpdateEnergyContractInput#color() color} to color.
     * @param color The value for color
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder color(Optional<String> color) {
      this.color = color.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link UpdateEnergyContractInput UpdateEnergyContractInput}.
     * @return An immutable instance of UpdateEnergyContractInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public UpdateEnergyContractInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new UpdateEnergyContractInput(id, name, currency, color);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      return "Cannot build UpdateEnergyContractInput, some of required attributes are not set " + attributes;
    }
  }
}
