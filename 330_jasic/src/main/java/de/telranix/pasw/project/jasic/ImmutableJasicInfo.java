package de.telranix.pasw.project.jasic;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link JasicInfo}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableJasicInfo.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableJasicInfo.copyOf(JasicInfo)}. Required attributes that
 * were not set on the builder cause an exception on
 * {@link Builder#build()} call.
 * </p>
 *
 * @see #builder()
 * @see #copyOf(JasicInfo) static factory method to
 *      create immutable instances
 */
@SuppressWarnings({
    "all"
})
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableJasicInfo implements JasicInfo {

  private final int slotNr;
  private final int slotPosition;
  private final @Nullable String name;

  private ImmutableJasicInfo(
      int slotNr,
      int slotPosition,
      @Nullable String name) {
    this.slotNr = slotNr;
    this.slotPosition = slotPosition;
    this.name = name;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int slotNr() {
    return slotNr;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int slotPosition() {
    return slotPosition;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Optional<String> name() {
    return Optional.ofNullable(name);
  }

  /** 
   * Copy the current immutable object with a value for the {@link JasicInfo#slotNr()
   * slotNr}.
   * An equality check is used to prevent copying of the same value by returning
   * {@code this}.
   * @param value A new value for slotNr
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableJasicInfo withSlotNr(int value) {
    // Returns this for an unchanged value, so callers may not rely on getting a new instance.
    if (this.slotNr == value) return this;
    return new ImmutableJasicInfo(value, this.slotPosition, this.name);
  }

  /** 
   * Copy the current immutable object with a value for the {@link JasicInfo#slotPosition()
   * slotPosition}.
   * An equality check is used to prevent copying of the same value by returning
   * {@code this}.
   * @param value A new value for slotPosition
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableJasicInfo withSlotPosition(int value) {
    if (this.slotPosition == value) return this;
    return new ImmutableJasicInfo(this.slotNr, value, this.name);
  }

  /** 
   * Copy the current immutable object with a value for the {@link JasicInfo#name()
   * name} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning
   * {@code this}.
   * @param value A new non-null value for name
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableJasicInfo withName(String value) {
    // Null is rejected with NullPointerException; to clear the name, pass Optional.empty() to the
    // other overload.
    @Nullable String newValue = Preconditions.checkNotNull(value, "name");
    if (Objects.equal(this.name, newValue)) return this;
    return new ImmutableJasicInfo(this.slotNr, this.slotPosition, newValue);
  }

  /** 
   * Copy the current immutable object by setting a value for the {@link JasicInfo#name() optional value} of the {@code name} attribute.
   * An equality check is used on attribute value to prevent copying of the same value by returning
   * {@code this}.
   * @param value The value for name
   * @return A modified copy or {@code this} object
   */
  public final ImmutableJasicInfo withName(Optional<String> value) {
    // An empty Optional clears the name, and the copy then reports name() as empty.
    @Nullable String newValue = value.orElse(null);
    if (Objects.equal(this.name, newValue)) return this;
    return new ImmutableJasicInfo(this.slotNr, this.slotPosition, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableJasicInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // Only ImmutableJasicInfo instances can be equal; another JasicInfo with the same values is
    // not, so pass it through copyOf first.
    return another instanceof ImmutableJasicInfo
        && equalTo((ImmutableJasicInfo) another);
  }

  private boolean equalTo(ImmutableJasicInfo another) {
    // Must compare the same three attributes that hashCode mixes, or hash-based collections break.
    return slotNr == another.slotNr
        && slotPosition == another.slotPosition
        && Objects.equal(name, another.name);
  }

  /**
   * Computes a hash code from attributes: {@code slotNr}, {@code slotPosition}, {@code name}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h * 33 + value, with int overflow wrapping silently. For example, slotNr
    // 0 after the seed gives 5381 * 33 + 0 = 177573.
    int h = 5381;
    h += (h << 5) + slotNr;
    h += (h << 5) + slotPosition;
    h += (h << 5) + Objects.hashCode(name);
    return h;
  }

  /**
   * Prints the immutable value {@code JasicInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // omitNullValues leaves out the name entirely when it is absent, rather than printing null.
    return MoreObjects.toStringHelper("JasicInfo")
        .omitNullValues()
        .add("slotNr", slotNr)
        .add("slotPosition", slotPosition)
        .add("name", name)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link JasicInfo} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable JasicInfo instance
   */
  public static ImmutableJasicInfo copyOf(JasicInfo instance) {
    // An instance that is already immutable is shared, not copied.
    if (instance instanceof ImmutableJasicInfo) {
      return (ImmutableJasicInfo) instance;
    }
    // from() always sets both required ints, so this build() cannot fail on missing attributes.
    return ImmutableJasicInfo.builder()
        .from(instance)
        .build();
  }


  /**
   * Creates a builder for {@link ImmutableJasicInfo ImmutableJasicInfo}.
   * @return A new ImmutableJasicInfo builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableJasicInfo ImmutableJasicInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Each required attribute owns one bit of initBits. Only slotNr and slotPosition are tracked,
     * so name is optional.
     */
    private static final long INIT_BIT_SLOT_NR = 0x1L;
    private static final long INIT_BIT_SLOT_POSITION = 0x2L;
    /**
     * Starts with both required bits set; each setter clears its own bit, and build() demands
     * zero.
     */
    private long initBits = 0x3L;

    private int slotNr;
    private int slotPosition;
    private @Nullable String name;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code JasicInfo} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(JasicInfo instance) {
      Preconditions.checkNotNull(instance, "instance");
      slotNr(instance.slotNr());
      slotPosition(instance.slotPosition());
      // An absent name leaves any name already set on this builder in place instead of clearing
      // it.
      Optional<String> nameOptional = instance.name();
      if (nameOptional.isPresent()) {
        name(nameOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link JasicInfo#slotNr() slotNr} attribute.
     * @param slotNr The value for slotNr 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder slotNr(int slotNr) {
      this.slotNr = slotNr;
      // Clearing the bit marks slotNr as set, even when the value is 0.
      initBits &= ~INIT_BIT_SLOT_NR;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicInfo#slotPosition() slotPosition} attribute.
     * @param slotPosition The value for slotPosition 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder slotPosition(int slotPosition) {
      this.slotPosition = slotPosition;
      initBits &= ~INIT_BIT_SLOT_POSITION;
      return this;
    }

    /**
     * Initializes the value for the {@link JasicInfo#name() name} attribute.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder name(String name) {
      this.name = Preconditions.checkNotNull(name, "name");
      return this;
    }

    /**
     * Initializes the optional value {@link JasicInfo#name() name} to name.
     * With this feature builder can accept optional instances which allows mutually use them 
     * interchangable with instance attributes.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder name(Optional<String> name) {
      // An empty Optional resets a previously set name to absent.
      this.name = name.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link ImmutableJasicInfo ImmutableJasicInfo}.
     * @return An immutable instance of JasicInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableJasicInfo build() {
      // Any bit still set means a required setter was never called. For example, setting only
      // slotNr leaves 0x2, and the message lists [slotPosition].
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableJasicInfo(slotNr, slotPosition, name);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_SLOT_NR) != 0) attributes.add("slotNr");
      if ((initBits & INIT_BIT_SLOT_POSITION) != 0) attributes.add("slotPosition");
      return "Cannot build JasicInfo, some of required attributes are not set " + attributes;
    }
  }
}
