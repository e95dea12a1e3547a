package de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.s0inputs;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Immutable implementation of {@link IS0ValueTypeSettings}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableIS0ValueTypeSettings.builder()}.
 */
@SuppressWarnings({ "all" })
public final class ImmutableIS0ValueTypeSettings implements IS0ValueTypeSettings {
  // The three fields are never null, since the builder and the with-methods enforce it.
  private final IS0ValueType digIn1Settings;
  private final IS0ValueType digIn2Settings;
  private final IS0ValueType digIn3Settings;

  // No validation here. It is reached only from build() with all bits cleared, and from the
  // with-methods after checkNotNull.
  private ImmutableIS0ValueTypeSettings(
      IS0ValueType digIn1Settings,
      IS0ValueType digIn2Settings,
      IS0ValueType digIn3Settings) {
    this.digIn1Settings = digIn1Settings;
    this.digIn2Settings = digIn2Settings;
    this.digIn3Settings = digIn3Settings;
  }

  /**
   * @return The value of the {@code digIn1Settings} attribute
   */
  @Override
  public IS0ValueType digIn1Settings() {
    return digIn1Settings;
  }

  /**
   * @return The value of the {@code digIn2Settings} attribute
   */
  @Override
  public IS0ValueType digIn2Settings() {
    return digIn2Settings;
  }

