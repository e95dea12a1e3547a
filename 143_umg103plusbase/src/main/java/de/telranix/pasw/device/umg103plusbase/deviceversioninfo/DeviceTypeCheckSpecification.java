package de.telranix.pasw.device.umg103plusbase.deviceversioninfo;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable value describing how a device type is checked. Only the criteria is required. Each
 * optional attribute is held as a null field when absent and surfaced as an Optional.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressWarnings("all")
public final class DeviceTypeCheckSpecification
    implements IDeviceTypeCheckSpecification {

  private final DeviceTypeCheckCriteria deviceTypeCheckCriteria;
  private final @Nullable Set<Integer> validSerenumPrefixes;
  private final @Nullable Set<Integer> expectedDeviceTypeCodes;
  private final @Nullable Map<Integer, Supplier<String>> additionalTypeInfos;

  /**
   * Stores the given references as they are. The builder and the with-methods have already applied
   * the null rules.
   */
  private DeviceTypeCheckSpecification(
      DeviceTypeCheckCriteria deviceTypeCheckCriteria,
      @Nullable Set<Integer> validSerenumPrefixes,
      @Nullable Set<Integer> expectedDeviceTypeCodes,
      @Nullable Map<Integer, Supplier<String>> additionalTypeInfos) {
    this.deviceTypeCheckCriteria = deviceTypeCheckCriteria;
    this.validSerenumPrefixes = validSerenumPrefixes;
    this.expectedDeviceTypeCodes = expectedDeviceTypeCodes;
    this.additionalTypeInfos = additionalTypeInfos;
  }

  /**
   * @return The value of the {@code deviceTypeCheckCriteria} attribute
   */
  @Override
  public DeviceTypeCheckCriteria deviceTypeCheckCriteria() {
    return deviceTypeCheckCriteria;
  }

  /**
   * @return The value of the {@code validSerenumPrefixes} attribute
   */
  @Override
  public Optional<Set<Integer>> validSerenumPrefixes() {
    // Absent attributes come back as Optional.empty(), never as null.
    return Optional.ofNullable(validSerenumPrefixes);
  }

  /**
   * @return The value of the {@code expectedDeviceTypeCodes} attribute
   */
  @Override
  public Optional<Set<Integer>> expectedDeviceTypeCodes() {
    return Optional.ofNullable(expectedDeviceTypeCodes);
  }

  /**
   * @return The value of the {@code additionalTypeInfos} attribute
   */
  @Override
  public Optional<Map<Integer, Supplier<String>>> additionalTypeInfos() {
    return Optional.ofNullable(additionalTypeInfos);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDeviceTypeCheckSpecification#deviceTypeCheckCriteria() deviceTypeCheckCriteria} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceTypeCheckCriteria
   * @return A modified copy of the {@code this} object
   */
  public final DeviceTypeCheckSpecification withDeviceTypeCheckCriteria(DeviceTypeCheckCriteria value) {
    // The identity check comes first. Since the current criteria is never null, a null argument
    // always reaches requireNonNull and throws NullPointerException.
    if (this.deviceTypeCheckCriteria == value) return this;
    DeviceTypeCheckCriteria newValue = Objects.requireNonNull(value, "deviceTypeCheckCriteria");
    return new DeviceTypeCheckSpecification(newValue, this.validSerenumPrefixes, this.expectedDeviceTypeCodes, this.additionalTypeInfos);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IDeviceTypeCheckSpecification#validSerenumPrefixes() validSerenumPrefixes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for validSerenumPrefixes
   * @return A modified copy of {@code this} object
   */
  public final DeviceTypeCheckSpecification withValidSerenumPrefixes(Set<Integer> value) {
    // Null is rejected before the identity check, so clearing needs the Optional overload with an
    // empty value. An equal but distinct set still yields a new instance.
    Set<Integer> newValue = Objects.requireNonNull(value, "validSerenumPrefixes");
    if (this.validSerenumPrefixes == newValue) return this;
    return new DeviceTypeCheckSpecification(this.deviceTypeCheckCriteria, newValue, this.expectedDeviceTypeCodes, this.additionalTypeInfos);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IDeviceTypeCheckSpecification#validSerenumPrefixes() validSerenumPrefixes} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for validSerenumPrefixes
   * @return A modified copy of {@code this} object
   */
  public final DeviceTypeCheckSpecification withValidSerenumPrefixes(Optional<? extends Set<Integer>> optional) {
    // An empty Optional clears the attribute. If it is already absent, this instance is returned
    // unchanged.
    Set<Integer> value = optional.orElse(null);
    if (this.validSerenumPrefixes == value) return this;
    return new DeviceTypeCheckSpecification(this.deviceTypeCheckCriteria, value, this.expectedDeviceTypeCodes, this.additionalTypeInfos);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IDeviceTypeCheckSpecification#expectedDeviceTypeCodes() expectedDeviceTypeCodes} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for expectedDeviceTypeCodes
   * @return A modified copy of {@code this} object
   */
  public final DeviceTypeCheckSpecification withExpectedDeviceTypeCodes(Set<Integer> value) {
    // Same rules as the Set overload of withValidSerenumPrefixes: null throws, and only the
    // identical instance returns this.
    Set<Integer> newValue = Objects.requireNonNull(value, "expectedDeviceTypeCodes");
    if (this.expectedDeviceTypeCodes == newValue) return this;
    return new DeviceTypeCheckSpecification(this.deviceTypeCheckCriteria, this.validSerenumPrefixes, newValue, this.additionalTypeInfos);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IDeviceTypeCheckSpecification#expectedDeviceTypeCodes() expectedDeviceTypeCodes} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for expectedDeviceTypeCodes
   * @return A modified copy of {@code this} object
   */
  public final DeviceTypeCheckSpecification withExpectedDeviceTypeCodes(Optional<? extends Set<Integer>> optional) {
    // An empty Optional clears the codes. If they are already absent, this is returned.
    Set<Integer> value = optional.orElse(null);
    if (this.expectedDeviceTypeCodes == value) return this;
    return new DeviceTypeCheckSpecification(this.deviceTypeCheckCriteria, this.validSerenumPrefixes, value, this.additionalTypeInfos);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IDeviceTypeCheckSpecification#additionalTypeInfos() additionalTypeInfos} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for additionalTypeInfos
   * @return A modified copy of {@code this} object
   */
  public final DeviceTypeCheckSpecification withAdditionalTypeInfos(Map<Integer, Supplier<String>> value) {
    // Null is rejected. Only the identical map instance returns this; an equal copy produces a new
    // object.
    Map<Integer, Supplier<String>> newValue = Objects.requireNonNull(value, "additionalTypeInfos");
    if (this.additionalTypeInfos == newValue) return this;
    return new DeviceTypeCheckSpecification(this.deviceTypeCheckCriteria, this.validSerenumPrefixes, this.expectedDeviceTypeCodes, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IDeviceTypeCheckSpecification#additionalTypeInfos() additionalTypeInfos} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for additionalTypeInfos
   * @return A modified copy of {@code this} object
   */
  public final DeviceTypeCheckSpecification withAdditionalTypeInfos(Optional<? extends Map<Integer, Supplier<String>>> optional) {
    // An empty Optional clears the additional type infos. If they are already absent, this is
    // returned.
    Map<Integer, Supplier<String>> value = optional.orElse(null);
    if (this.additionalTypeInfos == value) return this;
    return new DeviceTypeCheckSpecification(this.deviceTypeCheckCriteria, this.validSerenumPrefixes, this.expectedDeviceTypeCodes, value);
  }

  /**
   * This instance is equal to all instances of {@code DeviceTypeCheckSpecification} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DeviceTypeCheckSpecification
        && equalTo((DeviceTypeCheckSpecification) another);
  }

  private boolean equalTo(DeviceTypeCheckSpecification another) {
    // The criteria is never null, so its equals is called directly. The optional fields use
    // Objects.equals, so two absent values match. Map values are compared through the Suppliers'
    // own equals.
    return deviceTypeCheckCriteria.equals(another.deviceTypeCheckCriteria)
        && Objects.equals(validSerenumPrefixes, another.validSerenumPrefixes)
        && Objects.equals(expectedDeviceTypeCodes, another.expectedDeviceTypeCodes)
        && Objects.equals(additionalTypeInfos, another.additionalTypeInfos);
  }

  /**
   * Computes a hash code from attributes: {@code deviceTypeCheckCriteria}, {@code validSerenumPrefixes}, {@code expectedDeviceTypeCodes}, {@code additionalTypeInfos}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Multiplies by 33 and adds, over the same four fields that equals compares, so equal
    // instances hash alike. Absent fields add 0. With every field hashing to 0, the first step
    // gives 5381 * 33 = 177573. Later steps may overflow int, which simply wraps.
    int h = 5381;
    h += (h << 5) + deviceTypeCheckCriteria.hashCode();
    h += (h << 5) + Objects.hashCode(validSerenumPrefixes);
    h += (h << 5) + Objects.hashCode(expectedDeviceTypeCodes);
    h += (h << 5) + Objects.hashCode(additionalTypeInfos);
    return h;
  }

  /**
   * Prints the immutable value {@code DeviceTypeCheckSpecification} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("DeviceTypeCheckSpecification{");
    builder.append("deviceTypeCheckCriteria=").append(deviceTypeCheckCriteria);
    // Absent optional attributes are left out rather than printed as null, e.g.
    // DeviceTypeCheckSpecification{deviceTypeCheckCriteria=DEVICETYPE_ONLY}.
    if (validSerenumPrefixes != null) {
      builder.append(", ");
      builder.append("validSerenumPrefixes=").append(validSerenumPrefixes);
    }
    if (expectedDeviceTypeCodes != null) {
      builder.append(", ");
      builder.append("expectedDeviceTypeCodes=").append(expectedDeviceTypeCodes);
    }
    if (additionalTypeInfos != null) {
      builder.append(", ");
      builder.append("additionalTypeInfos=").append(additionalTypeInfos);
    }
    return builder.append("}").toString();
  }

  /**
   * Construct a new immutable {@code DeviceTypeCheckSpecification} instance.
   * @param instance The instance to copy
   * @return A copied immutable DeviceTypeCheckSpecification instance
   */
  public static DeviceTypeCheckSpecification copyOf(IDeviceTypeCheckSpecification instance) {
    // An instance of this class is returned as is, with no copy made. Anything else is rebuilt
    // through the builder, which throws NullPointerException for a null instance or a null
    // criteria.
    if (instance instanceof DeviceTypeCheckSpecification) {
      return (DeviceTypeCheckSpecification) instance;
    }
    return DeviceTypeCheckSpecification.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DeviceTypeCheckSpecification DeviceTypeCheckSpecification}.
   * <pre>
   * DeviceTypeCheckSpecification.builder()
   *    .deviceTypeCheckCriteria(de.telranix.pasw.device.umg103plusbase.deviceversioninfo.DeviceTypeCheckCriteria) // required {@link IDeviceTypeCheckSpecification#deviceTypeCheckCriteria() deviceTypeCheckCriteria}
   *    .validSerenumPrefixes(Set&lt;Integer&gt;) // optional {@link IDeviceTypeCheckSpecification#validSerenumPrefixes() validSerenumPrefixes}
   *    .expectedDeviceTypeCodes(Set&lt;Integer&gt;) // optional {@link IDeviceTypeCheckSpecification#expectedDeviceTypeCodes() expectedDeviceTypeCodes}
   *    .additionalTypeInfos(Map&lt;Integer, Supplier&lt;String&gt;&gt;) // optional {@link IDeviceTypeCheckSpecification#additionalTypeInfos() additionalTypeInfos}
   *    .build();
   * </pre>
   * @return A new DeviceTypeCheckSpecification builder
   */
  public static DeviceTypeCheckSpecification.Builder builder() {
    return new DeviceTypeCheckSpecification.Builder();
  }

  /**
   * Builds instances of type {@link DeviceTypeCheckSpecification DeviceTypeCheckSpecification}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * One bit per required attribute. Only the criteria is required, so the mask is a single bit.
     */
    private static final long INIT_BIT_DEVICE_TYPE_CHECK_CRITERIA = 0x1L;
    /**
     * Starts with every required bit set. Each bit is cleared when its attribute is given, and
     * build() demands that all are clear.
     */
    private long initBits = 0x1L;

    private @Nullable DeviceTypeCheckCriteria deviceTypeCheckCriteria;
    private @Nullable Set<Integer> validSerenumPrefixes;
    private @Nullable Set<Integer> expectedDeviceTypeCodes;
    private @Nullable Map<Integer, Supplier<String>> additionalTypeInfos;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IDeviceTypeCheckSpecification} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final DeviceTypeCheckSpecification.Builder from(IDeviceTypeCheckSpecification instance) {
      Objects.requireNonNull(instance, "instance");
      // Copying goes through the public setters, so the same null checks and init-bit bookkeeping
      // apply.
      deviceTypeCheckCriteria(instance.deviceTypeCheckCriteria());
      Optional<Set<Integer>> validSerenumPrefixesOptional = instance.validSerenumPrefixes();
      // Present-only guard: an absent source value leaves whatever this builder already holds.
      if (validSerenumPrefixesOptional.isPresent()) {
        validSerenumPrefixes(validSerenumPrefixesOptional);
      }
      Optional<Set<Integer>> expectedDeviceTypeCodesOptional = instance.expectedDeviceTypeCodes();
      if (expectedDeviceTypeCodesOptional.isPresent()) {
        expectedDeviceTypeCodes(expectedDeviceTypeCodesOptional);
      }
      Optional<Map<Integer, Supplier<String>>> additionalTypeInfosOptional = instance.additionalTypeInfos();
      if (additionalTypeInfosOptional.isPresent()) {
        additionalTypeInfos(additionalTypeInfosOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IDeviceTypeCheckSpecification#deviceTypeCheckCriteria() deviceTypeCheckCriteria} attribute.
     * @param deviceTypeCheckCriteria The value for deviceTypeCheckCriteria 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final DeviceTypeCheckSpecification.Builder deviceTypeCheckCriteria(DeviceTypeCheckCriteria deviceTypeCheckCriteria) {
      this.deviceTypeCheckCriteria = Objects.requireNonNull(deviceTypeCheckCriteria, "deviceTypeCheckCriteria");
      // Clearing an already cleared bit changes nothing, so setting the criteria again just
      // replaces the value.
      initBits &= ~INIT_BIT_DEVICE_TYPE_CHECK_CRITERIA;
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceTypeCheckSpecification#validSerenumPrefixes() validSerenumPrefixes} to validSerenumPrefixes.
     * @param validSerenumPrefixes The value for validSerenumPrefixes
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final DeviceTypeCheckSpecification.Builder validSerenumPrefixes(Set<Integer> validSerenumPrefixes) {
      // Null is rejected here. The Optional overload is the way to unset a value.
      this.validSerenumPrefixes = Objects.requireNonNull(validSerenumPrefixes, "validSerenumPrefixes");
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceTypeCheckSpecification#validSerenumPrefixes() validSerenumPrefixes} to validSerenumPrefixes.
     * @param validSerenumPrefixes The value for validSerenumPrefixes
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final DeviceTypeCheckSpecification.Builder validSerenumPrefixes(Optional<? extends Set<Integer>> validSerenumPrefixes) {
      // An empty Optional resets the attribute to absent, discarding any earlier value.
      this.validSerenumPrefixes = validSerenumPrefixes.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceTypeCheckSpecification#expectedDeviceTypeCodes() expectedDeviceTypeCodes} to expectedDeviceTypeCodes.
     * @param expectedDeviceTypeCodes The value for expectedDeviceTypeCodes
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final DeviceTypeCheckSpecification.Builder expectedDeviceTypeCodes(Set<Integer> expectedDeviceTypeCodes) {
      this.expectedDeviceTypeCodes = Objects.requireNonNull(expectedDeviceTypeCodes, "expectedDeviceTypeCodes");
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceTypeCheckSpecification#expectedDeviceTypeCodes() expectedDeviceTypeCodes} to expectedDeviceTypeCodes.
     * @param expectedDeviceTypeCodes The value for expectedDeviceTypeCodes
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final DeviceTypeCheckSpecification.Builder expectedDeviceTypeCodes(Optional<? extends Set<Integer>> expectedDeviceTypeCodes) {
      this.expectedDeviceTypeCodes = expectedDeviceTypeCodes.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceTypeCheckSpecification#additionalTypeInfos() additionalTypeInfos} to additionalTypeInfos.
     * @param additionalTypeInfos The value for additionalTypeInfos
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final DeviceTypeCheckSpecification.Builder additionalTypeInfos(Map<Integer, Supplier<String>> additionalTypeInfos) {
      this.additionalTypeInfos = Objects.requireNonNull(additionalTypeInfos, "additionalTypeInfos");
      return this;
    }

    /**
     * Initializes the optional value {@link IDeviceTypeCheckSpecification#additionalTypeInfos() additionalTypeInfos} to additionalTypeInfos.
     * @param additionalTypeInfos The value for additionalTypeInfos
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final DeviceTypeCheckSpecification.Builder additionalTypeInfos(Optional<? extends Map<Integer, Supplier<String>>> additionalTypeInfos) {
      this.additionalTypeInfos = additionalTypeInfos.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link DeviceTypeCheckSpecification DeviceTypeCheckSpecification}.
     * @return An immutable instance of DeviceTypeCheckSpecification
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DeviceTypeCheckSpecification build() {
      // Optional attributes may stay unset, and only a missing criteria fails. The builder keeps
      // its state, so repeated build() calls return instances sharing the same collection
      // references.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DeviceTypeCheckSpecification(deviceTypeCheckCriteria, validSerenumPrefixes, expectedDeviceTypeCodes, additionalTypeInfos);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      // Collects the names of required attributes still unset, giving e.g. "... some of required
      // attributes are not set [deviceTypeCheckCriteria]".
      if ((initBits & INIT_BIT_DEVICE_TYPE_CHECK_CRITERIA) != 0) attributes.add("deviceTypeCheckCriteria");
      return "Cannot build DeviceTypeCheckSpecification, some of required attributes are not set " + attributes;
    }
  }
}
