package de.telranix.pasw.extdevice.virtualcommon.virtson;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link VirtParser.VirtsonOperator}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableVirtsonOperator.builder()}.
 */
@Generated(from = "VirtParser.VirtsonOperator", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableVirtsonOperator
    implements VirtParser.VirtsonOperator {
  private final @Nullable String id;
  private final VirtParser.Operator op;
  private final ImmutableList<VirtParser.VirtsonBase> parts;

  private ImmutableVirtsonOperator(
      @Nullable String id,
      VirtParser.Operator op,
      ImmutableList<VirtParser.VirtsonBase> parts) {
    this.id = id;
    this.op = op;
    this.parts = parts;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public @Nullable String id() {
    return id;
  }

  /**
   * @return The value of the {@code op} attribute
   */
  @Override
  public VirtParser.Operator op() {
    return op;
  }

  /**
   * @return The value of the {@code parts} attribute
   */
  @Override
  public ImmutableList<VirtParser.VirtsonBase> parts() {
    return parts;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VirtParser.VirtsonOperator#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableVirtsonOperator withId(@Nullable String value) {
    if (Objects.equals(this.id, value)) return this;
    return new ImmutableVirtsonOperator(value, this.op, this.parts);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VirtParser.VirtsonOperator#op() op} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for op
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableVirtsonOperator withOp(VirtParser.Operator value) {
    VirtParser.Operator newValue = Objects.requireNonNull(value, "op");
    if (this.op == newValue) return this;
    return new ImmutableVirtsonOperator(this.id, newValue, this.parts);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link VirtParser.VirtsonOperator#parts() parts}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVirtsonOperator withParts(VirtParser.VirtsonBase... elements) {
    ImmutableList<VirtParser.VirtsonBase> newValue = ImmutableList.copyOf(elements);
    return new ImmutableVirtsonOperator(this.id, this.op, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link VirtParser.VirtsonOperator#parts() parts}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of parts elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final ImmutableVirtsonOperator withParts(Iterable<? extends VirtParser.VirtsonBase> elements) {
    if (this.parts == elements) return this;
    ImmutableList<VirtParser.VirtsonBase> newValue = ImmutableList.copyOf(elements);
    return new ImmutableVirtsonOperator(this.id, this.op, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableVirtsonOperator} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableVirtsonOperator
        && equalsByValue((ImmutableVirtsonOperator) another);
  }

  private boolean equalsByValue(ImmutableVirtsonOperator another) {
    return Objects.equals(id, another.id)
        && op.equals(another.op)
        && parts.equals(another.parts);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code op}, {@code parts}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + Objects.hashCode(id);
    h += (h << 5) + op.hashCode();
    h += (h << 5) + parts.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code VirtsonOperator} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("VirtsonOperator")
        .omitNullValues()
        .add("id", id)
        .add("op", op)
        .add("parts", parts)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link VirtParser.VirtsonOperator} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VirtsonOperator instance
   */
  public static ImmutableVirtsonOperator copyOf(VirtParser.VirtsonOperator instance) {
    if (instance instanceof ImmutableVirtsonOperator) {
      return (ImmutableVirtsonOperator) instance;
    }
    return ImmutableVirtsonOperator.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableVirtsonOperator ImmutableVirtsonOperator}.
   * <pre>
   * ImmutableVirtsonOperator.builder()
   *    .id(String | null) // nullable {@link VirtParser.VirtsonOperator#id() id}
   *    .op(de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.Operator) // required {@link VirtParser.VirtsonOperator#op() op}
   *    .addParts|addAllParts(de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.VirtsonBase) // {@link VirtParser.VirtsonOperator#parts() parts} elements
   *    .build();
   * </pre>
   * @return A new ImmutableVirtsonOperator builder
   */
  public static ImmutableVirtsonOperator.Builder builder() {
    return new ImmutableVirtsonOperator.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableVirtsonOperator ImmutableVirtsonOperator}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "VirtParser.VirtsonOperator", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_OP = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String id;
    private @Nullable VirtParser.Operator op;
    private ImmutableList.Builder<VirtParser.VirtsonBase> parts = ImmutableList.builder();

    private Builder() {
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

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.VirtsonOperator} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(VirtParser.VirtsonOperator instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    private void mergeInternal(Object object) {
      @Var long bits = 0;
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
      if (object instanceof VirtParser.VirtsonOperator) {
        VirtParser.VirtsonOperator instance = (VirtParser.VirtsonOperator) object;
        addAllParts(instance.parts());
        this.op(instance.op());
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
     * Initializes the value for the {@link VirtParser.VirtsonOperator#id() id} attribute.
     * @param id The value for id (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(@Nullable String id) {
      this.id = id;
      return this;
    }

    /**
     * Initializes the value for the {@link VirtParser.VirtsonOperator#op() op} attribute.
     * @param op The value for op 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder op(VirtParser.Operator op) {
      this.op = Objects.requireNonNull(op, "op");
      initBits &= ~INIT_BIT_OP;
      return this;
    }

    /**
     * Adds one element to {@link VirtParser.VirtsonOperator#parts() parts} list.
     * @param element A parts element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addParts(VirtParser.VirtsonBase element) {
      this.parts.add(element);
      return this;
    }

    /**
     * Adds elements to {@link VirtParser.VirtsonOperator#parts() parts} list.
     * @param elements An array of parts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addParts(VirtParser.VirtsonBase... elements) {
      this.parts.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link VirtParser.VirtsonOperator#parts() parts} list.
     * @param elements An iterable of parts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder parts(Iterable<? extends VirtParser.VirtsonBase> elements) {
      this.parts = ImmutableList.builder();
      return addAllParts(elements);
    }

    /**
     * Adds elements to {@link VirtParser.VirtsonOperator#parts() parts} list.
     * @param elements An iterable of parts elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllParts(Iterable<? extends VirtParser.VirtsonBase> elements) {
      this.parts.addAll(elements);
      return this;
    }

    /**
     * Builds a new {@link ImmutableVirtsonOperator ImmutableVirtsonOperator}.
     * @return An immutable instance of VirtsonOperator
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableVirtsonOperator build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableVirtsonOperator(id, op, parts.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_OP) != 0) attributes.add("op");
      return "Cannot build VirtsonOperator, some of required attributes are not set " + attributes;
    }
  }
}
