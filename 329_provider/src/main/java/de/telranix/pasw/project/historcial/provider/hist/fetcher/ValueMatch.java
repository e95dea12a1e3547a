package de.telranix.pasw.project.historcial.provider.hist.fetcher;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.value.core.api.IValue;

import java.util.List;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of IValueMatch. Its private constructor is reached only through the
 * builder and the with methods, which reject null, so both fields are never null.
 */
@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
final class ValueMatch implements RelativeAbsolutConverter.IValueMatch {
  private final IValue source;
  private final IValue target;

  private ValueMatch(IValue source, IValue target) {
    this.source = source;
    this.target = target;
  }

  /**
   * @return The value of the {@code source} attribute
   */
  @Override
  public IValue getSource() {
    return source;
  }

  /**
   * @return The value of the {@code target} attribute
   */
  @Override
  public IValue getTarget() {
    return target;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RelativeAbsolutConverter.IValueMatch#getSource() source} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for source
   * @return A modified copy of the {@code this} object
   */
  public final ValueMatch withSource(IValue value) {
    // A reference check only: an equal but distinct value still produces a copy.
    if (this.source == value) return this;
    // Null is rejected with a NullPointerException whose message names the attribute.
    IValue newValue = Preconditions.checkNotNull(value, "source");
    return new ValueMatch(newValue, this.target);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RelativeAbsolutConverter.IValueMatch#getTarget() target} attribute.
   * A reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for target
   * @return A modified copy of the {@code this} object
   */
  public final ValueMatch withTarget(IValue value) {
    if (this.target == value) return this;
    IValue newValue = Preconditions.checkNotNull(value, "target");
    return new ValueMatch(this.source, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ValueMatch} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ValueMatch
        && equalTo((ValueMatch) another);
  }

  private boolean equalTo(ValueMatch another) {
    // Compares with equals, so tags count here, unlike the converter's lookups.
    return source.equals(another.source)
        && target.equals(another.target);
  }

  /**
   * Computes a hash code from attributes: {@code source}, {@code target}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Seed 5381, then h = 33 * h + field hash for each field in turn. Int overflow wraps silently,
    // and swapping source and target generally changes the result.
    int h = 5381;
    h += (h << 5) + source.hashCode();
    h += (h << 5) + target.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ValueMatch} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ValueMatch")
        .omitNullValues()
        .add("source", source)
        .add("target", target)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link RelativeAbsolutConverter.IValueMatch} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ValueMatch instance
   */
  public static ValueMatch copyOf(RelativeAbsolutConverter.IValueMatch instance) {
    // An existing ValueMatch is returned as is, without copying. Any other implementation is read
    // through its accessors and fails if either returns null.
    if (instance instanceof ValueMatch) {
      return (ValueMatch) instance;
    }
    return ValueMatch.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ValueMatch ValueMatch}.
   * <pre>
   * ValueMatch.builder()
   *    .source(de.telranix.pasw.value.core.api.IValue) // required {@link RelativeAbsolutConverter.IValueMatch#getSource() source}
   *    .target(de.telranix.pasw.value.core.api.IValue) // required {@link RelativeAbsolutConverter.IValueMatch#getTarget() target}
   *    .build();
   * </pre>
   * @return A new ValueMatch builder
   */
  public static ValueMatch.Builder builder() {
    return new ValueMatch.Builder();
  }

  /**
   * Builds instances of type {@link ValueMatch ValueMatch}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  static final class Builder {
    /**
     * One bit per required attribute. initBits starts with both bits set, each setter clears its
     * own bit, and build requires zero.
     */
    private static final long INIT_BIT_SOURCE = 0x1L;
    private static final long INIT_BIT_TARGET = 0x2L;
    private long initBits = 0x3L;

    private @Nullable IValue source;
    private @Nullable IValue target;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IValueMatch} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ValueMatch.Builder from(RelativeAbsolutConverter.IValueMatch instance) {
      // A null instance is rejected before any builder field changes.
      Preconditions.checkNotNull(instance, "instance");
      source(instance.getSource());
      target(instance.getTarget());
      return this;
    }

    /**
     * Initializes the value for the {@link RelativeAbsolutConverter.IValueMatch#getSource() source} attribute.
     * @param source The value for source 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ValueMatch.Builder source(IValue source) {
      this.source = Preconditions.checkNotNull(source, "source");
      // Setting an attribute twice keeps the last value. The bit is simply cleared again.
      initBits &= ~INIT_BIT_SOURCE;
      return this;
    }

    /**
     * Initializes the value for the {@link RelativeAbsolutConverter.IValueMatch#getTarget() target} attribute.
     * @param target The value for target 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final ValueMatch.Builder target(IValue target) {
      this.target = Preconditions.checkNotNull(target, "target");
      initBits &= ~INIT_BIT_TARGET;
      return this;
    }

    /**
     * Builds a new {@link ValueMatch ValueMatch}.
     * @return An immutable instance of ValueMatch
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ValueMatch build() {
      // Example: with only source set, initBits is 0x2 and the message lists [target].
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ValueMatch(source, target);
    }

    private String formatRequiredAttributesMessage() {
      // Missing names are always listed in the fixed order source, target.
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_SOURCE) != 0) attributes.add("source");
      if ((initBits & INIT_BIT_TARGET) != 0) attributes.add("target");
      return "Cannot build ValueMatch, some of required attributes are not set " + attributes;
    }
  }
}
