package de.telranix.pasw.db.core.measurement.value.calc.api.values;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import java.util.Objects;
import java.util.Optional;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;
import org.openide.util.Pair;

/**
 * The intervals of the stored values together with the time base and recording kind they were
 * read from.
 */
@Generated(from = "IDatabaseIntervalsWithTimeBase", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class DatabaseIntervalsWithTimeBase
    implements IDatabaseIntervalsWithTimeBase {
  private final ImmutableList<Pair<Long, Long>> intervals;
  private final @Nullable Integer timeBase;
  private final @Nullable Boolean isOnlineRecorded;

  private DatabaseIntervalsWithTimeBase(
      ImmutableList<Pair<Long, Long>> intervals,
      @Nullable Integer timeBase,
      @Nullable Boolean isOnlineRecorded) {
    this.intervals = intervals;
    this.timeBase = timeBase;
    this.isOnlineRecorded = isOnlineRecorded;
  }

  /**
   * @return The value of the {@code intervals} attribute
   */
  @Override
  public ImmutableList<Pair<Long, Long>> intervals() {
    return intervals;
  }

  /**
   * @return The value of the {@code timeBase} attribute
   */
  @Override
  public Optional<Integer> timeBase() {
    return Optional.ofNullable(timeBase);
  }

  /**
   * @return The value of the {@code isOnlineRecorded} attribute
   */
  @Override
  public Optional<Boolean> isOnlineRecorded() {
    return Optional.ofNullable(isOnlineRecorded);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IDatabaseIntervalsWithTimeBase#intervals() intervals}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  @SafeVarargs @SuppressWarnings("varargs")
  public final DatabaseIntervalsWithTimeBase withIntervals(Pair<Long, Long>... elements) {
    ImmutableList<Pair<Long, Long>> newValue = ImmutableList.copyOf(elements);
    return new DatabaseIntervalsWithTimeBase(newValue, this.timeBase, this.isOnlineRecorded);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IDatabaseIntervalsWithTimeBase#intervals() intervals}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of intervals elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final DatabaseIntervalsWithTimeBase withIntervals(Iterable<? extends Pair<Long, Long>> elements) {
    if (this.intervals == elements) return this;
    ImmutableList<Pair<Long, Long>> newValue = ImmutableList.copyOf(elements);
    return new DatabaseIntervalsWithTimeBase(newValue, this.timeBase, this.isOnlineRecorded);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IDatabaseIntervalsWithTimeBase#timeBase() timeBase} attribute.
   * @param value The value for timeBase
   * @return A modified copy or {@code this} if not changed
   */
  public final DatabaseIntervalsWithTimeBase withTimeBase(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.timeBase, newValue)) return this;
    return new DatabaseIntervalsWithTimeBase(this.intervals, newValue, this.isOnlineRecorded);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IDatabaseIntervalsWithTimeBase#timeBase() timeBase} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for timeBase
   * @return A modified copy or {@code this} if not changed
   */
  public final DatabaseIntervalsWithTimeBase withTimeBase(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.timeBase, value)) return this;
    return new DatabaseIntervalsWithTimeBase(this.intervals, value, this.isOnlineRecorded);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IDatabaseIntervalsWithTimeBase#isOnlineRecorded() isOnlineRecorded} attribute.
   * @param value The value for isOnlineRecorded
   * @return A modified copy or {@code this} if not changed
   */
  public final DatabaseIntervalsWithTimeBase withIsOnlineRecorded(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.isOnlineRecorded, newValue)) return this;
    return new DatabaseIntervalsWithTimeBase(this.intervals, this.timeBase, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IDatabaseIntervalsWithTimeBase#isOnlineRecorded() isOnlineRecorded} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for isOnlineRecorded
   * @return A modified copy or {@code this} if not changed
   */
  public final DatabaseIntervalsWithTimeBase withIsOnlineRecorded(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.isOnlineRecorded, value)) return this;
    return new DatabaseIntervalsWithTimeBase(this.intervals, this.timeBase, value);
  }

  /**
   * This instance is equal to all instances of {@code DatabaseIntervalsWithTimeBase} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DatabaseIntervalsWithTimeBase
        && equalsByValue((DatabaseIntervalsWithTimeBase) another);
  }

  private boolean equalsByValue(DatabaseIntervalsWithTimeBase another) {
    return intervals.equals(another.intervals)
        && Objects.equals(timeBase, another.timeBase)
        && Objects.equals(isOnlineRecorded, another.isOnlineRecorded);
  }

  /**
   * Computes a hash code from attributes: {@code intervals}, {@code timeBase}, {@code isOnlineRecorded}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + intervals.hashCode();
    h += (h << 5) + Objects.hashCode(timeBase);
    h += (h << 5) + Objects.hashCode(isOnlineRecorded);
    return h;
  }

  /**
   * Prints the immutable value {@code DatabaseIntervalsWithTimeBase} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("DatabaseIntervalsWithTimeBase")
        .omitNullValues()
        .add("intervals", intervals)
        .add("timeBase", timeBase)
        .add("isOnlineRecorded", isOnlineRecorded)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IDatabaseIntervalsWithTimeBase} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DatabaseIntervalsWithTimeBase instance
   */
  public static DatabaseIntervalsWithTimeBase copyOf(IDatabaseIntervalsWithTimeBase instance) {
    if (instance instanceof DatabaseIntervalsWithTimeBase) {
      return (DatabaseIntervalsWithTimeBase) instance;
    }
    return DatabaseIntervalsWithTimeBase.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DatabaseIntervalsWithTimeBase DatabaseIntervalsWithTimeBase}.
   * <pre>
   * DatabaseIntervalsWithTimeBase.builder()
   *    .addIntervals|addAllIntervals(org.openide.util.Pair&lt;Long, Long&gt;) // {@link IDatabaseIntervalsWithTimeBase#intervals() intervals} elements
   *    .timeBase(Optional&lt;Integer&gt;) // optional {@link IDatabaseIntervalsWithTimeBase#timeBase() timeBase}
   *    .isOnlineRecorded(Optional&lt;Boolean&gt;) // optional {@link IDatabaseIntervalsWithTimeBase#isOnlineRecorded() isOnlineRecorded}
   *    .build();
   * </pre>
   * @return A new DatabaseIntervalsWithTimeBase builder
   */
  public static DatabaseIntervalsWithTimeBase.Builder builder() {
    return new DatabaseIntervalsWithTimeBase.Builder();
  }

  /**
   * Builds instances of type {@link DatabaseIntervalsWithTimeBase DatabaseIntervalsWithTimeBase}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IDatabaseIntervalsWithTimeBase", generator = "Immutables")
  public static final class Builder {
    private ImmutableList.Builder<Pair<Long, Long>> intervals = ImmutableList.builder();
    private @Nullable Integer timeBase;
    private @Nullable Boolean isOnlineRecorded;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IDatabaseIntervalsWithTimeBase} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IDatabaseIntervalsWithTimeBase instance) {
      Objects.requireNonNull(instance, "instance");
      addAllIntervals(instance.intervals());
      Optional<Integer> timeBaseOptional = instance.timeBase();
      if (timeBaseOptional.isPresent()) {
        timeBase(timeBaseOptional);
      }
      Optional<Boolean> isOnlineRecordedOptional = instance.isOnlineRecorded();
      if (isOnlineRecordedOptional.isPresent()) {
        isOnlineRecorded(isOnlineRecordedOptional);
      }
      return this;
    }

    /**
     * Adds one element to {@link IDatabaseIntervalsWithTimeBase#intervals() intervals} list.
     * @param element A intervals element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addIntervals(Pair<Long, Long> element) {
      this.intervals.add(element);
      return this;
    }

    /**
     * Adds elements to {@link IDatabaseIntervalsWithTimeBase#intervals() intervals} list.
     * @param elements An array of intervals elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @SafeVarargs @SuppressWarnings("varargs")
    public final Builder addIntervals(Pair<Long, Long>... elements) {
      this.intervals.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IDatabaseIntervalsWithTimeBase#intervals() intervals} list.
     * @param elements An iterable of intervals elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder intervals(Iterable<? extends Pair<Long, Long>> elements) {
      this.intervals = ImmutableList.builder();
      return addAllIntervals(elements);
    }

    /**
     * Adds elements to {@link IDatabaseIntervalsWithTimeBase#intervals() intervals} list.
     * @param elements An iterable of intervals elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllIntervals(Iterable<? extends Pair<Long, Long>> elements) {
      this.intervals.addAll(elements);
      return this;
    }

    /**
     * Initializes the optional value {@link IDatabaseIntervalsWithTimeBase#timeBase() timeBase} to timeBase.
     * @param timeBase The value for timeBase
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeBase(int timeBase) {
      this.timeBase = timeBase;
      return this;
    }

    /**
     * Initializes the optional value {@link IDatabaseIntervalsWithTimeBase#timeBase() timeBase} to timeBase.
     * @param timeBase The value for timeBase
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeBase(Optional<Integer> timeBase) {
      this.timeBase = timeBase.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IDatabaseIntervalsWithTimeBase#isOnlineRecorded() isOnlineRecorded} to isOnlineRecorded.
     * @param isOnlineRecorded The value for isOnlineRecorded
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isOnlineRecorded(boolean isOnlineRecorded) {
      this.isOnlineRecorded = isOnlineRecorded;
      return this;
    }

    /**
     * Initializes the optional value {@link IDatabaseIntervalsWithTimeBase#isOnlineRecorded() isOnlineRecorded} to isOnlineRecorded.
     * @param isOnlineRecorded The value for isOnlineRecorded
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isOnlineRecorded(Optional<Boolean> isOnlineRecorded) {
      this.isOnlineRecorded = isOnlineRecorded.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link DatabaseIntervalsWithTimeBase DatabaseIntervalsWithTimeBase}.
     * @return An immutable instance of DatabaseIntervalsWithTimeBase
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DatabaseIntervalsWithTimeBase build() {
      return new DatabaseIntervalsWithTimeBase(intervals.build(), timeBase, isOnlineRecorded);
    }
  }
}
