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
 * Query time range of values to be retrieved with a query into persistent storage.<br>
 * Immutable implementation of {@link IQueryTimeRange}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code QueryTimeRange.builder()}.
 */
@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class QueryTimeRange implements IQueryTimeRange {
  /**
   * build() checks only that both values were set. Start and end are not compared with each other.
   */
  private final long start;
  private final long end;

  private QueryTimeRange(long start, long end) {
    this.start = start;
    this.end = end;
  }

  /**
   * Start of the query time range, inclusively.
   * @return a UNIX timestamp in milliseconds
   */
  @Override
  public long getStart() {
    return start;
  }

  /**
   * End of the query time range, exclusively.
   * @return a UNIX timestamp in milliseconds
   */
  @Override
  public long getEnd() {
    return end;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IQueryTimeRange#getStart() start} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for start
   * @return A modified copy of the {@code this} object
   */
  public final QueryTimeRange withStart(long value) {
    // Returning this is valid only because instances never change; callers may get the identical
    // object back.
    if (this.start == value) return this;
    return new QueryTimeRange(value, this.end);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IQueryTimeRange#getEnd() end} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for end
   * @return A modified copy of the {@code this} object
   */
  public final QueryTimeRange withEnd(long value) {
    // Same rule as withStart: an unchanged end returns this.
    if (this.end == value) return this;
    return new QueryTimeRange(this.start, value);
  }

  /**
   * This instance is equal to all instances of {@code QueryTimeRange} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    // instanceof rejects null and other IQueryTimeRange implementations, even when their start and
    // end are equal.
    return another instanceof QueryTimeRange
        && equalTo((QueryTimeRange) another);
  }

  private boolean equalTo(QueryTimeRange another) {
    return start == another.start
        && end == another.end;
  }

  /**
   * Computes a hash code from attributes: {@code start}, {@code end}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h*33 + field, and int overflow wraps. For example, start 1000 and end
    // 2000 give 5381*33 + 1000 = 178573, then 178573*33 + 2000 = 5894909.
    int h = 5381;
    h += (h << 5) + Long.hashCode(start);
    h += (h << 5) + Long.hashCode(end);
    return h;
  }

  /**
   * Prints the immutable value {@code QueryTimeRange} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "QueryTimeRange{"
        + "start=" + start
        + ", end=" + end
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IQueryTimeRange} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable QueryTimeRange instance
   */
  public static QueryTimeRange copyOf(IQueryTimeRange instance) {
    // A QueryTimeRange is returned as the same reference because it cannot change.
    if (instance instanceof QueryTimeRange) {
      return (QueryTimeRange) instance;
    }
    // Any other implementation is read once through its accessors and rebuilt, so later changes to
    // it do not affect the copy.
    return QueryTimeRange.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link QueryTimeRange QueryTimeRange}.
   * <pre>
   * QueryTimeRange.builder()
   *    .start(long) // required {@link IQueryTimeRange#getStart() start}
   *    .end(long) // required {@link IQueryTimeRange#getEnd() end}
   *    .build();
   * </pre>
   * @return A new QueryTimeRange builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link QueryTimeRange QueryTimeRange}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * One bit per required attribute. initBits starts at 0x3, meaning both unset, and each setter
     * clears its bit.
     */
    private static final long INIT_BIT_START = 0x1L;
    private static final long INIT_BIT_END = 0x2L;
    private long initBits = 0x3L;

    private long start;
    private long end;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IQueryTimeRange} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IQueryTimeRange instance) {
      // A null instance fails here, before start or end is written.
      Objects.requireNonNull(instance, "instance");
      start(instance.getStart());
      end(instance.getEnd());
      return this;
    }

    /**
     * Initializes the value for the {@link IQueryTimeRange#getStart() start} attribute.
     * @param start The value for start 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder start(long start) {
      this.start = start;
      // Setting start twice keeps the last value; the bit clear is idempotent.
      initBits &= ~INIT_BIT_START;
      return this;
    }

    /**
     * Initializes the value for the {@link IQueryTimeRange#getEnd() end} attribute.
     * @param end The value for end 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder end(long end) {
      this.end = end;
      initBits &= ~INIT_BIT_END;
      return this;
    }

    /**
     * Builds a new {@link QueryTimeRange QueryTimeRange}.
     * @return An immutable instance of QueryTimeRange
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public QueryTimeRange build() {
      // A range cannot be built from the default 0 values unless both start and end were set
      // explicitly.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new QueryTimeRange(start, end);
    }

    /**
     * Names only the attributes still missing. For example, after only start(1000), the message
     * ends with "[end]".
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_START) != 0) attributes.add("start");
      if ((initBits & INIT_BIT_END) != 0) attributes.add("end");
      return "Cannot build QueryTimeRange, some of required attributes are not set " + attributes;
    }
  }
}
