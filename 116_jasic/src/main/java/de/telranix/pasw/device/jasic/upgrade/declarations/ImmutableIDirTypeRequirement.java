package de.telranix.pasw.device.jasic.upgrade.declarations;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link IDirTypeRequirement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableIDirTypeRequirement.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableIDirTypeRequirement implements IDirTypeRequirement {
  // srcRequired is never null: the builder and withSrcRequired both reject null.
  private final DirTypes srcRequired;
  private final boolean isPresent;

  private ImmutableIDirTypeRequirement(DirTypes srcRequired, boolean isPresent) {
    this.srcRequired = srcRequired;
    this.isPresent = isPresent;
  }

  /**
   * @return The value of the {@code srcRequired} attribute
   */
  @Override
  public DirTypes srcRequired() {
    return srcRequired;
  }

  /**
   * @return The value of the {@code isPresent} attribute
   */
  @Override
  public boolean isPresent() {
    return isPresent;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDirTypeRequirement#srcRequired() srcRequired} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for srcRequired
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIDirTypeRequirement withSrcRequired(DirTypes value) {
    // For an enum, reference equality is value equality. An unchanged value returns this without
    // allocating, and a null value fails in checkNotNull.
    if (this.srcRequired == value) return this;
    DirTypes newValue = Preconditions.checkNotNull(value, "srcRequired");
    return new ImmutableIDirTypeRequirement(newValue, this.isPresent);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IDirTypeRequirement#isPresent() isPresent} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isPresent
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableIDirTypeRequirement withIsPresent(boolean value) {
    // An unchanged value returns this instead of a copy.
    if (this.isPresent == value) return this;
    return new ImmutableIDirTypeRequirement(this.srcRequired, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableIDirTypeRequirement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableIDirTypeRequirement
        && equalTo((ImmutableIDirTypeRequirement) another);
  }

  private boolean equalTo(ImmutableIDirTypeRequirement another) {
    // No null check is needed because srcRequired cannot be null.
    return srcRequired.equals(another.srcRequired)
        && isPresent == another.isPresent;
  }

  /**
   * Computes a hash code from attributes: {@code srcRequired}, {@code isPresent}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // This is the djb2 scheme: each step computes h = 33 * h + attribute hash. Starting from 5381,
    // the first step gives 5381 * 33 + srcRequired.hashCode().
    int h = 5381;
    h += (h << 5) + srcRequired.hashCode();
    h += (h << 5) + Booleans.hashCode(isPresent);
    return h;
  }

  /**
   * Prints the immutable value {@code IDirTypeRequirement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // omitNullValues changes nothing here, since neither attribute can be null.
    return MoreObjects.toStringHelper("IDirTypeRequirement")
        .omitNullValues()
        .add("srcRequired", srcRequired)
        .add("isPresent", isPresent)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IDirTypeRequirement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IDirTypeRequirement instance
   */
  public static ImmutableIDirTypeRequirement copyOf(IDirTypeRequirement instance) {
    // An instance that is already immutable is shared, not copied. Other implementations go
    // through the builder, so one returning a null srcRequired makes this throw.
    if (instance instanceof ImmutableIDirTypeRequirement) {
      return (ImmutableIDirTypeRequirement) instance;
    }
    return ImmutableIDirTypeRequirement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableIDirTypeRequirement ImmutableIDirTypeRequirement}.
   * <pre>
   * ImmutableIDirTypeRequirement.builder()
   *    .srcRequired(de.telranix.pasw.device.jasic.upgrade.declarations.DirTypes) // required {@link IDirTypeRequirement#srcRequired() srcRequired}
   *    .isPresent(boolean) // required {@link IDirTypeRequirement#isPresent() isPresent}
   *    .build();
   * </pre>
   * @return A new ImmutableIDirTypeRequirement builder
   */
  public static ImmutableIDirTypeRequirement.Builder builder() {
    return new ImmutableIDirTypeRequirement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableIDirTypeRequirement ImmutableIDirTypeRequirement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Each required attribute owns one bit. initBits starts with both bits set (0x3), and each
     * setter clears its bit. For example, setting only srcRequired leaves 0x2, so build reports
     * isPresent as missing.
     */
    private static final long INIT_BIT_SRC_REQUIRED = 0x1L;
    private static final long INIT_BIT_IS_PRESENT = 0x2L;
    private long initBits = 0x3L;

    private @Nullable DirTypes srcRequired;
    private boolean isPresent;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IDirTypeRequirement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IDirTypeRequirement instance) {
      // Calling from sets both attributes, so the builder is complete afterwards and build
      // succeeds.
      Preconditions.checkNotNull(instance, "instance");
      srcRequired(instance.srcRequired());
      isPresent(instance.isPresent());
      return this;
    }

    /**
     * Initializes the value for the {@link IDirTypeRequirement#srcRequired() srcRequired} attribute.
     * @param srcRequired The value for srcRequired 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder srcRequired(DirTypes srcRequired) {
      // Null is rejected here, when set, not later at build time.
      this.srcRequired = Preconditions.checkNotNull(srcRequired, "srcRequired");
      initBits &= ~INIT_BIT_SRC_REQUIRED;
      return this;
    }

    /**
     * Initializes the value for the {@link IDirTypeRequirement#isPresent() isPresent} attribute.
     * @param isPresent The value for isPresent 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isPresent(boolean isPresent) {
      this.isPresent = isPresent;
      initBits &= ~INIT_BIT_IS_PRESENT;
      return this;
    }

    /**
     * Builds a new {@link ImmutableIDirTypeRequirement ImmutableIDirTypeRequirement}.
     * @return An immutable instance of IDirTypeRequirement
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableIDirTypeRequirement build() {
      // Any bit still set means a required attribute was never given. Setting an attribute twice
      // is allowed, and the last value wins.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableIDirTypeRequirement(srcRequired, isPresent);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      // The missing names are listed in attribute order, srcRequired first.
      if ((initBits & INIT_BIT_SRC_REQUIRED) != 0) attributes.add("srcRequired");
      if ((initBits & INIT_BIT_IS_PRESENT) != 0) attributes.add("isPresent");
      return "Cannot build IDirTypeRequirement, some of required attributes are not set " + attributes;
    }
  }
}