  /**
   * @return The value of the {@code digIn3Settings} attribute
   */
  @Override
  public IS0ValueType digIn3Settings() {
    return digIn3Settings;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IS0ValueTypeSettings#digIn1Settings() digIn1Settings} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for digIn1Settings
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIS0ValueTypeSettings withDigIn1Settings(IS0ValueType value) {
    // Reference comparison only, so an equal but distinct IS0ValueType still yields a new
    // instance. Null never matches the non-null field, so it falls through to checkNotNull and
    // throws.
    if (this.digIn1Settings == value) return this;
    IS0ValueType newValue = Preconditions.checkNotNull(value, "digIn1Settings");
    return new ImmutableIS0ValueTypeSettings(newValue, this.digIn2Settings, this.digIn3Settings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IS0ValueTypeSettings#digIn2Settings() digIn2Settings} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for digIn2Settings
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIS0ValueTypeSettings withDigIn2Settings(IS0ValueType value) {
    if (this.digIn2Settings == value) return this;
    IS0ValueType newValue = Preconditions.checkNotNull(value, "digIn2Settings");
    return new ImmutableIS0ValueTypeSettings(this.digIn1Settings, newValue, this.digIn3Settings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IS0ValueTypeSettings#digIn3Settings() digIn3Settings} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for digIn3Settings
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIS0ValueTypeSettings withDigIn3Settings(IS0ValueType value) {
    if (this.digIn3Settings == value) return this;
    IS0ValueType newValue = Preconditions.checkNotNull(value, "digIn3Settings");
    return new ImmutableIS0ValueTypeSettings(this.digIn1Settings, this.digIn2Settings, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableIS0ValueTypeSettings} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    // Only instances of this class compare equal.
    if (this == another) return true;
    return another instanceof ImmutableIS0ValueTypeSettings
        && equalTo((ImmutableIS0ValueTypeSettings) another);
  }

  private boolean equalTo(ImmutableIS0ValueTypeSettings another) {
    // Delegates to the nested values' own equals, so the result depends on their implementations.
    // ImmutableIS0ValueType compares by value.
    return digIn1Settings.equals(another.digIn1Settings)
        && digIn2Settings.equals(another.digIn2Settings)
        && digIn3Settings.equals(another.digIn3Settings);
  }

  /**
   * Computes a hash code from attributes: {@code digIn1Settings}, {@code digIn2Settings}, {@code digIn3Settings}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Same scheme as ImmutableIS0ValueType: h*33 plus each field hash, seeded with 5381, with
    // silent overflow. Equal instances hash alike only if the nested hashCode agrees with the
    // nested equals.
    int h = 5381;
    h += (h << 5) + digIn1Settings.hashCode();
    h += (h << 5) + digIn2Settings.hashCode();
    h += (h << 5) + digIn3Settings.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code IS0ValueTypeSettings} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // Nested values print through their own toString.
    return MoreObjects.toStringHelper("IS0ValueTypeSettings")
        .omitNullValues()
        .add("digIn1Settings", digIn1Settings)
        .add("digIn2Settings", digIn2Settings)
        .add("digIn3Settings", digIn3Settings)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IS0ValueTypeSettings} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IS0ValueTypeSettings instance
   */
  public static ImmutableIS0ValueTypeSettings copyOf(IS0ValueTypeSettings instance) {
    // Instances of this class are returned as they are. For other implementations, the nested
    // values are taken over by reference, not copied.
    if (instance instanceof ImmutableIS0ValueTypeSettings) {
      return (ImmutableIS0ValueTypeSettings) instance;
    }
    return ImmutableIS0ValueTypeSettings.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableIS0ValueTypeSettings ImmutableIS0ValueTypeSettings}.
   * <pre>
   * ImmutableIS0ValueTypeSettings.builder()
   *    .digIn1Settings(de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.s0inputs.IS0ValueType) // required {@link IS0ValueTypeSettings#digIn1Settings() digIn1Settings}
   *    .digIn2Settings(de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.s0inputs.IS0ValueType) // required {@link IS0ValueTypeSettings#digIn2Settings() digIn2Settings}
   *    .digIn3Settings(de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.s0inputs.IS0ValueType) // required {@link IS0ValueTypeSettings#digIn3Settings() digIn3Settings}
   *    .build();
   * </pre>
   * @return A new ImmutableIS0ValueTypeSettings builder
   */
  public static ImmutableIS0ValueTypeSettings.Builder builder() {
    // Each call returns a fresh builder with all three init bits set.
    return new ImmutableIS0ValueTypeSettings.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableIS0ValueTypeSettings ImmutableIS0ValueTypeSettings}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * One bit per required input setting.
     */
    private static final long INIT_BIT_DIG_IN1_SETTINGS = 0x1L;
    private static final long INIT_BIT_DIG_IN2_SETTINGS = 0x2L;
    private static final long INIT_BIT_DIG_IN3_SETTINGS = 0x4L;
    /**
     * 0x7 sets all three bits. Each setter clears one, and build() requires zero.
     */
    private long initBits = 0x7L;

    private IS0ValueType digIn1Settings;
    private IS0ValueType digIn2Settings;
    private IS0ValueType digIn3Settings;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IS0ValueTypeSettings} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(IS0ValueTypeSettings instance) {
      Preconditions.checkNotNull(instance, "instance");
      // Throws NullPointerException if instance or any of the three accessor results is null.
      digIn1Settings(instance.digIn1Settings());
      digIn2Settings(instance.digIn2Settings());
      digIn3Settings(instance.digIn3Settings());
      return this;
    }

    /**
     * Initializes the value for the {@link IS0ValueTypeSettings#digIn1Settings() digIn1Settings} attribute.
     * @param digIn1Settings The value for digIn1Settings 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder digIn1Settings(IS0ValueType digIn1Settings) {
      // Stores the reference as given. The nested value is not converted with copyOf.
      this.digIn1Settings = Preconditions.checkNotNull(digIn1Settings, "digIn1Settings");
      initBits &= ~INIT_BIT_DIG_IN1_SETTINGS;
      return this;
    }

    /**
     * Initializes the value for the {@link IS0ValueTypeSettings#digIn2Settings() digIn2Settings} attribute.
     * @param digIn2Settings The value for digIn2Settings 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder digIn2Settings(IS0ValueType digIn2Settings) {
      this.digIn2Settings = Preconditions.checkNotNull(digIn2Settings, "digIn2Settings");
      initBits &= ~INIT_BIT_DIG_IN2_SETTINGS;
      return this;
    }

    /**
     * Initializes the value for the {@link IS0ValueTypeSettings#digIn3Settings() digIn3Settings} attribute.
     * @param digIn3Settings The value for digIn3Settings 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder digIn3Settings(IS0ValueType digIn3Settings) {
      this.digIn3Settings = Preconditions.checkNotNull(digIn3Settings, "digIn3Settings");
      initBits &= ~INIT_BIT_DIG_IN3_SETTINGS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableIS0ValueTypeSettings ImmutableIS0ValueTypeSettings}.
     * @return An immutable instance of IS0ValueTypeSettings
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableIS0ValueTypeSettings build() {
      // Remaining bits mark inputs that were never set.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableIS0ValueTypeSettings(digIn1Settings, digIn2Settings, digIn3Settings);
    }

    /**
     * Example: with only digIn1Settings set, initBits is 0x6, which lists digIn2Settings and
     * digIn3Settings.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_DIG_IN1_SETTINGS) != 0) attributes.add("digIn1Settings");
      if ((initBits & INIT_BIT_DIG_IN2_SETTINGS) != 0) attributes.add("digIn2Settings");
      if ((initBits & INIT_BIT_DIG_IN3_SETTINGS) != 0) attributes.add("digIn3Settings");
      return "Cannot build IS0ValueTypeSettings, some of required attributes are not set " + attributes;
    }
  }
}
