package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link AppDetails.CompDeviceInfo}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableCompDeviceInfo.builder()}.
 */
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class ImmutableCompDeviceInfo implements AppDetails.CompDeviceInfo {
  private final String type;
  private final String minFirmware;
  /**
   * Absent pro is held as null; pro() wraps it back into an Optional, so callers never see null.
   */
  private final @Nullable Boolean pro;

  private ImmutableCompDeviceInfo(
      String type,
      String minFirmware,
      @Nullable Boolean pro) {
    this.type = type;
    this.minFirmware = minFirmware;
    this.pro = pro;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @JsonProperty("type")
  @Override
  public String type() {
    return type;
  }

  /**
   * @return The value of the {@code minFirmware} attribute
   */
  @JsonProperty("minFirmware")
  @Override
  public String minFirmware() {
    return minFirmware;
  }

  /**
   * @return The value of the {@code pro} attribute
   */
  @JsonProperty("pro")
  @JsonInclude(JsonInclude.Include.NON_ABSENT)
  @Override
  public Optional<Boolean> pro() {
    return Optional.ofNullable(pro);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppDetails.CompDeviceInfo#type() type} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCompDeviceInfo withType(String value) {
    // A null value fails the equals test and then checkNotNull throws a NullPointerException
    // naming type.
    if (this.type.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "type");
    return new ImmutableCompDeviceInfo(newValue, this.minFirmware, this.pro);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AppDetails.CompDeviceInfo#minFirmware() minFirmware} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for minFirmware
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableCompDeviceInfo withMinFirmware(String value) {
    // Same null handling as withType: null falls through to checkNotNull and throws.
    if (this.minFirmware.equals(value)) return this;
    String newValue = Preconditions.checkNotNull(value, "minFirmware");
    return new ImmutableCompDeviceInfo(this.type, newValue, this.pro);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link AppDetails.CompDeviceInfo#pro() pro} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param value The value for pro
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCompDeviceInfo withPro(boolean value) {
    // The primitive is boxed so it can be compared null-safely with a possibly absent pro; any
    // boolean makes pro present.
    @Nullable Boolean newValue = value;
    if (Objects.equal(this.pro, newValue)) return this;
    return new ImmutableCompDeviceInfo(this.type, this.minFirmware, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link AppDetails.CompDeviceInfo#pro() pro} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for pro
   * @return A modified copy of {@code this} object
   */
  public final ImmutableCompDeviceInfo withPro(Optional<Boolean> optional) {
    // An empty Optional clears pro back to absent.
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equal(this.pro, value)) return this;
    return new ImmutableCompDeviceInfo(this.type, this.minFirmware, value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCompDeviceInfo
        && equalTo((ImmutableCompDeviceInfo) another);
  }

  /**
   * pro is compared null-safely, so two instances without pro are equal.
   */
  private boolean equalTo(ImmutableCompDeviceInfo another) {
    return type.equals(another.type)
        && minFirmware.equals(another.minFirmware)
        && Objects.equal(pro, another.pro);
  }

  /**
   * Computes a hash code from attributes: {@code type}, {@code minFirmware}, {@code pro}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Same h = 33 * h + fieldHash scheme over type, minFirmware and pro in that order; the first
    // step gives 177573 plus the hash of type, and Objects.hashCode accepts an absent pro.
    int h = 5381;
    h += (h << 5) + type.hashCode();
    h += (h << 5) + minFirmware.hashCode();
    h += (h << 5) + Objects.hashCode(pro);
    return h;
  }

  /**
   * Prints the immutable value {@code CompDeviceInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // omitNullValues drops pro from the text when it is absent.
    return MoreObjects.toStringHelper("CompDeviceInfo")
        .omitNullValues()
        .add("type", type)
        .add("minFirmware", minFirmware)
        .add("pro", pro)
        .toString();
  }

  /**
   * JSON-bindable data structure used for deserialization.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements AppDetails.CompDeviceInfo {
    /**
     * Jackson fills this holder through the setters; the accessors throw because fromJson reads
     * these fields directly.
     */
    @Nullable String type;
    @Nullable String minFirmware;
    /**
     * Starts empty so a document without a pro key yields an absent pro.
     */
    Optional<Boolean> pro = Optional.empty();
    @JsonProperty("type")
    public void setType(String type) {
      this.type = type;
    }
    @JsonProperty("minFirmware")
    public void setMinFirmware(String minFirmware) {
      this.minFirmware = minFirmware;
    }
    @JsonProperty("pro")
    @JsonInclude(JsonInclude.Include.NON_ABSENT)
    public void setPro(Optional<Boolean> pro) {
      this.pro = pro;
    }
    @Override
    public String type() { throw new UnsupportedOperationException(); }
    @Override
    public String minFirmware() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<Boolean> pro() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this constructor, use {@link #builder()} instead.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableCompDeviceInfo fromJson(Json json) {
    // A missing type or minFirmware stays unset, so build throws IllegalStateException naming it.
    ImmutableCompDeviceInfo.Builder builder = ImmutableCompDeviceInfo.builder();
    if (json.type != null) {
      builder.type(json.type);
    }
    if (json.minFirmware != null) {
      builder.minFirmware(json.minFirmware);
    }
    // Guards against setPro having been called with null; that case is treated like an absent pro.
    if (json.pro != null) {
      builder.pro(json.pro);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AppDetails.CompDeviceInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CompDeviceInfo instance
   */
  public static ImmutableCompDeviceInfo copyOf(AppDetails.CompDeviceInfo instance) {
    if (instance instanceof ImmutableCompDeviceInfo) {
      return (ImmutableCompDeviceInfo) instance;
    }
    return ImmutableCompDeviceInfo.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableCompDeviceInfo ImmutableCompDeviceInfo}.
   * <pre>
   * ImmutableCompDeviceInfo.builder()
   *    .type(String) // required {@link AppDetails.CompDeviceInfo#type() type}
   *    .minFirmware(String) // required {@link AppDetails.CompDeviceInfo#minFirmware() minFirmware}
   *    .pro(boolean) // optional {@link AppDetails.CompDeviceInfo#pro() pro}
   *    .build();
   * </pre>
   * @return A new ImmutableCompDeviceInfo builder
   */
  public static ImmutableCompDeviceInfo.Builder builder() {
    return new ImmutableCompDeviceInfo.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableCompDeviceInfo ImmutableCompDeviceInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * One bit per required attribute; 0x3 means type and minFirmware are both unset. pro has no
     * bit because it is optional, so build succeeds without it. Setting only type leaves 0x2 and
     * the message lists minFirmware.
     */
    private static final long INIT_BIT_TYPE = 0x1L;
    private static final long INIT_BIT_MIN_FIRMWARE = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String type;
    private @Nullable String minFirmware;
    private @Nullable Boolean pro;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code instance}.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AppDetails.CompDeviceInfo instance) {
      Preconditions.checkNotNull(instance, "instance");
      type(instance.type());
      minFirmware(instance.minFirmware());
      // An absent pro on the source leaves any pro already set on this builder untouched, unlike
      // pro(Optional.empty()), which clears it.
      Optional<Boolean> proOptional = instance.pro();
      if (proOptional.isPresent()) {
        pro(proOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link AppDetails.CompDeviceInfo#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder type(String type) {
      // Null is rejected when set, with a NullPointerException naming the attribute.
      this.type = Preconditions.checkNotNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link AppDetails.CompDeviceInfo#minFirmware() minFirmware} attribute.
     * @param minFirmware The value for minFirmware 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder minFirmware(String minFirmware) {
      this.minFirmware = Preconditions.checkNotNull(minFirmware, "minFirmware");
      initBits &= ~INIT_BIT_MIN_FIRMWARE;
      return this;
    }

    /**
     * Initializes the optional value {@link AppDetails.CompDeviceInfo#pro() pro} to pro.
     * @param pro The value for pro
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder pro(boolean pro) {
      this.pro = pro;
      return this;
    }

    /**
     * Initializes the optional value {@link AppDetails.CompDeviceInfo#pro() pro} to pro.
     * @param pro The value for pro
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder pro(Optional<Boolean> pro) {
      // An empty Optional resets pro to absent, undoing an earlier pro(boolean) call.
      this.pro = pro.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link ImmutableCompDeviceInfo ImmutableCompDeviceInfo}.
     * @return An immutable instance of CompDeviceInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableCompDeviceInfo build() {
      // Repeated setter calls keep the last value, and build may be called more than once.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableCompDeviceInfo(type, minFirmware, pro);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      if ((initBits & INIT_BIT_MIN_FIRMWARE) != 0) attributes.add("minFirmware");
      return "Cannot build CompDeviceInfo, some of required attributes are not set " + attributes;
    }
  }
}
