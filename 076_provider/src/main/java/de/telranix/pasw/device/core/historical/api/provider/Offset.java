package de.telranix.pasw.device.core.historical.api.provider;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Offset and limit value for pagination of big result sets.<br>
 * Immutable implementation of {@link IOffset}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code Offset.builder()}.
 */
@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class Offset implements IOffset {
  /**
   * Neither value is range-checked here; whatever the builder or a with-method receives is stored
   * as given.
   */
  private final long offset;
  private final long limit;

  private Offset(long offset, long limit) {
    this.offset = offset;
    this.limit = limit;
  }

  /**
   * Offset of the first record to be fetched.
   * @return offset
   */
  @Override
  public long getOffset() {
    return offset;
  }

  /**
   * Number of records to be fetched.
   * @return limit
   */
  @Override
  public long getLimit() {
    return limit;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IOffset#getOffset() offset} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for offset
   * @return A modified copy of the {@code this} object
   */
  public final Offset withOffset(long value) {
    // Returning this is valid only because instances never change; callers may get the identical
    // object back.
    if (this.offset == value) return this;
    return new Offset(value, this.limit);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IOffset#getLimit() limit} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for limit
   * @return A modified copy of the {@code this} object
   */
  public final Offset withLimit(long value) {
    if (this.limit == value) return this;
    return new Offset(this.offset, value);
  }

  /**
   * This instance is equal to all instances of {@code Offset} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    // Identity shortcut; it also makes equals reflexive without comparing fields.
    if (this == another) return true;
    // instanceof rejects null and any other IOffset implementation, so a foreign IOffset with
    // equal values is never equal to an Offset.
    return another instanceof Offset
        && equalTo((Offset) another);
  }

  private boolean equalTo(Offset another) {
    return offset == another.offset
        && limit == another.limit;
  }

  /**
   * Computes a hash code from attributes: {@code offset}, {@code limit}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h*33 + field, and int overflow simply wraps. For example, offset 0 and
    // limit 10 give 5381*33 = 177573, then 177573*33 + 10 = 5859919.
    int h = 5381;
    h += (h << 5) + Long.hashCode(offset);
    h += (h << 5) + Long.hashCode(limit);
    return h;
  }

  /**
   * Prints the immutable value {@code Offset} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Offset{"
        + "offset=" + offset
        + ", limit=" + limit
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IOffset} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Offset instance
   */
  public static Offset copyOf(IOffset instance) {
    // No copy is needed for an Offset because it is already immutable; the same reference is
    // returned.
    if (instance instanceof Offset) {
      return (Offset) instance;
    }
    // Any other implementation is snapshotted through its accessors, so later changes to it do not
    // affect the result.
    return Offset.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link Offset Offset}.
   * <pre>
   * Offset.builder()
   *    .offset(long) // required {@link IOffset#getOffset() offset}
   *    .limit(long) // required {@link IOffset#getLimit() limit}
   *    .build();
   * </pre>
   * @return A new Offset builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link Offset Offset}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * One bit per required attribute. initBits starts with both set, each setter clears its own
     * bit, and build() needs 0.
     */
    private static final long INIT_BIT_OFFSET = 0x1L;
    private static final long INIT_BIT_LIMIT = 0x2L;
    private long initBits = 0x3L;

    private long offset;
    private long limit;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IOffset} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IOffset instance) {
      // A null instance fails here, before either field is touched.
      Objects.requireNonNull(instance, "instance");
      offset(instance.getOffset());
      limit(instance.getLimit());
      return this;
    }

    /**
     * Initializes the value for the {@link IOffset#getOffset() offset} attribute.
     * @param offset The value for offset 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder offset(long offset) {
      this.offset = offset;
      // Calling the setter again only overwrites the value; the bit stays cleared.
      initBits &= ~INIT_BIT_OFFSET;
      return this;
    }

    /**
     * Initializes the value for the {@link IOffset#getLimit() limit} attribute.
     * @param limit The value for limit 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder limit(long limit) {
      this.limit = limit;
      initBits &= ~INIT_BIT_LIMIT;
      return this;
    }

    /**
     * Builds a new {@link Offset Offset}.
     * @return An immutable instance of Offset
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public Offset build() {
      // The default 0 fields cannot slip through; each attribute must be set explicitly, even when
      // the value is 0.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new Offset(offset, limit);
    }

    /**
     * Lists only the still-missing names. For example, after only offset(5), the message ends with
     * "[limit]".
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_OFFSET) != 0) attributes.add("offset");
      if ((initBits & INIT_BIT_LIMIT) != 0) attributes.add("limit");
      return "Cannot build Offset, some of required attributes are not set " + attributes;
    }
  }
}
