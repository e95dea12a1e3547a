package de.telranix.pasw.graphql.model.deprecated.timeManagement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "AbstractTimePeriodTariff", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@JsonIgnoreProperties(ignoreUnknown = true)
public final class TimePeriodTariff extends AbstractTimePeriodTariff {
  private final @GraphQLID String id;
  private final String name;

  private TimePeriodTariff(
      @GraphQLID String id,
      String name) {
    this.id = id;
    this.name = name;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  public @GraphQLID String id() {
    return id;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  public String name() {
    return name;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractTimePeriodTariff#id() id} attribute.
   * An equals check is used on the attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final TimePeriodTariff withId(@GraphQLID String value) {
    @GraphQLID String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new TimePeriodTariff(newValue, this.name);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractTimePeriodTariff#name() name} attribute.
   * An equals check is used on the attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final TimePeriodTariff withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new TimePeriodTariff(this.id, newValue);
  }

  /**
   * This instance is equal to all instances of {@code TimePeriodTariff} that have an equal {@code id}
   * using {@code equals()}; the auxiliary {@code name} is not compared.
   * @param another an object to be compared with this object for equality
   * @return {@code true} if this object is equal to the {@code another} object
   * @see #hashCode()
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TimePeriodTariff
        && equalTo(0, (TimePeriodTariff) another);
  }

  private boolean equalTo(int synthetic /* unused */, TimePeriodTariff another) {
    return id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TimePeriodTariff} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TimePeriodTariff{"
        + "id=" + id
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link AbstractTimePeriodTariff} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TimePeriodTariff instance
   */
  public static TimePeriodTariff copyOf(AbstractTimePeriodTariff instance) {
    if (instance instanceof TimePeriodTariff) {
      return (TimePeriodTariff) instance;
    }
    return TimePeriodTariff.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link TimePeriodTariff TimePeriodTariff}.
   * <pre>
   * TimePeriodTariff.builder()
   *    .id(String) // required {@link AbstractTimePeriodTariff#id() id}
   *    .name(String) // required {@link AbstractTimePeriodTariff#name() name}
   *    .build();
   * </pre>
   * @return A new TimePeriodTariff builder
   */
  public static TimePeriodTariff.Builder builder() {
    return new TimePeriodTariff.Builder();
  }

  /**
   * Builds instances of type {@link TimePeriodTariff TimePeriodTariff}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractTimePeriodTariff", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private long initBits = 0x3L;

    private @Nullable @GraphQLID String id;
    private @Nullable String name;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractTimePeriodTariff} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(AbstractTimePeriodTariff instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      name(instance.name());
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractTimePeriodTariff#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder id(@GraphQLID String id) {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractTimePeriodTariff#name() name} attribute.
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
     * Builds a new {@link TimePeriodTariff TimePeriodTariff}.
     * @return An immutable instance of TimePeriodTariff
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public TimePeriodTariff build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new TimePeriodTariff(id, name);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      return "Cannot build TimePeriodTariff, some of required attributes are not set " + attributes;
    }
  }
}
