package de.telranix.pasw.extdevice.virtualcommon.virtson;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.value.core.api.IValue;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link VirtParser.VirtsonIValue}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableVirtsonIValue.builder()}.
 */
@Generated(from = "VirtParser.VirtsonIValue", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableVirtsonIValue
    implements VirtParser.VirtsonIValue {
  private final @Nullable String id;
  private final IValue value;

  private ImmutableVirtsonIValue(@Nullable String id, IValue value) {
    this.id = id;
    this.value = value;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public @Nullable String id() {
    return id;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  public IValue value() {
    return value;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VirtParser.VirtsonIValue#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableVirtsonIValue withId(@Nullable String value) {
    if (Objects.equals(this.id, value)) return this;
    return new ImmutableVirtsonIValue(value, this.value);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VirtParser.VirtsonIValue#value() value} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableVirtsonIValue withValue(IValue value) {
    if (this.value == value) return this;
    IValue newValue = Objects.requireNonNull(value, "value");
    return new ImmutableVirtsonIValue(this.id, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableVirtsonIValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableVirtsonIValue
        && equalsByValue((ImmutableVirtsonIValue) another);
  }

  private boolean equalsByValue(ImmutableVirtsonIValue another) {
    return Objects.equals(id, another.id)
        && value.equals(another.value);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code value}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + Objects.hashCode(id);
    h += (h << 5) + value.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code VirtsonIValue} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("VirtsonIValue")
        .omitNullValues()
        .add("id", id)
        .add("value", value)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link VirtParser.VirtsonIValue} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VirtsonIValue instance
   */
  public static ImmutableVirtsonIValue copyOf(VirtParser.VirtsonIValue instance) {
    if (instance instanceof ImmutableVirtsonIValue) {
      return (ImmutableVirtsonIValue) instance;
    }
    return ImmutableVirtsonIValue.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableVirtsonIValue ImmutableVirtsonIValue}.
   * <pre>
   * ImmutableVirtsonIValue.builder()
   *    .id(String | null) // nullable {@link VirtParser.VirtsonIValue#id() id}
   *    .value(de.telranix.pasw.value.core.api.IValue) // required {@link VirtParser.VirtsonIValue#value() value}
   *    .build();
   * </pre>
   * @return A new ImmutableVirtsonIValue builder
   */
  public static ImmutableVirtsonIValue.Builder builder() {
    return new ImmutableVirtsonIValue.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableVirtsonIValue ImmutableVirtsonIValue}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "VirtParser.VirtsonIValue", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_VALUE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String id;
    private @Nullable IValue value;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.VirtsonIValue} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(VirtParser.VirtsonIValue instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.VirtsonBase} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(VirtParser.VirtsonBase instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    private void mergeInternal(Object object) {
      @Var long bits = 0;
      if (object instanceof VirtParser.VirtsonIValue) {
        VirtParser.VirtsonIValue instance = (VirtParser.VirtsonIValue) object;
        this.value(instance.value());
        if ((bits & 0x1L) == 0) {
          @Nullable String idValue = instance.id();
          if (idValue != null) {
            id(idValue);
          }
          bits |= 0x1L;
        }
      }
      if (object instanceof VirtParser.VirtsonBase) {
        VirtParser.VirtsonBase instance = (VirtParser.VirtsonBase) object;
        if ((bits & 0x1L) == 0) {
          @Nullable String idValue = instance.id();
          if (idValue != null) {
            id(idValue);
          }
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link VirtParser.VirtsonIValue#id() id} attribute.
     * @param id The value for id (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(@Nullable String id) {
      this.id = id;
      return this;
    }

    /**
     * Initializes the value for the {@link VirtParser.VirtsonIValue#value() value} attribute.
     * @param value The value for value 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder value(IValue value) {
      this.value = Objects.requireNonNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableVirtsonIValue ImmutableVirtsonIValue}.
     * @return An immutable instance of VirtsonIValue
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableVirtsonIValue build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableVirtsonIValue(id, value);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      return "Cannot build VirtsonIValue, some of required attributes are not set " + attributes;
    }
  }
}
