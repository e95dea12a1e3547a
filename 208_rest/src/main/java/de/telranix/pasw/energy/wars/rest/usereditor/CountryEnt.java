package de.telranix.pasw.energy.wars.rest.usereditor;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link ICountryEnt}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code CountryEnt.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class CountryEnt implements ICountryEnt {
  private final String country;
  private final String displayName;

  /**
   * This constructor does no null checks. Only the builder and the with-methods call it, and both
   * reject null first.
   */
  private CountryEnt(String country, String displayName) {
    this.country = country;
    this.displayName = displayName;
  }

  /**
   * @return The value of the {@code country} attribute
   */
  @JsonProperty("country")
  @Override
  public String country() {
    return country;
  }

  /**
   * @return The value of the {@code displayName} attribute
   */
  @JsonProperty("displayName")
  @Override
  public String displayName() {
    return displayName;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICountryEnt#country() country} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for country
   * @return A modified copy of the {@code this} object
   */
  public final CountryEnt withCountry(String value) {
    // A null value compares unequal here and then fails requireNonNull with the message "country".
    // The same instance is returned when the value is unchanged.
    if (this.country.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "country");
    return new CountryEnt(newValue, this.displayName);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICountryEnt#displayName() displayName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayName
   * @return A modified copy of the {@code this} object
   */
  public final CountryEnt withDisplayName(String value) {
    // This follows the same rule as withCountry. Null fails with "displayName", and an equal value
    // returns this instance.
    if (this.displayName.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "displayName");
    return new CountryEnt(this.country, newValue);
  }

  /**
   * This instance is equal to all instances of {@code CountryEnt} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // instanceof also rejects null, so a CountryEnt is never equal to any other ICountryEnt
    // implementation, including Json.
    return another instanceof CountryEnt
        && equalTo((CountryEnt) another);
  }

  private boolean equalTo(CountryEnt another) {
    return country.equals(another.country)
        && displayName.equals(another.displayName);
  }

  /**
   * Computes a hash code from attributes: {@code country}, {@code displayName}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // The seed is 5381, and each step computes h = 33 * h + field hash, with int overflow
    // wrapping. For example, the first step gives 177573 + country.hashCode().
    int h = 5381;
    h += (h << 5) + country.hashCode();
    h += (h << 5) + displayName.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CountryEnt} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CountryEnt{"
        + "country=" + country
        + ", displayName=" + displayName
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements ICountryEnt {
    /**
     * Both fields stay null until Jackson calls a setter. A property absent from the JSON leaves
     * its field null.
     */
    @Nullable String country;
    @Nullable String displayName;
    @JsonProperty("country")
    public void setCountry(String country) {
      this.country = country;
    }
    @JsonProperty("displayName")
    public void setDisplayName(String displayName) {
      this.displayName = displayName;
    }
    /**
     * This type only carries JSON values into fromJson. Its accessors throw, so it cannot be used
     * as a value.
     */
    @Override
    public String country() { throw new UnsupportedOperationException(); }
    @Override
    public String displayName() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static CountryEnt fromJson(Json json) {
    // A missing or null JSON property leaves its builder attribute unset, so build() throws
    // IllegalStateException naming it.
    CountryEnt.Builder builder = CountryEnt.builder();
    if (json.country != null) {
      builder.country(json.country);
    }
    if (json.displayName != null) {
      builder.displayName(json.displayName);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ICountryEnt} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CountryEnt instance
   */
  public static CountryEnt copyOf(ICountryEnt instance) {
    // An existing CountryEnt is returned as it is, without copying. Any other implementation is
    // rebuilt and must supply non-null values.
    if (instance instanceof CountryEnt) {
      return (CountryEnt) instance;
    }
    return CountryEnt.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CountryEnt CountryEnt}.
   * @return A new CountryEnt builder
   */
  public static CountryEnt.Builder builder() {
    return new CountryEnt.Builder();
  }

  /**
   * Builds instances of type {@link CountryEnt CountryEnt}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * There is one bit per required attribute. initBits starts at 0x3 with both bits set, and each
     * setter clears its own bit.
     */
    private static final long INIT_BIT_COUNTRY = 0x1L;
    private static final long INIT_BIT_DISPLAY_NAME = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String country;
    private @Nullable String displayName;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ICountryEnt} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ICountryEnt instance) {
      // Both accessors of the instance must return non-null. A null value fails in the matching
      // setter with NullPointerException.
      Objects.requireNonNull(instance, "instance");
      country(instance.country());
      displayName(instance.displayName());
      return this;
    }

    /**
     * Initializes the value for the {@link ICountryEnt#country() country} attribute.
     * @param country The value for country 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder country(String country) {
      this.country = Objects.requireNonNull(country, "country");
      // Setting the same attribute twice just overwrites the value, and the bit stays cleared.
      initBits &= ~INIT_BIT_COUNTRY;
      return this;
    }

    /**
     * Initializes the value for the {@link ICountryEnt#displayName() displayName} attribute.
     * @param displayName The value for displayName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder displayName(String displayName) {
      this.displayName = Objects.requireNonNull(displayName, "displayName");
      initBits &= ~INIT_BIT_DISPLAY_NAME;
      return this;
    }

    /**
     * Builds a new {@link CountryEnt CountryEnt}.
     * @return An immutable instance of CountryEnt
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public CountryEnt build() {
      // A nonzero value means some attribute was never set. With only country set, 0x2 remains and
      // the message lists [displayName].
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new CountryEnt(country, displayName);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_COUNTRY) != 0) attributes.add("country");
      if ((initBits & INIT_BIT_DISPLAY_NAME) != 0) attributes.add("displayName");
      return "Cannot build CountryEnt, some of required attributes are not set " + attributes;
    }
  }
}
