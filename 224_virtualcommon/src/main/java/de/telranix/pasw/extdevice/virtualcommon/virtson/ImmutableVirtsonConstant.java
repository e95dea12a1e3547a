package de.telranix.pasw.extdevice.virtualcommon.virtson;

import com.google.common.base.MoreObjects;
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
 * Immutable implementation of {@link VirtParser.VirtsonConstant}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableVirtsonConstant.builder()}.
 */
@Generated(from = "VirtParser.VirtsonConstant", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableVirtsonConstant
    implements VirtParser.VirtsonConstant {
  private final @Nullable String id;
  private final Double constant;
  private final String comment;

  private ImmutableVirtsonConstant(@Nullable String id, Double constant, String comment) {
    this.id = id;
    this.constant = constant;
    this.comment = comment;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public @Nullable String id() {
    return id;
  }

  /**
   * @return The value of the {@code constant} attribute
   */
  @Override
  public Double constant() {
    return constant;
  }

  /**
   * @return The value of the {@code comment} attribute
   */
  @Override
  public String comment() {
    return comment;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VirtParser.VirtsonConstant#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableVirtsonConstant withId(@Nullable String value) {
    if (Objects.equals(this.id, value)) return this;
    return new ImmutableVirtsonConstant(value, this.constant, this.comment);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VirtParser.VirtsonConstant#constant() constant} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for constant
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableVirtsonConstant withConstant(Double value) {
    Double newValue = Objects.requireNonNull(value, "constant");
    if (this.constant.equals(newValue)) return this;
    return new ImmutableVirtsonConstant(this.id, newValue, this.comment);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VirtParser.VirtsonConstant#comment() comment} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for comment
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableVirtsonConstant withComment(String value) {
    String newValue = Objects.requireNonNull(value, "comment");
    if (this.comment.equals(newValue)) return this;
    return new ImmutableVirtsonConstant(this.id, this.constant, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableVirtsonConstant} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableVirtsonConstant
        && equalsByValue((ImmutableVirtsonConstant) another);
  }

  private boolean equalsByValue(ImmutableVirtsonConstant another) {
    return Objects.equals(id, another.id)
        && constant.equals(another.constant)
        && comment.equals(another.comment);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code constant}, {@code comment}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + Objects.hashCode(id);
    h += (h << 5) + constant.hashCode();
    h += (h << 5) + comment.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code VirtsonConstant} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("VirtsonConstant")
        .omitNullValues()
        .add("id", id)
        .add("constant", constant)
        .add("comment", comment)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link VirtParser.VirtsonConstant} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VirtsonConstant instance
   */
  public static ImmutableVirtsonConstant copyOf(VirtParser.VirtsonConstant instance) {
    if (instance instanceof ImmutableVirtsonConstant) {
      return (ImmutableVirtsonConstant) instance;
    }
    return ImmutableVirtsonConstant.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableVirtsonConstant ImmutableVirtsonConstant}.
   * <pre>
   * ImmutableVirtsonConstant.builder()
   *    .id(String | null) // nullable {@link VirtParser.VirtsonConstant#id() id}
   *    .constant(Double) // required {@link VirtParser.VirtsonConstant#constant() constant}
   *    .comment(String) // required {@link VirtParser.VirtsonConstant#comment() comment}
   *    .build();
   * </pre>
   * @return A new ImmutableVirtsonConstant builder
   */
  public static ImmutableVirtsonConstant.Builder builder() {
    return new ImmutableVirtsonConstant.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableVirtsonConstant ImmutableVirtsonConstant}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "VirtParser.VirtsonConstant", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_CONSTANT = 0x1L;
    private static final long INIT_BIT_COMMENT = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String id;
    private @Nullable Double constant;
    private @Nullable String comment;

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
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.VirtsonConstant} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(VirtParser.VirtsonConstant instance) {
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
      if (object instanceof VirtParser.VirtsonConstant) {
        VirtParser.VirtsonConstant instance = (VirtParser.VirtsonConstant) object;
        this.comment(instance.comment());
        this.constant(instance.constant());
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
     * Initializes the value for the {@link VirtParser.VirtsonConstant#id() id} attribute.
     * @param id The value for id (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(@Nullable String id) {
      this.id = id;
      return this;
    }

    /**
     * Initializes the value for the {@link VirtParser.VirtsonConstant#constant() constant} attribute.
     * @param constant The value for constant 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder constant(Double constant) {
      this.constant = Objects.requireNonNull(constant, "constant");
      initBits &= ~INIT_BIT_CONSTANT;
      return this;
    }

    /**
     * Initializes the value for the {@link VirtParser.VirtsonConstant#comment() comment} attribute.
     * @param comment The value for comment 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder comment(String comment) {
      this.comment = Objects.requireNonNull(comment, "comment");
      initBits &= ~INIT_BIT_COMMENT;
      return this;
    }

    /**
     * Builds a new {@link ImmutableVirtsonConstant ImmutableVirtsonConstant}.
     * @return An immutable instance of VirtsonConstant
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableVirtsonConstant build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableVirtsonConstant(id, constant, comment);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CONSTANT) != 0) attributes.add("constant");
      if ((initBits & INIT_BIT_COMMENT) != 0) attributes.add("comment");
      return "Cannot build VirtsonConstant, some of required attributes are not set " + attributes;
    }
  }
}
