package de.telranix.pasw.graphql.service.measurementValueCalculation;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.db.core.measurement.value.calc.api.IMeasurementValueCalculationResult;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.IHistoricalValue;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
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
 * Immutables generates the implementation. The assignment id is optional, so a result can exist
 * without one.
 */
@Generated(from = "IContractAwareMeasurementValueCalculationResult", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ContractAwareMeasurementValueCalculationResult
    implements IContractAwareMeasurementValueCalculationResult {
  private final String valueUnit;
  private final ImmutableList<IHistoricalValue> values;
  private final Pair<Long, Long> interval;
  private final @Nullable Integer timeBase;
  private final @Nullable Boolean isOnlineRecorded;
  private final @Nullable EMeasurementValueAggregationTimePeriod aggregationTimePeriod;
  private final @Nullable EMeasurementValueAggregationFunction aggregationFunction;
  private final @Nullable String energyContractDeviceAssignmentId;

  private ContractAwareMeasurementValueCalculationResult(
      String valueUnit,
      ImmutableList<IHistoricalValue> values,
      Pair<Long, Long> interval,
      @Nullable Integer timeBase,
      @Nullable Boolean isOnlineRecorded,
      @Nullable EMeasurementValueAggregationTimePeriod aggregationTimePeriod,
      @Nullable EMeasurementValueAggregationFunction aggregationFunction,
      @Nullable String energyContractDeviceAssignmentId) {
    this.valueUnit = valueUnit;
    this.values = values;
    this.interval = interval;
    this.timeBase = timeBase;
    this.isOnlineRecorded = isOnlineRecorded;
    this.aggregationTimePeriod = aggregationTimePeriod;
    this.aggregationFunction = aggregationFunction;
    this.energyContractDeviceAssignmentId = energyContractDeviceAssignmentId;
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
   * @return The value of the {@code energyContractDeviceAssignmentId} attribute
   */
  @Override
  public Optional<String> energyContractDeviceAssignmentId() {
    return Optional.ofNullable(energyContractDeviceAssignmentId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IContractAwareMeasurementValueCalculationResult#valueUnit() valueUnit} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for valueUnit
   * @return A modified copy or the {@code this} object
   */
  public final ContractAwareMeasurementValueCalculationResult withValueUnit(String value) {
    String newValue = Objects.requireNonNull(value, "valueUnit");
    if (this.valueUnit.equals(newValue)) return this;
    return new ContractAwareMeasurementValueCalculationResult(
        newValue,
        this.values,
        this.interval,
        this.timeBase,
        this.isOnlineRecorded,
        this.aggregationTimePeriod,
        this.aggregationFunction,
        this.energyContractDeviceAssignmentId);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IContractAwareMeasurementValueCalculationResult#values() values}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ContractAwareMeasurementValueCalculationResult withValues(IHistoricalValue... elements) {
    ImmutableList<IHistoricalValue> newValue = ImmutableList.copyOf(elements);
    return new ContractAwareMeasurementValueCalculationResult(
        this.valueUnit,
        newValue,
        this.interval,
        this.timeBase,
        this.isOnlineRecorded,
        this.aggregationTimePeriod,
        this.aggregationFunction,
        this.energyContractDeviceAssignmentId);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IContractAwareMeasurementValueCalculationResult#values() values}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of values elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final ContractAwareMeasurementValueCalculationResult withValues(Iterable<? extends IHistoricalValue> elements) {
    if (this.values == elements) return this;
    ImmutableList<IHistoricalValue> newValue = ImmutableList.copyOf(elements);
    return new ContractAwareMeasurementValueCalculationResult(
        this.valueUnit,
        newValue,
        this.interval,
        this.timeBase,
        this.isOnlineRecorded,
        this.aggregationTimePeriod,
        this.aggregationFunction,
        this.energyContractDeviceAssignmentId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IContractAwareMeasurementValueCalculationResult#interval() interval} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for interval
   * @return A modified copy or the {@code this} object
   */
  public final ContractAwareMeasurementValueCalculationResult withInterval(Pair<Long, Long> value) {
    if (this.interval == value) return this;
    Pair<Long, Long> newValue = Objects.requireNonNull(value, "interval");
    return new ContractAwareMeasurementValueCalculationResult(
        this.valueUnit,
        this.values,
        newValue,
        this.timeBase,
        this.isOnlineRecorded,
        this.aggregationTimePeriod,
        this.aggregationFunction,
        this.energyContractDeviceAssignmentId);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IContractAwareMeasurementValueCalculationResult#timeBase() timeBase} attribute.
   * @param value The value for timeBase
   * @return A modified copy or {@code this} if not changed
   */
  public final ContractAwareMeasurementValueCalculationResult withTimeBase(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.timeBase, newValue)) return this;
    return new ContractAwareMeasurementValueCalculationResult(
        this.valueUnit,
        this.values,
        this.interval,
        newValue,
        this.isOnlineRecorded,
        this.aggregationTimePeriod,
        this.aggregationFunction,
        this.energyContractDeviceAssignmentId);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IContractAwareMeasurementValueCalculationResult#timeBase() timeBase} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for timeBase
   * @return A modified copy or {@code this} if not changed
   */
  public final ContractAwareMeasurementValueCalculationResult withTimeBase(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.timeBase, value)) return this;
    return new ContractAwareMeasurementValueCalculationResult(
        this.valueUnit,
        this.values,
        this.interval,
        value,
        this.isOnlineRecorded,
        this.aggregationTimePeriod,
        this.aggregationFunction,
        this.energyContractDeviceAssignmentId);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IContractAwareMeasurementValueCalculationResult#isOnlineRecorded() isOnlineRecorded} attribute.
   * @param value The value for isOnlineRecorded
   * @return A modified copy or {@code this} if not changed
   */
  public final ContractAwareMeasurementValueCalculationResult withIsOnlineRecorded(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.isOnlineRecorded, newValue)) return this;
    return new ContractAwareMeasurementValueCalculationResult(
        this.valueUnit,
        this.values,
        this.interval,
        this.timeBase,
        newValue,
        this.aggregationTimePeriod,
        this.aggregationFunction,
        this.energyContractDeviceAssignmentId);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IContractAwareMeasurementValueCalculationResult#isOnlineRecorded() isOnlineRecorded} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for isOnlineRecorded
   * @return A modified copy or {@code this} if not changed
   */
  public final ContractAwareMeasurementValueCalculationResult withIsOnlineRecorded(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.isOnlineRecorded, value)) return this;
    return new ContractAwareMeasurementValueCalculationResult(
        this.valueUnit,
        this.values,
        this.interval,
        this.timeBase,
        value,
        this.aggregationTimePeriod,
        this.aggregationFunction,
        this.energyContractDeviceAssignmentId);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IContractAwareMeasurementValueCalculationResult#aggregationTimePeriod() aggregationTimePeriod} attribute.
   * @param value The value for aggregationTimePeriod
   * @return A modified copy or {@code this} if not changed
   */
  public final ContractAwareMeasurementValueCalculationResult withAggregationTimePeriod(EMeasurementValueAggregationTimePeriod value) {
    EMeasurementValueAggregationTimePeriod newValue = Objects.requireNonNull(value, "aggregationTimePeriod");
    if (this.aggregationTimePeriod == newValue) return this;
    return new ContractAwareMeasurementValueCalculationResult(
        this.valueUnit,
        this.values,
        this.interval,
        this.timeBase,
        this.isOnlineRecorded,
        newValue,
        this.aggregationFunction,
        this.energyContractDeviceAssignmentId);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IContractAwareMeasurementValueCalculationResult#aggregationTimePeriod() aggregationTimePeriod} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for aggregationTimePeriod
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final ContractAwareMeasurementValueCalculationResult withAggregationTimePeriod(Optional<? extends EMeasurementValueAggregationTimePeriod> optional) {
    @Nullable EMeasurementValueAggregationTimePeriod value = optional.orElse(null);
    if (this.aggregationTimePeriod == value) return this;
    return new ContractAwareMeasurementValueCalculationResult(
        this.valueUnit,
        this.values,
        this.interval,
        this.timeBase,
        this.isOnlineRecorded,
        value,
        this.aggregationFunction,
        this.energyContractDeviceAssignmentId);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IContractAwareMeasurementValueCalculationResult#aggregationFunction() aggregationFunction} attribute.
   * @param value The value for aggregationFunction
   * @return A modified copy or {@code this} if not changed
   */
  public final ContractAwareMeasurementValueCalculationResult withAggregationFunction(EMeasurementValueAggregationFunction value) {
    EMeasurementValueAggregationFunction newValue = Objects.requireNonNull(value, "aggregationFunction");
    if (this.aggregationFunction == newValue) return this;
    return new ContractAwareMeasurementValueCalculationResult(
        this.valueUnit,
        this.values,
        this.interval,
        this.timeBase,
        this.isOnlineRecorded,
        this.aggregationTimePeriod,
        newValue,
        this.energyContractDeviceAssignmentId);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IContractAwareMeasurementValueCalculationResult#aggregationFunction() aggregationFunction} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for aggregationFunction
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final ContractAwareMeasurementValueCalculationResult withAggregationFunction(Optional<? extends EMeasurementValueAggregationFunction> optional) {
    @Nullable EMeasurementValueAggregationFunction value = optional.orElse(null);
    if (this.aggregationFunction == value) return this;
    return new ContractAwareMeasurementValueCalculationResult(
        this.valueUnit,
        this.values,
        this.interval,
        this.timeBase,
        this.isOnlineRecorded,
        this.aggregationTimePeriod,
        value,
        this.energyContractDeviceAssignmentId);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IContractAwareMeasurementValueCalculationResult#energyContractDeviceAssignmentId() energyContractDeviceAssignmentId} attribute.
   * @param value The value for energyContractDeviceAssignmentId
   * @return A modified copy or {@code this} if not changed
   */
  public final ContractAwareMeasurementValueCalculationResult withEnergyContractDeviceAssignmentId(String value) {
    String newValue = Objects.requireNonNull(value, "energyContractDeviceAssignmentId");
    if (Objects.equals(this.energyContractDeviceAssignmentId, newValue)) return this;
    return new ContractAwareMeasurementValueCalculationResult(
        this.valueUnit,
        this.values,
        this.interval,
        this.timeBase,
        this.isOnlineRecorded,
        this.aggregationTimePeriod,
        this.aggregationFunction,
        newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IContractAwareMeasurementValueCalculationResult#energyContractDeviceAssignmentId() energyContractDeviceAssignmentId} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for energyContractDeviceAssignmentId
   * @return A modified copy or {@code this} if not changed
   */
  public final ContractAwareMeasurementValueCalculationResult withEnergyContractDeviceAssignmentId(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.energyContractDeviceAssignmentId, value)) return this;
    return new ContractAwareMeasurementValueCalculationResult(
        this.valueUnit,
        this.values,
        this.interval,
        this.timeBase,
        this.isOnlineRecorded,
        this.aggregationTimePeriod,
        this.aggregationFunction,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ContractAwareMeasurementValueCalculationResult} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ContractAwareMeasurementValueCalculationResult
        && equalsByValue((ContractAwareMeasurementValueCalculationResult) another);
  }

  private boolean equalsByValue(ContractAwareMeasurementValueCalculationResult another) {
    return valueUnit.equals(another.valueUnit)
        && values.equals(another.values)
        && interval.equals(another.interval)
        && Objects.equals(timeBase, another.timeBase)
        && Objects.equals(isOnlineRecorded, another.isOnlineRecorded)
        && Objects.equals(aggregationTimePeriod, another.aggregationTimePeriod)
        && Objects.equals(aggregationFunction, another.aggregationFunction)
        && Objects.equals(energyContractDeviceAssignmentId, another.energyContractDeviceAssignmentId);
  }

  /**
   * Computes a hash code from attributes: {@code valueUnit}, {@code values}, {@code interval}, {@code timeBase}, {@code isOnlineRecorded}, {@code aggregationTimePeriod}, {@code aggregationFunction}, {@code energyContractDeviceAssignmentId}.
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
    h += (h << 5) + Objects.hashCode(energyContractDeviceAssignmentId);
    return h;
  }

  /**
   * Prints the immutable value {@code ContractAwareMeasurementValueCalculationResult} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ContractAwareMeasurementValueCalculationResult")
        .omitNullValues()
        .add("valueUnit", valueUnit)
        .add("values", values)
        .add("interval", interval)
        .add("timeBase", timeBase)
        .add("isOnlineRecorded", isOnlineRecorded)
        .add("aggregationTimePeriod", aggregationTimePeriod)
        .add("aggregationFunction", aggregationFunction)
        .add("energyContractDeviceAssignmentId", energyContractDeviceAssignmentId)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IContractAwareMeasurementValueCalculationResult} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ContractAwareMeasurementValueCalculationResult instance
   */
  public static ContractAwareMeasurementValueCalculationResult copyOf(IContractAwareMeasurementValueCalculationResult instance) {
    if (instance instanceof ContractAwareMeasurementValueCalculationResult) {
      return (ContractAwareMeasurementValueCalculationResult) instance;
    }
    return ContractAwareMeasurementValueCalculationResult.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ContractAwareMeasurementValueCalculationResult ContractAwareMeasurementValueCalculationResult}.
   * <pre>
   * ContractAwareMeasurementValueCalculationResult.builder()
   *    .valueUnit(String) // required {@link IContractAwareMeasurementValueCalculationResult#valueUnit() valueUnit}
   *    .addValues|addAllValues(de.telranix.pasw.db.core.measurement.value.calc.api.values.IHistoricalValue) // {@link IContractAwareMeasurementValueCalculationResult#values() values} elements
   *    .interval(org.openide.util.Pair&lt;Long, Long&gt;) // required {@link IContractAwareMeasurementValueCalculationResult#interval() interval}
   *    .timeBase(Optional&lt;Integer&gt;) // optional {@link IContractAwareMeasurementValueCalculationResult#timeBase() timeBase}
   *    .isOnlineRecorded(Optional&lt;Boolean&gt;) // optional {@link IContractAwareMeasurementValueCalculationResult#isOnlineRecorded() isOnlineRecorded}
   *    .aggregationTimePeriod(Optional&lt;de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod&gt;) // optional {@link IContractAwareMeasurementValueCalculationResult#aggregationTimePeriod() aggregationTimePeriod}
   *    .aggregationFunction(Optional&lt;de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction&gt;) // optional {@link IContractAwareMeasurementValueCalculationResult#aggregationFunction() aggregationFunction}
   *    .energyContractDeviceAssignmentId(Optional&lt;String&gt;) // optional {@link IContractAwareMeasurementValueCalculationResult#energyContractDeviceAssignmentId() energyContractDeviceAssignmentId}
   *    .build();
   * </pre>
   * @return A new ContractAwareMeasurementValueCalculationResult builder
   */
  public static ContractAwareMeasurementValueCalculationResult.Builder builder() {
    return new ContractAwareMeasurementValueCalculationResult.Builder();
  }

  /**
   * Builds instances of type {@link ContractAwareMeasurementValueCalculationResult ContractAwareMeasurementValueCalculationResult}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IContractAwareMeasurementValueCalculationResult", generator = "Immutables")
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
    private @Nullable String energyContractDeviceAssignmentId;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.graphql.service.measurementValueCalculation.IContractAwareMeasurementValueCalculationResult} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IContractAwareMeasurementValueCalculationResult instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.db.core.measurement.value.calc.api.IMeasurementValueCalculationResult} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IMeasurementValueCalculationResult instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    private void mergeInternal(Object object) {
      @Var long bits = 0;
      if (object instanceof IContractAwareMeasurementValueCalculationResult) {
        IContractAwareMeasurementValueCalculationResult instance = (IContractAwareMeasurementValueCalculationResult) object;
        if ((bits & 0x1L) == 0) {
          addAllValues(instance.values());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          this.valueUnit(instance.valueUnit());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          Optional<Boolean> isOnlineRecordedOptional = instance.isOnlineRecorded();
          if (isOnlineRecordedOptional.isPresent()) {
            isOnlineRecorded(isOnlineRecordedOptional);
          }
          bits |= 0x4L;
        }
        if ((bits & 0x20L) == 0) {
          this.interval(instance.interval());
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          Optional<Integer> timeBaseOptional = instance.timeBase();
          if (timeBaseOptional.isPresent()) {
            timeBase(timeBaseOptional);
          }
          bits |= 0x40L;
        }
        if ((bits & 0x8L) == 0) {
          Optional<EMeasurementValueAggregationFunction> aggregationFunctionOptional = instance.aggregationFunction();
          if (aggregationFunctionOptional.isPresent()) {
            aggregationFunction(aggregationFunctionOptional);
          }
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          Optional<EMeasurementValueAggregationTimePeriod> aggregationTimePeriodOptional = instance.aggregationTimePeriod();
          if (aggregationTimePeriodOptional.isPresent()) {
            aggregationTimePeriod(aggregationTimePeriodOptional);
          }
          bits |= 0x10L;
        }
        Optional<String> energyContractDeviceAssignmentIdOptional = instance.energyContractDeviceAssignmentId();
        if (energyContractDeviceAssignmentIdOptional.isPresent()) {
          energyContractDeviceAssignmentId(energyContractDeviceAssignmentIdOptional);
        }
      }
      if (object instanceof IMeasurementValueCalculationResult) {
        IMeasurementValueCalculationResult instance = (IMeasurementValueCalculationResult) object;
        if ((bits & 0x1L) == 0) {
          addAllValues(instance.values());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          this.valueUnit(instance.valueUnit());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          Optional<Boolean> isOnlineRecordedOptional = instance.isOnlineRecorded();
          if (isOnlineRecordedOptional.isPresent()) {
            isOnlineRecorded(isOnlineRecordedOptional);
          }
          bits |= 0x4L;
        }
        if ((bits & 0x20L) == 0) {
          this.interval(instance.interval());
          bits |= 0x20L;
        }
        if ((bits & 0x40L) == 0) {
          Optional<Integer> timeBaseOptional = instance.timeBase();
          if (timeBaseOptional.isPresent()) {
            timeBase(timeBaseOptional);
          }
          bits |= 0x40L;
        }
        if ((bits & 0x8L) == 0) {
          Optional<EMeasurementValueAggregationFunction> aggregationFunctionOptional = instance.aggregationFunction();
          if (aggregationFunctionOptional.isPresent()) {
            aggregationFunction(aggregationFunctionOptional);
          }
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          Optional<EMeasurementValueAggregationTimePeriod> aggregationTimePeriodOptional = instance.aggregationTimePeriod();
          if (aggregationTimePeriodOptional.isPresent()) {
            aggregationTimePeriod(aggregationTimePeriodOptional);
          }
          bits |= 0x10L;
        }
      }
    }

    /**
     * Initializes the value for the {@link IContractAwareMeasurementValueCalculationResult#valueUnit() valueUnit} attribute.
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
     * Adds one element to {@link IContractAwareMeasurementValueCalculationResult#values() values} list.
     * @param element A values element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addValues(IHistoricalValue element) {
      this.values.add(element);
      return this;
    }

    /**
     * Adds elements to {@link IContractAwareMeasurementValueCalculationResult#values() values} list.
     * @param elements An array of values elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addValues(IHistoricalValue... elements) {
      this.values.add(elements);
      return this;
    }


    /**
     * Sets or replaces all elements for {@link IContractAwareMeasurementValueCalculationResult#values() values} list.
     * @param elements An iterable of values elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder values(Iterable<? extends IHistoricalValue> elements) {
      this.values = ImmutableList.builder();
      return addAllValues(elements);
    }

    /**
     * Adds elements to {@link IContractAwareMeasurementValueCalculationResult#values() values} list.
     * @param elements An iterable of values elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllValues(Iterable<? extends IHistoricalValue> elements) {
      this.values.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link IContractAwareMeasurementValueCalculationResult#interval() interval} attribute.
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
     * Initializes the optional value {@link IContractAwareMeasurementValueCalculationResult#timeBase() timeBase} to timeBase.
     * @param timeBase The value for timeBase
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeBase(int timeBase) {
      this.timeBase = timeBase;
      return this;
    }

    /**
     * Initializes the optional value {@link IContractAwareMeasurementValueCalculationResult#timeBase() timeBase} to timeBase.
     * @param timeBase The value for timeBase
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeBase(Optional<Integer> timeBase) {
      this.timeBase = timeBase.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IContractAwareMeasurementValueCalculationResult#isOnlineRecorded() isOnlineRecorded} to isOnlineRecorded.
     * @param isOnlineRecorded The value for isOnlineRecorded
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isOnlineRecorded(boolean isOnlineRecorded) {
      this.isOnlineRecorded = isOnlineRecorded;
      return this;
    }

    /**
     * Initializes the optional value {@link IContractAwareMeasurementValueCalculationResult#isOnlineRecorded() isOnlineRecorded} to isOnlineRecorded.
     * @param isOnlineRecorded The value for isOnlineRecorded
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isOnlineRecorded(Optional<Boolean> isOnlineRecorded) {
      this.isOnlineRecorded = isOnlineRecorded.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IContractAwareMeasurementValueCalculationResult#aggregationTimePeriod() aggregationTimePeriod} to aggregationTimePeriod.
     * @param aggregationTimePeriod The value for aggregationTimePeriod
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder aggregationTimePeriod(EMeasurementValueAggregationTimePeriod aggregationTimePeriod) {
      this.aggregationTimePeriod = Objects.requireNonNull(aggregationTimePeriod, "aggregationTimePeriod");
      return this;
    }

    /**
     * Initializes the optional value {@link IContractAwareMeasurementValueCalculationResult#aggregationTimePeriod() aggregationTimePeriod} to aggregationTimePeriod.
     * @param aggregationTimePeriod The value for aggregationTimePeriod
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder aggregationTimePeriod(Optional<? extends EMeasurementValueAggregationTimePeriod> aggregationTimePeriod) {
      this.aggregationTimePeriod = aggregationTimePeriod.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IContractAwareMeasurementValueCalculationResult#aggregationFunction() aggregationFunction} to aggregationFunction.
     * @param aggregationFunction The value for aggregationFunction
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder aggregationFunction(EMeasurementValueAggregationFunction aggregationFunction) {
      this.aggregationFunction = Objects.requireNonNull(aggregationFunction, "aggregationFunction");
      return this;
    }

    /**
     * Initializes the optional value {@link IContractAwareMeasurementValueCalculationResult#aggregationFunction() aggregationFunction} to aggregationFunction.
     * @param aggregationFunction The value for aggregationFunction
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder aggregationFunction(Optional<? extends EMeasurementValueAggregationFunction> aggregationFunction) {
      this.aggregationFunction = aggregationFunction.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IContractAwareMeasurementValueCalculationResult#energyContractDeviceAssignmentId() energyContractDeviceAssignmentId} to energyContractDeviceAssignmentId.
     * @param energyContractDeviceAssignmentId The value for energyContractDeviceAssignmentId
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder energyContractDeviceAssignmentId(String energyContractDeviceAssignmentId) {
      this.energyContractDeviceAssignmentId = Objects.requireNonNull(energyContractDeviceAssignmentId, "energyContractDeviceAssignmentId");
      return this;
    }

    /**
     * Initializes the optional value {@link IContractAwareMeasurementValueCalculationResult#energyContractDeviceAssignmentId() energyContractDeviceAssignmentId} to energyContractDeviceAssignmentId.
     * @param energyContractDeviceAssignmentId The value for energyContractDeviceAssignmentId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder energyContractDeviceAssignmentId(Optional<String> energyContractDeviceAssignmentId) {
      this.energyContractDeviceAssignmentId = energyContractDeviceAssignmentId.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link ContractAwareMeasurementValueCalculationResult ContractAwareMeasurementValueCalculationResult}.
     * @return An immutable instance of ContractAwareMeasurementValueCalculationResult
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ContractAwareMeasurementValueCalculationResult build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ContractAwareMeasurementValueCalculationResult(
          valueUnit,
          values.build(),
          interval,
          timeBase,
          isOnlineRecorded,
          aggregationTimePeriod,
          aggregationFunction,
          energyContractDeviceAssignmentId);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VALUE_UNIT) != 0) attributes.add("valueUnit");
      if ((initBits & INIT_BIT_INTERVAL) != 0) attributes.add("interval");
      return "Cannot build ContractAwareMeasurementValueCalculationResult, some of required attributes are not set " + attributes;
    }
  }
}
