package de.telranix.pasw.device.umg801.configuration.ntp;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link Timezone}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTimezone.builder()}. Use the static factory method to create immutable instances:
 * {@code ImmutableTimezone.copyOf()}.
 */
@CheckReturnValue
@Immutable
@ParametersAreNonnullByDefault
@SuppressWarnings("all")
public final class ImmutableTimezone extends Timezone {

  /**
   * Both fields are never null, because every path into the constructor passes through
   * checkNotNull.
   */
  private final String iDString;
  private final String displayString;

  private ImmutableTimezone(String iDString, String displayString) {
    this.iDString = iDString;
    this.displayString = displayString;
  }

  /**
   * @return The value of the {@code iDString} attribute
   */
  @Override
  @JsonProperty("iDString")
  public String getIDString() {
    return iDString;
  }

  /**
   * @return The value of the {@code displayString} attribute
   */
  @Override
  @JsonProperty("displayString")
  public String getDisplayString() {
    return displayString;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITimezone#getIDString() iDString} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for iDString
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTimezone withIDString(String value) {
    // Equality is checked before the null check. Passing the current value returns this, and
    // passing null otherwise throws NullPointerException.
    if (java.util.Objects.equals(this.iDString, value)) return this;
    String newValue = Preconditions.checkNotNull(value, "iDString");
    return new ImmutableTimezone(newValue, this.displayString);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITimezone#getDisplayString() displayString} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayString
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTimezone withDisplayString(String value) {
    if (java.util.Objects.equals(this.displayString, value)) return this;
    String newValue = Preconditions.checkNotNull(value, "displayString");
    return new ImmutableTimezone(this.iDString, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTimezone} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    // Only ImmutableTimezone instances can be equal. Another Timezone subclass, including Json,
    // with the same strings is not equal.
    if (this == another) return true;
    return another instanceof ImmutableTimezone
        && equalTo((ImmutableTimezone) another);
  }

  private boolean equalTo(ImmutableTimezone another) {
    // Both fields are compared. Set lookups therefore need the ID and the display string to match.
    return iDString.equals(another.iDString)
        && displayString.equals(another.displayString);
  }

  /**
   * Computes a hash code from attributes: {@code iDString}, {@code displayString}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = h * 33 + field hash, starting from 5381, and int overflow wraps. With
    // both field hashes 0 the result is 177573 * 33 = 5859909.
    int h = 5381;
    h += (h << 5) + iDString.hashCode();
    h += (h << 5) + displayString.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Timezone} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Timezone")
        .omitNullValues()
        .add("iDString", iDString)
        .add("displayString", displayString)
        .toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json extends Timezone {
    /**
     * Jackson fills these fields through the setters. Any field absent from the JSON stays null.
     */
    @Nullable
    String iDString;
    @Nullable
    String displayString;
    @JsonProperty("iDString")
    public void setIDString(String iDString) {
      this.iDString = iDString;
    }
    @JsonProperty("displayString")
    public void setDisplayString(String displayString) {
      this.displayString = displayString;
    }
    /**
     * The getters throw because this holder only collects values for fromJson.
     */
    @Override
    public String getIDString() { throw new UnsupportedOperationException(); }
    @Override
    public String getDisplayString() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTimezone fromJson(Json json) {
    // Fields that are missing are not set on the builder, so build() throws IllegalStateException
    // naming them.
    ImmutableTimezone.Builder builder = ImmutableTimezone.builder();
    if (json.iDString != null) {
      builder.iDString(json.iDString);
    }
    if (json.displayString != null) {
      builder.displayString(json.displayString);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link Timezone} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Timezone instance
   */
  public static ImmutableTimezone copyOf(Timezone instance) {
    // An instance that is already immutable is returned as it is, without copying.
    if (instance instanceof ImmutableTimezone) {
      return (ImmutableTimezone) instance;
    }
    return ImmutableTimezone.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTimezone ImmutableTimezone}.
   * <pre>
   * ImmutableTimezone.builder()
   *    .iDString(String) // required {@link ITimezone#getIDString() iDString}
   *    .displayString(String) // required {@link ITimezone#getDisplayString() displayString}
   *    .build();
   * </pre>
   * @return A new ImmutableTimezone builder
   */
  public static ImmutableTimezone.Builder builder() {
    return new ImmutableTimezone.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTimezone ImmutableTimezone}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code ImmutableTimezone.Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * A set bit means the required attribute has not been given yet. 0x3 means both are missing,
     * and build() needs 0.
     */
    private static final long INIT_BIT_I_D_STRING = 0x1L;
    private static final long INIT_BIT_DISPLAY_STRING = 0x2L;
    private long initBits = 0x3L;

    @Nullable
    private String iDString;
    @Nullable
    private String displayString;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IElementContentDisplayer} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IElementContentDisplayer instance) {
      Preconditions.checkNotNull(instance, "instance");
      // Casting to Object sends both public overloads to the private from(Object) rather than back
      // to themselves.
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code Timezone} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(Timezone instance) {
      Preconditions.checkNotNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      // Values are copied only when the object is an IElementContentDisplayer; otherwise the
      // builder is left unchanged. A null getter result throws NullPointerException.
      if (object instanceof IElementContentDisplayer) {
        IElementContentDisplayer instance = (IElementContentDisplayer) object;
        iDString(instance.getIDString());
        displayString(instance.getDisplayString());
      }
    }

    /**
     * Initializes the value for the {@link ITimezone#getIDString() iDString} attribute.
     * @param iDString The value for iDString 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder iDString(String iDString) {
      // Calling this again replaces the value. The bit stays cleared.
      this.iDString = Preconditions.checkNotNull(iDString, "iDString");
      initBits &= ~INIT_BIT_I_D_STRING;
      return this;
    }

    /**
     * Initializes the value for the {@link ITimezone#getDisplayString() displayString} attribute.
     * @param displayString The value for displayString 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder displayString(String displayString) {
      this.displayString = Preconditions.checkNotNull(displayString, "displayString");
      initBits &= ~INIT_BIT_DISPLAY_STRING;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTimezone ImmutableTimezone}.
     * @return An immutable instance of Timezone
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTimezone build() {
      // This fails if either setter was never called, and the message lists every attribute that
      // is missing.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTimezone(iDString, displayString);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_I_D_STRING) != 0) attributes.add("iDString");
      if ((initBits & INIT_BIT_DISPLAY_STRING) != 0) attributes.add("displayString");
      return "Cannot build Timezone, some of required attributes are not set " + attributes;
    }
  }
}
