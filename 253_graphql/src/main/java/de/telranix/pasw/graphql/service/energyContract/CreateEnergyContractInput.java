package de.telranix.pasw.graphql.service.energyContract;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@Generated(from = "ICreateEnergyContractInput", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class CreateEnergyContractInput implements ICreateEnergyContractInput {
  private final String name;
  private final String currency;
  private final String color;
  private final String mediumId;
  private final String createdByUserId;

  private CreateEnergyContractInput(
      String name,
      String currency,
      String color,
      String mediumId,
      String createdByUserId) {
    this.name = name;
    this.currency = currency;
    this.color = color;
    this.mediumId = mediumId;
    this.createdByUserId = createdByUserId;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String currency() {
    return currency;
  }

  @Override
  public String color() {
    return color;
  }

  @Override
  public String mediumId() {
    return mediumId;
  }

  @Override
  public String createdByUserId() {
    return createdByUserId;
  }

  public final CreateEnergyContractInput withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new CreateEnergyContractInput(newValue, this.currency, this.color, this.mediumId, this.createdByUserId);
  }

  public final CreateEnergyContractInput withCurrency(String value) {
    String newValue = Objects.requireNonNull(value, "currency");
    if (this.currency.equals(newValue)) return this;
    return new CreateEnergyContractInput(this.name, newValue, this.color, this.mediumId, this.createdByUserId);
  }

  public final CreateEnergyContractInput withColor(String value) {
    String newValue = Objects.requireNonNull(value, "color");
    if (this.color.equals(newValue)) return this;
    return new CreateEnergyContractInput(this.name, this.currency, newValue, this.mediumId, this.createdByUserId);
  }

  public final CreateEnergyContractInput withMediumId(String value) {
    String newValue = Objects.requireNonNull(value, "mediumId");
    if (this.mediumId.equals(newValue)) return this;
    return new CreateEnergyContractInput(this.name, this.currency, this.color, newValue, this.createdByUserId);
  }

  public final CreateEnergyContractInput withCreatedByUserId(String value) {
    String newValue = Objects.requireNonNull(value, "createdByUserId");
    if (this.createdByUserId.equals(newValue)) return this;
    return new CreateEnergyContractInput(this.name, this.currency, this.color, this.mediumId, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CreateEnergyContractInput
        && equalTo(0, (CreateEnergyContractInput) another);
  }

  private boolean equalTo(int synthetic, CreateEnergyContractInput another) {
    return name.equals(another.name)
        && currency.equals(another.currency)
        && color.equals(another.color)
        && mediumId.equals(another.mediumId)
        && createdByUserId.equals(another.createdByUserId);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code currency}, {@code color}, {@code mediumId}, {@code createdByUserId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + currency.hashCode();
    h += (h << 5) + color.hashCode();
    h += (h << 5) + mediumId.hashCode();
    h += (h << 5) + createdByUserId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CreateEnergyContractInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CreateEnergyContractInput{"
        + "name=" + name
        + ", currency=" + currency
        + ", color=" + color
        + ", mediumId=" + mediumId
        + ", createdByUserId=" + createdByUserId
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ICreateEnergyContractInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CreateEnergyContractInput instance
   */
  public static CreateEnergyContractInput copyOf(ICreateEnergyContractInput instance) {
    if (instance instanceof CreateEnergyContractInput) {
      return (CreateEnergyContractInput) instance;
    }
    return CreateEnergyContractInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CreateEnergyContractInput CreateEnergyContractInput}.
   * <pre>
   * CreateEnergyContractInput.builder()
   *    .name(String) // required {@link ICreateEnergyContractInput#name() name}
   *    .currency(String) // required {@link ICreateEnergyContractInput#currency() currency}
   *    .color(String) // required {@link ICreateEnergyContractInput#color() color}
   *    .mediumId(String) // required {@link ICreateEnergyContractInput#mediumId() mediumId}
   *    .createdByUserId(String) // required {@link ICreateEnergyContractInput#createdByUserId() createdByUserId}
   *    .build();
   * </pre>
   * @return A new CreateEnergyContractInput builder
   */
  public static CreateEnergyContractInput.Builder builder() {
    return new CreateEnergyContractInput.Builder();
  }

  /**
   * Builds instances of type {@link CreateEnergyContractInput CreateEnergyContractInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ICreateEnergyContractInput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_CURRENCY = 0x2L;
    private static final long INIT_BIT_COLOR = 0x4L;
    private static final long INIT_BIT_MEDIUM_ID = 0x8L;
    private static final long INIT_BIT_CREATED_BY_USER_ID = 0x10L;
    private long initBits = 0x1fL;

    private @Nullable String name;
    private @Nullable String currency;
    private @Nullable String color;
    private @Nullable String mediumId;
    private @Nullable String createdByUserId;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ICreateEnergyContractInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ICreateEnergyContractInput instance) {
      Objects.requireNonNull(instance, "instance");
      name(instance.name());
      currency(instance.currency());
      color(instance.color());
      mediumId(instance.mediumId());
      createdByUserId(instance.createdByUserId());
      return this;
    }

    /**
     * Initializes the value for the {@link ICreateEnergyContractInput#name() name} attribute.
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
     * Initializes the value for the {@link ICreateEnergyContractInput#currency() currency} attribute.
     * @param currency The value for currency 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder currency(String currency) {
      this.currency = Objects.requireNonNull(currency, "currency");
      initBits &= ~INIT_BIT_CURRENCY;
      return this;
    }

    /**
     * Initializes the value for the {@link ICreateEnergyContractInput#color() color} attribute.
     * @param color The value for color 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder color(String color) {
      this.color = Objects.requireNonNull(color, "color");
      initBits &= ~INIT_BIT_COLOR;
      return this;
    }

    /**
     * Initializes the value for the {@link ICreateEnergyContractInput#mediumId() mediumId} attribute.
     * @param mediumId The value for mediumId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder mediumId(String mediumId) {
      this.mediumId = Objects.requireNonNull(mediumId, "mediumId");
      initBits &= ~INIT_BIT_MEDIUM_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link ICreateEnergyContractInput#createdByUserId() createdByUserId} attribute.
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
     * Builds a new {@link CreateEnergyContractInput CreateEnergyContractInput}.
     * @return An immutable instance of CreateEnergyContractInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public CreateEnergyContractInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new CreateEnergyContractInput(name, currency, color, mediumId, createdByUserId);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_CURRENCY) != 0) attributes.add("currency");
      if ((initBits & INIT_BIT_COLOR) != 0) attributes.add("color");
      if ((initBits & INIT_BIT_MEDIUM_ID) != 0) attributes.add("mediumId");
      if ((initBits & INIT_BIT_CREATED_BY_USER_ID) != 0) attributes.add("createdByUserId");
      return "Cannot build CreateEnergyContractInput, some of required attributes are not set " + attributes;
    }
  }
}
