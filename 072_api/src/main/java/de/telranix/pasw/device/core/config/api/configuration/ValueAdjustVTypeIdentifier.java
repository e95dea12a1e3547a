package de.telranix.pasw.device.core.config.api.configuration;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "IValueAdjustment.IValueAdjustVTypeIdentifier", generator = "Immutables")
@Immutable
public final class ValueAdjustVTypeIdentifier
    implements IValueAdjustment.IValueAdjustVTypeIdentifier {
  private final Values value;
  private final Types input;

  private ValueAdjustVTypeIdentifier(
      Values value,
      Types input) {
    this.value = value;
    this.input = input;
  }

  @Override
  public Values value() {
    return value;
  }

  @Override
  public Types input() {
    return input;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IValueAdjustment.IValueAdjustVTypeIdentifier#value() value} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for value
   * @return A modified copy of the {@code this} object
   */
  public final ValueAdjustVTypeIdentifier withValue(Values value) {
    if (this.value == value) return this;
    Values newValue = Objects.requireNonNull(value, "value");
    if (this.value.equals(newValue)) return this;
    return new ValueAdjustVTypeIdentifier(newValue, this.input);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IValueAdjustment.IValueAdjustVTypeIdentifier#input() input} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for input
   * @return A modified copy of the {@code this} object
   */
  public final ValueAdjustVTypeIdentifier withInput(Types value) {
    if (this.input == value) return this;
    Types newValue = Objects.requireNonNull(value, "input");
    if (this.input.equals(newValue)) return this;
    return new ValueAdjustVTypeIdentifier(this.value, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ValueAdjustVTypeIdentifier} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ValueAdjustVTypeIdentifier
        && equalTo((ValueAdjustVTypeIdentifier) another);
  }

  private boolean equalTo(ValueAdjustVTypeIdentifier another) {
    return value.equals(another.value)
        && input.equals(another.input);
  }

  /**
   * Computes a hash code from attributes: {@code value}, {@code input}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + value.hashCode();
    h += (h << 5) + input.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ValueAdjustVTypeIdentifier} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ValueAdjustVTypeIdentifier{"
        + "value=" + value
        + ", input=" + input
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IValueAdjustment.IValueAdjustVTypeIdentifier} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ValueAdjustVTypeIdentifier instance
   */
  public static ValueAdjustVTypeIdentifier copyOf(IValueAdjustment.IValueAdjustVTypeIdentifier instance) {
    if (instance instanceof ValueAdjustVTypeIdentifier) {
      return (ValueAdjustVTypeIdentifier) instance;
    }
    return ValueAdjustVTypeIdentifier.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ValueAdjustVTypeIdentifier ValueAdjustVTypeIdentifier}.
   * <pre>
   * ValueAdjustVTypeIdentifier.builder()
   *    .value(de.telranix.pasw.value.core.legacy.api.Values) // required {@link IValueAdjustment.IValueAdjustVTypeIdentifier#value() value}
   *    .input(de.telranix.pasw.value.core.legacy.api.Types) // required {@link IValueAdjustment.IValueAdjustVTypeIdentifier#input() input}
   *    .build();
   * </pre>
   * @return A new ValueAdjustVTypeIdentifier builder
   */
  public static ValueAdjustVTypeIdentifier.Builder builder() {
    return new ValueAdjustVTypeIdentifier.Builder();
  }

  /**
   * Builds instances of type {@link ValueAdjustVTypeIdentifier ValueAdjustVTypeIdentifier}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IValueAdjustment.IValueAdjustVTypeIdentifier", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_VALUE = 0x1L;
    private static final long INIT_BIT_INPUT = 0x2L;
    private long initBits = 0x3L;

    private @Nullable Values value;
    private @Nullable Types input;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment.IValueAdjustVTypeIdentifier} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IValueAdjustment.IValueAdjustVTypeIdentifier instance) {
      Objects.requireNonNull(instance, "instance");
      value(instance.value());
      input(instance.input());
      return this;
    }

    /**
     * Initializes the value for the {@link IValueAdjustment.IValueAdjustVTypeIdentifier#value() value} attribute.
     * @param value The value for value
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder value(Values value) {
      this.value = Objects.requireNonNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
      return this;
    }

    /**
     * Initializes the value for the {@link IValueAdjustment.IValueAdjustVTypeIdentifier#input() input} attribute.
     * @param value The value for input
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder input(Types value) {
      this.input = Objects.requireNonNull(value, "input");
      initBits &= ~INIT_BIT_INPUT;
      return this;
    }

    /**
     * Builds a new {@link ValueAdjustVTypeIdentifier ValueAdjustVTypeIdentifier}.
     * @return An immutable instance of ValueAdjustVTypeIdentifier
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ValueAdjustVTypeIdentifier build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ValueAdjustVTypeIdentifier(
          value,
          input);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      if ((initBits & INIT_BIT_INPUT) != 0) attributes.add("input");
      return "Cannot build ValueAdjustVTypeIdentifier, some of required attributes are not set " + attributes;
    }
  }
}
