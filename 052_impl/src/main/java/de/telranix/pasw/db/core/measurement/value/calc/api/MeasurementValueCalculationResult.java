package de.telranix.pasw.db.core.measurement.value.calc.api;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.IHistoricalValue;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;
import org.openide.util.Pair;

/**
 * Result of a measurement value calculation: the values with their unit, the calculated interval
 * (start and end in nanoseconds) and, where known, the time base and aggregation used.
 */
@Generated(from = "IMeasurementValueCalculationResult", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class MeasurementValueCalculationResult
    implements IMeasurementValueCalculationResult {
  private final String valueUnit;
  private final ImmutableList<IHistoricalValue> values;
  private final Pair<Long, Long> interval;
  private final @Nullable Integer timeBase;
  private final @Nullable Boolean isOnlineRecorded;
  private final @Nullable EMeasurementValueAggregationTimePeriod aggregationTimePeriod;
  private final @Nullable EMeasurementValueAggregationFunction aggregationFunction;

  private MeasurementValueCalculationResult(
      String valueUnit,
      ImmutableList<IHistoricalValue> values,
      Pair<Long, Long> interval,
      @Nullable Integer timeBase,
      @Nullable Boolean isOnlineRecorded,
      @Nullable EMeasurementValueAggregationTimePeriod aggregationTimePeriod,
      @Nullable EMeasurementValueAggregationFunction aggregationFunction) {
    this.valueUnit = valueUnit;
    this.values = values;
    this.interval = interval;
    this.timeBase = timeBase;
    this.isOnlineRecorded = isOnlineRecorded;
    this.aggregationTimePeriod = aggregationTimePeriod;
    this.aggregationFunction = aggregationFunction;
  }

  /**
   * @return The value of the {@code valueUnit} attribute
   */
  @Override
  public String valueUnit() {
    return valueUnit;
  }

  /**
   * @return The value of the {@code values} attribute
   */
  @Override
  public ImmutableList<IHistoricalValue> values() {
    return values;
  }

  /**
   * @return The value of the {@code interval} attribute
   */
  @Override
  public Pair<Long, Long> interval() {
    return interval;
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
   * @return The value of the {@code aggregationTimePeriod} attribute
   */
  @Override
  public Optional<EMeasurementValueAggregationTimePeriod> aggregationTimePeriod() {
    return Optional.ofNullable(aggregationTimePeriod);
  }

  /**
   * @return The value of the {@code aggregationFunction} attribute
   */
  @Override
  public Optional<EMeasurementValueAggregationFunction> aggregationFunction() {
    return Optional.ofNullable(aggregationFunction);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueCalculationResult#valueUnit() valueUnit} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for valueUnit
   * @return A modified copy or the {@code this} object
   */
  public final MeasurementValueCalculationResult withValueUnit(String value) {
    String newValue = Objects.requireNonNull(value, "valueUnit");
    if (this.valueUnit.equals(newValue)) return this;
    return new MeasurementValueCalculationResult(
        newValue,
        this.values,
        this.interval,
        this.timeBase,
        this.isOnlineRecorded,
        this.aggregationTimePeriod,
        this.aggregationFunction);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IMeasurementValueCalculationResult#values() values}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueCalculationResult withValues(IHistoricalValue... elements) {
    ImmutableList<IHistoricalValue> newValue = ImmutableList.copyOf(elements);
    return new MeasurementValueCalculationResult(
        this.valueUnit,
        newValue,
        this.interval,
        this.timeBase,
        this.isOnlineRecorded,
        this.aggregationTimePeriod,
        this.aggregationFunction);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IMeasurementValueCalculationResult#values() values}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of values elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final MeasurementValueCalculationResult withValues(Iterable<? extends IHistoricalValue> elements) {
    if (this.values == elements) return this;
    ImmutableList<IHistoricalValue> newValue = ImmutableList.copyOf(elements);
    return new MeasurementValueCalculationResult(
        this.valueUnit,
        newValue,
        this.interval,
        this.timeBase,
        this.isOnlineRecorded,
        this.aggregationTimePeriod,
        this.aggregationFunction);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueCalculationResult#interval() interval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for interval
   * @return A modified copy or the {@code this} object
   */
  public final MeasurementValueCalculationResult withInterval(Pair<Long, Long> value) {
    if (this.interval == value) return this;
    Pair<Long, Long> newValue = Objects.requireNonNull(value, "interval");
    return new MeasurementValueCalculationResult(
        this.valueUnit,
        this.values,
        newValue,
        this.timeBase,
        this.isOnlineRecorded,
        this.aggregationTimePeriod,
        this.aggregationFunction);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IMeasurementValueCalculationResult#timeBase() timeBase} attribute.
   * @param value The value for timeBase
   * @return A modified copy or {@code this} if not changed
   */
  public final MeasurementValueCalculationResult withTimeBase(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.timeBase, newValue)) return this;
    return new MeasurementValueCalculationResult(
        this.valueUnit,
        this.values,
        this.interval,
        newValue,
        this.isOnlineRecorded,
        this.aggregationTimePeriod,
        this.aggregationFunction);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueCalculationResult#timeBase() timeBase} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for timeBase
   * @return A modified copy or {@code this} if not changed
   */
  public final MeasurementValueCalculationResult withTimeBase(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.timeBase, value)) return this;
    return new MeasurementValueCalculationResult(
        this.valueUnit,
        this.values,
        this.interval,
        value,
        this.isOnlineRecorded,
        this.aggregationTimePeriod,
        this.aggregationFunction);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IMeasurementValueCalculationResult#isOnlineRecorded() isOnlineRecorded} attribute.
   * @param value The value for isOnlineRecorded
   * @return A modified copy or {@code this} if not changed
   */
  public final MeasurementValueCalculationResult withIsOnlineRecorded(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.isOnlineRecorded, newValue)) return this;
    return new MeasurementValueCalculationResult(
        this.valueUnit,
        this.values,
        this.interval,
        this.timeBase,
        newValue,
        this.aggregationTimePeriod,
        this.aggregationFunction);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueCalculationResult#isOnlineRecorded() isOnlineRecorded} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for isOnlineRecorded
   * @return A modified copy or {@code this} if not changed
   */
  public final MeasurementValueCalculationResult withIsOnlineRecorded(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.isOnlineRecorded, value)) return this;
    return new MeasurementValueCalculationResult(
        this.valueUnit,
        this.values,
        this.interval,
        this.timeBase,
        value,
        this.aggregationTimePeriod,
        this.aggregationFunction);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IMeasurementValueCalculationResult#aggregationTimePeriod() aggregationTimePeriod} attribute.
   * @param value The value for aggregationTimePeriod
   * @return A modified copy or {@code this} if not changed
   */
  public final MeasurementValueCalculationResult withAggregationTimePeriod(EMeasurementValueAggregationTimePeriod value) {
    EMeasurementValueAggregationTimePeriod newValue = Objects.requireNonNull(value, "aggregationTimePeriod");
    if (this.aggregationTimePeriod == newValue) return this;
    return new MeasurementValueCalculationResult(
        this.valueUnit,
        this.values,
        this.interval,
        this.timeBase,
        this.isOnlineRecorded,
        newValue,
        this.aggregationFunction);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueCalculationResult#aggregationTimePeriod() aggregationTimePeriod} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for aggregationTimePeriod
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final MeasurementValueCalculationResult withAggregationTimePeriod(Optional<? extends EMeasurementValueAggregationTimePeriod> optional) {
    @Nullable EMeasurementValueAggregationTimePeriod value = optional.orElse(null);
    if (this.aggregationTimePeriod == value) return this;
    return new MeasurementValueCalculationResult(
        this.valueUnit,
        this.values,
        this.interval,
        this.timeBase,
        this.isOnlineRecorded,
        value,
        this.aggregationFunction);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IMeasurementValueCalculationResult#aggregationFunction() aggregationFunction} attribute.
   * @param value The value for aggregationFunction
   * @return A modified copy or {@code this} if not changed
   */
  public final MeasurementValueCalculationResult withAggregationFunction(EMeasurementValueAggregationFunction value) {
    EMeasurementValueAggregationFunction newValue = Objects.requireNonNull(value, "aggregationFunction");
    if (this.aggregationFunction == newValue) return this;
    return new MeasurementValueCalculationResult(
        this.valueUnit,
        this.values,
        this.interval,
        this.timeBase,
        this.isOnlineRecorded,
        this.aggregationTimePeriod,
        newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueCalculationResult#aggregationFunction() aggregationFunction} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for aggregationFunction
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final MeasurementValueCalculationResult withAggregationFunction(Optional<? extends EMeasurementValueAggregationFunction> optional) {
    @Nullable EMeasurementValueAggregationFunction value = optional.orElse(null);
    if (this.aggregationFunction == value) return this;
    return new MeasurementValueCalculationResult(
        this.valueUnit,
        this.values,
        this.interval,
        this.timeBase,
        this.isOnlineRecorded,
        this.aggregationTimePeriod,
        value);
  }

  /**
   * This instance is equal to all instances of {@code MeasurementValueCalculationResult} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof MeasurementValueCalculationResult
        && equalsByValue((MeasurementValueCalculationResult) another);
  }

  private boolean equalsByValue(MeasurementValueCalculationResult another) {
    return valueUnit.equals(another.valueUnit)
        && values.equals(another.values)
        && interval.equals(another.interval)
        && Objects.equals(timeBase, another.timeBase)
        && Objects.equals(isOnlineRecorded, another.isOnlineRecorded)
        && Objects.equals(aggregationTimePeriod, another.aggregationTimePeriod)
        && Objects.equals(aggregationFunction, another.aggregationFunction);
  }

  /**
   * Computes a hash code from attributes: {@code valueUnit}, {@code values}, {@code interval}, {@code timeBase}, {@code isOnlineRecorded}, {@code aggregationTimePeriod}, {@code aggregationFunction}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + valueUnit.hashCode();
    h += (h << 5) + values.hashCode();
    h += (h << 5) + interval.hashCode();
    h += (h << 5) + Objects.hashCode(timeBase);
    h += (h << 5) + Objects.hashCode(isOnlineRecorded);
    h += (h << 5) + Objects.hashCode(aggregationTimePeriod);
    h += (h << 5) + Objects.hashCode(aggregationFunction);
    return h;
  }

  /**
   * Prints the immutable value {@code MeasurementValueCalculationResult} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("MeasurementValueCalculationResult")
        .omitNullValues()
        .add("valueUnit", valueUnit)
        .add("values", values)
        .add("interval", interval)
        .add("timeBase", timeBase)
        .add("isOnlineRecorded", isOnlineRecorded)
        .add("aggregationTimePeriod", aggregationTimePeriod)
        .add("aggregationFunction", aggregationFunction)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IMeasurementValueCalculationResult} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MeasurementValueCalculationResult instance
   */
  public static MeasurementValueCalculationResult copyOf(IMeasurementValueCalculationResult instance) {
    if (instance instanceof MeasurementValueCalculationResult) {
      return (MeasurementValueCalculationResult) instance;
    }
    return MeasurementValueCalculationResult.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link MeasurementValueCalculationResult MeasurementValueCalculationResult}.
   * <pre>
   * MeasurementValueCalculationResult.builder()
   *    .valueUnit(String) // required {@link IMeasurementValueCalculationResult#valueUnit() valueUnit}
   *    .addValues|addAllValues(de.telranix.pasw.db.core.measurement.value.calc.api.values.IHistoricalValue) // {@link IMeasurementValueCalculationResult#values() values} elements
   *    .interval(org.openide.util.Pair&lt;Long, Long&gt;) // required {@link IMeasurementValueCalculationResult#interval() interval}
   *    .timeBase(Optional&lt;Integer&gt;) // optional {@link IMeasurementValueCalculationResult#timeBase() timeBase}
   *    .isOnlineRecorded(Optional&lt;Boolean&gt;) // optional {@link IMeasurementValueCalculationResult#isOnlineRecorded() isOnlineRecorded}
   *    .aggregationTimePeriod(Optional&lt;de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod&gt;) // optional {@link IMeasurementValueCalculationResult#aggregationTimePeriod() aggregationTimePeriod}
   *    .aggregationFunction(Optional&lt;de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction&gt;) // optional {@link IMeasurementValueCalculationResult#aggregationFunction() aggregationFunction}
   *    .build();
   * </pre>
   * @return A new MeasurementValueCalculationResult builder
   */
  public static MeasurementValueCalculationResult.Builder builder() {
    return new MeasurementValueCalculationResult.Builder();
  }

  /**
   * Builds instances of type {@link MeasurementValueCalculationResult MeasurementValueCalculationResult}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IMeasurementValueCalculationResult", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_VALUE_UNIT = 0x1L;
    private static final long INIT_BIT_INTERVAL = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String valueUnit;
    private ImmutableList.Builder<IHistoricalValue> values = ImmutableList.builder();
    private @Nullable Pair<Long, Long> interval;
    private @Nullable Integer timeBase;
    private @Nullable Boolean isOnlineRecorded;
    private @Nullable EMeasurementValueAggregationTimePeriod aggregationTimePeriod;
    private @Nullable EMeasurementValueAggregationFunction aggregationFunction;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IMeasurementValueCalculationResult} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IMeasurementValueCalculationResult instance) {
      Objects.requireNonNull(instance, "instance");
      this.valueUnit(instance.valueUnit());
      addAllValues(instance.values());
      this.interval(instance.interval());
      Optional<Integer> timeBaseOptional = instance.timeBase();
      if (timeBaseOptional.isPresent()) {
        timeBase(timeBaseOptional);
      }
      Optional<Boolean> isOnlineRecordedOptional = instance.isOnlineRecorded();
      if (isOnlineRecordedOptional.isPresent()) {
        isOnlineRecorded(isOnlineRecordedOptional);
      }
      Optional<EMeasurementValueAggregationTimePeriod> aggregationTimePeriodOptional = instance.aggregationTimePeriod();
      if (aggregationTimePeriodOptional.isPresent()) {
        aggregationTimePeriod(aggregationTimePeriodOptional);
      }
      Optional<EMeasurementValueAggregationFunction> aggregationFunctionOptional = instance.aggregationFunction();
      if (aggregationFunctionOptional.isPresent()) {
        aggregationFunction(aggregationFunctionOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueCalculationResult#valueUnit() valueUnit} attribute.
     * @param valueUnit The value for valueUnit 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder valueUnit(String valueUnit) {
      this.valueUnit = Objects.requireNonNull(valueUnit, "valueUnit");
      initBits &= ~INIT_BIT_VALUE_UNIT;
      return this;
    }

    /**
     * Adds one element to {@link IMeasurementValueCalculationResult#values() values} list.
     * @param element A values element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addValues(IHistoricalValue element) {
      this.values.add(element);
      return this;
    }

    /**
     * Adds elements to {@link IMeasurementValueCalculationResult#values() values} list.
     * @param elements An array of values elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addValues(IHistoricalValue... elements) {
      this.values.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IMeasurementValueCalculationResult#values() values} list.
     * @param elements An iterable of values elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder values(Iterable<? extends IHistoricalValue> elements) {
      this.values = ImmutableList.builder();
      return addAllValues(elements);
    }

    /**
     * Adds elements to {@link IMeasurementValueCalculationResult#values() values} list.
     * @param elements An iterable of values elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllValues(Iterable<? extends IHistoricalValue> elements) {
      this.values.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueCalculationResult#interval() interval} attribute.
     * @param interval The value for interval 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder interval(Pair<Long, Long> interval) {
      this.interval = Objects.requireNonNull(interval, "interval");
      initBits &= ~INIT_BIT_INTERVAL;
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueCalculationResult#timeBase() timeBase} to timeBase.
     * @param timeBase The value for timeBase
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeBase(int timeBase) {
      this.timeBase = timeBase;
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueCalculationResult#timeBase() timeBase} to timeBase.
     * @param timeBase The value for timeBase
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeBase(Optional<Integer> timeBase) {
      this.timeBase = timeBase.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueCalculationResult#isOnlineRecorded() isOnlineRecorded} to isOnlineRecorded.
     * @param isOnlineRecorded The value for isOnlineRecorded
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isOnlineRecorded(boolean isOnlineRecorded) {
      this.isOnlineRecorded = isOnlineRecorded;
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueCalculationResult#isOnlineRecorded() isOnlineRecorded} to isOnlineRecorded.
     * @param isOnlineRecorded The value for isOnlineRecorded
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isOnlineRecorded(Optional<Boolean> isOnlineRecorded) {
      this.isOnlineRecorded = isOnlineRecorded.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueCalculationResult#aggregationTimePeriod() aggregationTimePeriod} to aggregationTimePeriod.
     * @param aggregationTimePeriod The value for aggregationTimePeriod
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder aggregationTimePeriod(EMeasurementValueAggregationTimePeriod aggregationTimePeriod) {
      this.aggregationTimePeriod = Objects.requireNonNull(aggregationTimePeriod, "aggregationTimePeriod");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueCalculationResult#aggregationTimePeriod() aggregationTimePeriod} to aggregationTimePeriod.
     * @param aggregationTimePeriod The value for aggregationTimePeriod
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder aggregationTimePeriod(Optional<? extends EMeasurementValueAggregationTimePeriod> aggregationTimePeriod) {
      this.aggregationTimePeriod = aggregationTimePeriod.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueCalculationResult#aggregationFunction() aggregationFunction} to aggregationFunction.
     * @param aggregationFunction The value for aggregationFunction
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder aggregationFunction(EMeasurementValueAggregationFunction aggregationFunction) {
      this.aggregationFunction = Objects.requireNonNull(aggregationFunction, "aggregationFunction");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueCalculationResult#aggregationFunction() aggregationFunction} to aggregationFunction.
     * @param aggregationFunction The value for aggregationFunction
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder aggregationFunction(Optional<? extends EMeasurementValueAggregationFunction> aggregationFunction) {
      this.aggregationFunction = aggregationFunction.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link MeasurementValueCalculationResult MeasurementValueCalculationResult}.
     * @return An immutable instance of MeasurementValueCalculationResult
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public MeasurementValueCalculationResult build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new MeasurementValueCalculationResult(
          valueUnit,
          values.build(),
          interval,
          timeBase,
          isOnlineRecorded,
          aggregationTimePeriod,
          aggregationFunction);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VALUE_UNIT) != 0) attributes.add("valueUnit");
      if ((initBits & INIT_BIT_INTERVAL) != 0) attributes.add("interval");
      return "Cannot build MeasurementValueCalculationResult, some of required attributes are not set " + attributes;
    }
  }
}
