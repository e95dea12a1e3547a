package de.telranix.pasw.graphql.service.deviceList.column.measurementValue;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.EMeasurementValueDeviceListColumnBarRepresentationType;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.EMeasurementValueDeviceListColumnSource;
import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;
import de.telranix.pasw.value.core.measure.api.EScalingFactor;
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

/**
 * Unlike the update input, this extends ICreateColumnInput.
 */
@Generated(from = "ICreateMeasurementValueColumnInput", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class CreateMeasurementValueColumnInput
    implements ICreateMeasurementValueColumnInput {
  private final String valueId;
  private final String typeId;
  private final EMeasurementValueMeasuringType measuringType;
  private final @Nullable String name;
  private final @Nullable EMeasurementValueDeviceListColumnSource source;
  private final @Nullable ERelativeTimePeriod relativeTimePeriod;
  private final @Nullable String timePeriodAsTariffId;
  private final @Nullable EMeasurementValueAggregationFunction aggregationFunction;
  private final @Nullable Integer liveValueUpdateIntervalMs;
  private final @Nullable Boolean isAbsolute;
  private final @Nullable Integer decimalPlaces;
  private final @Nullable List<EScalingFactor> scalingFactors;
  private final @Nullable Boolean isOutputAsDisplayedInColumnHeader;
  private final @Nullable Boolean isTimeSpanDisplayedInColumnHeader;
  private final @Nullable EMeasurementValueDeviceListColumnBarRepresentationType barRepresentationType;
  private final @Nullable String barColor;

  private CreateMeasurementValueColumnInput(
      String valueId,
      String typeId,
      EMeasurementValueMeasuringType measuringType,
      @Nullable String name,
      @Nullable EMeasurementValueDeviceListColumnSource source,
      @Nullable ERelativeTimePeriod relativeTimePeriod,
      @Nullable String timePeriodAsTariffId,
      @Nullable EMeasurementValueAggregationFunction aggregationFunction,
      @Nullable Integer liveValueUpdateIntervalMs,
      @Nullable Boolean isAbsolute,
      @Nullable Integer decimalPlaces,
      @Nullable List<EScalingFactor> scalingFactors,
      @Nullable Boolean isOutputAsDisplayedInColumnHeader,
      @Nullable Boolean isTimeSpanDisplayedInColumnHeader,
      @Nullable EMeasurementValueDeviceListColumnBarRepresentationType barRepresentationType,
      @Nullable String barColor) {
    this.valueId = valueId;
    this.typeId = typeId;
    this.measuringType = measuringType;
    this.name = name;
    this.source = source;
    this.relativeTimePeriod = relativeTimePeriod;
    this.timePeriodAsTariffId = timePeriodAsTariffId;
    this.aggregationFunction = aggregationFunction;
    this.liveValueUpdateIntervalMs = liveValueUpdateIntervalMs;
    this.isAbsolute = isAbsolute;
    this.decimalPlaces = decimalPlaces;
    this.scalingFactors = scalingFactors;
    this.isOutputAsDisplayedInColumnHeader = isOutputAsDisplayedInColumnHeader;
    this.isTimeSpanDisplayedInColumnHeader = isTimeSpanDisplayedInColumnHeader;
    this.barRepresentationType = barRepresentationType;
    this.barColor = barColor;
  }

  /**
   * valueId, typeId and measuringType are the only required attributes. The immutable builder
   * refuses to build without them.
   */
  @Override
  public String valueId() {
    return valueId;
  }

  /**
   * @return The value of the {@code typeId} attribute
   */
  @Override
  public String typeId() {
    return typeId;
  }

  /**
   * @return The value of the {@code measuringType} attribute
   */
  @Override
  public EMeasurementValueMeasuringType measuringType() {
    return measuringType;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public Optional<String> name() {
    return Optional.ofNullable(name);
  }

  /**
   * @return The value of the {@code source} attribute
   */
  @Override
  public Optional<EMeasurementValueDeviceListColumnSource> source() {
    return Optional.ofNullable(source);
  }

  /**
   * @return The value of the {@code relativeTimePeriod} attribute
   */
  @Override
  public Optional<ERelativeTimePeriod> relativeTimePeriod() {
    return Optional.ofNullable(relativeTimePeriod);
  }

  /**
   * @return The value of the {@code timePeriodAsTariffId} attribute
   */
  @Override
  public Optional<String> timePeriodAsTariffId() {
    return Optional.ofNullable(timePeriodAsTariffId);
  }

  /**
   * @return The value of the {@code aggregationFunction} attribute
   */
  @Override
  public Optional<EMeasurementValueAggregationFunction> aggregationFunction() {
    return Optional.ofNullable(aggregationFunction);
  }

  /**
   * Unit is milliseconds. Integer caps it at 2147483647 ms, about 24.8 days.
   */
  @Override
  public Optional<Integer> liveValueUpdateIntervalMs() {
    return Optional.ofNullable(liveValueUpdateIntervalMs);
  }

  /**
   * @return The value of the {@code isAbsolute} attribute
   */
  @Override
  public Optional<Boolean> isAbsolute() {
    return Optional.ofNullable(isAbsolute);
  }

  /**
   * @return The value of the {@code decimalPlaces} attribute
   */
  @Override
  public Optional<Integer> decimalPlaces() {
    return Optional.ofNullable(decimalPlaces);
  }

  /**
   * An absent Optional and a present empty list are distinct values.
   */
  @Override
  public Optional<List<EScalingFactor>> scalingFactors() {
    return Optional.ofNullable(scalingFactors);
  }

  /**
   * @return The value of the {@code isOutputAsDisplayedInColumnHeader} attribute
   */
  @Override
  public Optional<Boolean> isOutputAsDisplayedInColumnHeader() {
    return Optional.ofNullable(isOutputAsDisplayedInColumnHeader);
  }

  /**
   * @return The value of the {@code isTimeSpanDisplayedInColumnHeader} attribute
   */
  @Override
  public Optional<Boolean> isTimeSpanDisplayedInColumnHeader() {
    return Optional.ofNullable(isTimeSpanDisplayedInColumnHeader);
  }

  /**
   * @return The value of the {@code barRepresentationType} attribute
   */
  @Override
  public Optional<EMeasurementValueDeviceListColumnBarRepresentationType> barRepresentationType() {
    return Optional.ofNullable(barRepresentationType);
  }

  /**
   * @return The value of the {@code barColor} attribute
   */
  @Override
  public Optional<String> barColor() {
    return Optional.ofNullable(barColor);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICreateMeasurementValueColumnInput#valueId() valueId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for valueId
   * @return A modified copy or the {@code this} object
   */
  public final CreateMeasurementValueColumnInput withValueId(String value) {
    String newValue = Objects.requireNonNull(value, "valueId");
    if (this.valueId.equals(newValue)) return this;
    return new CreateMeasurementValueColumnInput(
        newValue,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICreateMeasurementValueColumnInput#typeId() typeId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for typeId
   * @return A modified copy or the {@code this} object
   */
  public final CreateMeasurementValueColumnInput withTypeId(String value) {
    String newValue = Objects.requireNonNull(value, "typeId");
    if (this.typeId.equals(newValue)) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        newValue,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICreateMeasurementValueColumnInput#measuringType() measuringType} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for measuringType
   * @return A modified copy or the {@code this} object
   */
  public final CreateMeasurementValueColumnInput withMeasuringType(EMeasurementValueMeasuringType value) {
    EMeasurementValueMeasuringType newValue = Objects.requireNonNull(value, "measuringType");
    if (this.measuringType == newValue) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        newValue,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICreateMeasurementValueColumnInput#name() name} attribute.
   * @param value The value for name
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (Objects.equals(this.name, newValue)) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        newValue,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICreateMeasurementValueColumnInput#name() name} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for name
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withName(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.name, value)) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        value,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICreateMeasurementValueColumnInput#source() source} attribute.
   * @param value The value for source
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withSource(EMeasurementValueDeviceListColumnSource value) {
    EMeasurementValueDeviceListColumnSource newValue = Objects.requireNonNull(value, "source");
    if (this.source == newValue) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        newValue,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICreateMeasurementValueColumnInput#source() source} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for source
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final CreateMeasurementValueColumnInput withSource(Optional<? extends EMeasurementValueDeviceListColumnSource> optional) {
    @Nullable EMeasurementValueDeviceListColumnSource value = optional.orElse(null);
    if (this.source == value) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        value,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICreateMeasurementValueColumnInput#relativeTimePeriod() relativeTimePeriod} attribute.
   * @param value The value for relativeTimePeriod
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withRelativeTimePeriod(ERelativeTimePeriod value) {
    ERelativeTimePeriod newValue = Objects.requireNonNull(value, "relativeTimePeriod");
    if (this.relativeTimePeriod == newValue) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        newValue,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICreateMeasurementValueColumnInput#relativeTimePeriod() relativeTimePeriod} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for relativeTimePeriod
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final CreateMeasurementValueColumnInput withRelativeTimePeriod(Optional<? extends ERelativeTimePeriod> optional) {
    @Nullable ERelativeTimePeriod value = optional.orElse(null);
    if (this.relativeTimePeriod == value) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        value,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICreateMeasurementValueColumnInput#timePeriodAsTariffId() timePeriodAsTariffId} attribute.
   * @param value The value for timePeriodAsTariffId
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withTimePeriodAsTariffId(String value) {
    String newValue = Objects.requireNonNull(value, "timePeriodAsTariffId");
    if (Objects.equals(this.timePeriodAsTariffId, newValue)) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        newValue,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICreateMeasurementValueColumnInput#timePeriodAsTariffId() timePeriodAsTariffId} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for timePeriodAsTariffId
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withTimePeriodAsTariffId(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.timePeriodAsTariffId, value)) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        value,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICreateMeasurementValueColumnInput#aggregationFunction() aggregationFunction} attribute.
   * @param value The value for aggregationFunction
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withAggregationFunction(EMeasurementValueAggregationFunction value) {
    EMeasurementValueAggregationFunction newValue = Objects.requireNonNull(value, "aggregationFunction");
    if (this.aggregationFunction == newValue) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        newValue,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICreateMeasurementValueColumnInput#aggregationFunction() aggregationFunction} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for aggregationFunction
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final CreateMeasurementValueColumnInput withAggregationFunction(Optional<? extends EMeasurementValueAggregationFunction> optional) {
    @Nullable EMeasurementValueAggregationFunction value = optional.orElse(null);
    if (this.aggregationFunction == value) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        value,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICreateMeasurementValueColumnInput#liveValueUpdateIntervalMs() liveValueUpdateIntervalMs} attribute.
   * @param value The value for liveValueUpdateIntervalMs
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withLiveValueUpdateIntervalMs(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.liveValueUpdateIntervalMs, newValue)) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        newValue,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICreateMeasurementValueColumnInput#liveValueUpdateIntervalMs() liveValueUpdateIntervalMs} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for liveValueUpdateIntervalMs
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withLiveValueUpdateIntervalMs(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.liveValueUpdateIntervalMs, value)) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        value,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICreateMeasurementValueColumnInput#isAbsolute() isAbsolute} attribute.
   * @param value The value for isAbsolute
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withIsAbsolute(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.isAbsolute, newValue)) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        newValue,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICreateMeasurementValueColumnInput#isAbsolute() isAbsolute} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for isAbsolute
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withIsAbsolute(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.isAbsolute, value)) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        value,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICreateMeasurementValueColumnInput#decimalPlaces() decimalPlaces} attribute.
   * @param value The value for decimalPlaces
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withDecimalPlaces(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.decimalPlaces, newValue)) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        newValue,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICreateMeasurementValueColumnInput#decimalPlaces() decimalPlaces} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for decimalPlaces
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withDecimalPlaces(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.decimalPlaces, value)) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        value,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICreateMeasurementValueColumnInput#scalingFactors() scalingFactors} attribute.
   * @param value The value for scalingFactors
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withScalingFactors(List<EScalingFactor> value) {
    List<EScalingFactor> newValue = Objects.requireNonNull(value, "scalingFactors");
    if (this.scalingFactors == newValue) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        newValue,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICreateMeasurementValueColumnInput#scalingFactors() scalingFactors} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for scalingFactors
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final CreateMeasurementValueColumnInput withScalingFactors(Optional<? extends List<EScalingFactor>> optional) {
    @Nullable List<EScalingFactor> value = optional.orElse(null);
    if (this.scalingFactors == value) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        value,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICreateMeasurementValueColumnInput#isOutputAsDisplayedInColumnHeader() isOutputAsDisplayedInColumnHeader} attribute.
   * @param value The value for isOutputAsDisplayedInColumnHeader
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withIsOutputAsDisplayedInColumnHeader(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.isOutputAsDisplayedInColumnHeader, newValue)) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        newValue,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICreateMeasurementValueColumnInput#isOutputAsDisplayedInColumnHeader() isOutputAsDisplayedInColumnHeader} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for isOutputAsDisplayedInColumnHeader
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withIsOutputAsDisplayedInColumnHeader(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.isOutputAsDisplayedInColumnHeader, value)) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        value,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICreateMeasurementValueColumnInput#isTimeSpanDisplayedInColumnHeader() isTimeSpanDisplayedInColumnHeader} attribute.
   * @param value The value for isTimeSpanDisplayedInColumnHeader
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withIsTimeSpanDisplayedInColumnHeader(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.isTimeSpanDisplayedInColumnHeader, newValue)) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        newValue,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICreateMeasurementValueColumnInput#isTimeSpanDisplayedInColumnHeader() isTimeSpanDisplayedInColumnHeader} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for isTimeSpanDisplayedInColumnHeader
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withIsTimeSpanDisplayedInColumnHeader(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.isTimeSpanDisplayedInColumnHeader, value)) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        value,
        this.barRepresentationType,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICreateMeasurementValueColumnInput#barRepresentationType() barRepresentationType} attribute.
   * @param value The value for barRepresentationType
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withBarRepresentationType(EMeasurementValueDeviceListColumnBarRepresentationType value) {
    EMeasurementValueDeviceListColumnBarRepresentationType newValue = Objects.requireNonNull(value, "barRepresentationType");
    if (this.barRepresentationType == newValue) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        newValue,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICreateMeasurementValueColumnInput#barRepresentationType() barRepresentationType} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for barRepresentationType
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final CreateMeasurementValueColumnInput withBarRepresentationType(Optional<? extends EMeasurementValueDeviceListColumnBarRepresentationType> optional) {
    @Nullable EMeasurementValueDeviceListColumnBarRepresentationType value = optional.orElse(null);
    if (this.barRepresentationType == value) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        value,
        this.barColor);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ICreateMeasurementValueColumnInput#barColor() barColor} attribute.
   * @param value The value for barColor
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withBarColor(String value) {
    String newValue = Objects.requireNonNull(value, "barColor");
    if (Objects.equals(this.barColor, newValue)) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ICreateMeasurementValueColumnInput#barColor() barColor} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for barColor
   * @return A modified copy or {@code this} if not changed
   */
  public final CreateMeasurementValueColumnInput withBarColor(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.barColor, value)) return this;
    return new CreateMeasurementValueColumnInput(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.name,
        this.source,
        this.relativeTimePeriod,
        this.timePeriodAsTariffId,
        this.aggregationFunction,
        this.liveValueUpdateIntervalMs,
        this.isAbsolute,
        this.decimalPlaces,
        this.scalingFactors,
        this.isOutputAsDisplayedInColumnHeader,
        this.isTimeSpanDisplayedInColumnHeader,
        this.barRepresentationType,
        value);
  }

  /**
   * This instance is equal to all instances of {@code CreateMeasurementValueColumnInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CreateMeasurementValueColumnInput
        && equalsByValue((CreateMeasurementValueColumnInput) another);
  }

  private boolean equalsByValue(CreateMeasurementValueColumnInput another) {
    return valueId.equals(another.valueId)
        && typeId.equals(another.typeId)
        && measuringType.equals(another.measuringType)
        && Objects.equals(name, another.name)
        && Objects.equals(source, another.source)
        && Objects.equals(relativeTimePeriod, another.relativeTimePeriod)
        && Objects.equals(timePeriodAsTariffId, another.timePeriodAsTariffId)
        && Objects.equals(aggregationFunction, another.aggregationFunction)
        && Objects.equals(liveValueUpdateIntervalMs, another.liveValueUpdateIntervalMs)
        && Objects.equals(isAbsolute, another.isAbsolute)
        && Objects.equals(decimalPlaces, another.decimalPlaces)
        && Objects.equals(scalingFactors, another.scalingFactors)
        && Objects.equals(isOutputAsDisplayedInColumnHeader, another.isOutputAsDisplayedInColumnHeader)
        && Objects.equals(isTimeSpanDisplayedInColumnHeader, another.isTimeSpanDisplayedInColumnHeader)
        && Objects.equals(barRepresentationType, another.barRepresentationType)
        && Objects.equals(barColor, another.barColor);
  }

  /**
   * Computes a hash code from attributes: {@code valueId}, {@code typeId}, {@code measuringType}, {@code name}, {@code source}, {@code relativeTimePeriod}, {@code timePeriodAsTariffId}, {@code aggregationFunction}, {@code liveValueUpdateIntervalMs}, {@code isAbsolute}, {@code decimalPlaces}, {@code scalingFactors}, {@code isOutputAsDisplayedInColumnHeader}, {@code isTimeSpanDisplayedInColumnHeader}, {@code barRepresentationType}, {@code barColor}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + valueId.hashCode();
    h += (h << 5) + typeId.hashCode();
    h += (h << 5) + measuringType.hashCode();
    h += (h << 5) + Objects.hashCode(name);
    h += (h << 5) + Objects.hashCode(source);
    h += (h << 5) + Objects.hashCode(relativeTimePeriod);
    h += (h << 5) + Objects.hashCode(timePeriodAsTariffId);
    h += (h << 5) + Objects.hashCode(aggregationFunction);
    h += (h << 5) + Objects.hashCode(liveValueUpdateIntervalMs);
    h += (h << 5) + Objects.hashCode(isAbsolute);
    h += (h << 5) + Objects.hashCode(decimalPlaces);
    h += (h << 5) + Objects.hashCode(scalingFactors);
    h += (h << 5) + Objects.hashCode(isOutputAsDisplayedInColumnHeader);
    h += (h << 5) + Objects.hashCode(isTimeSpanDisplayedInColumnHeader);
    h += (h << 5) + Objects.hashCode(barRepresentationType);
    h += (h << 5) + Objects.hashCode(barColor);
    return h;
  }

  /**
   * Prints the immutable value {@code CreateMeasurementValueColumnInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("CreateMeasurementValueColumnInput")
        .omitNullValues()
        .add("valueId", valueId)
        .add("typeId", typeId)
        .add("measuringType", measuringType)
        .add("name", name)
        .add("source", source)
        .add("relativeTimePeriod", relativeTimePeriod)
        .add("timePeriodAsTariffId", timePeriodAsTariffId)
        .add("aggregationFunction", aggregationFunction)
        .add("liveValueUpdateIntervalMs", liveValueUpdateIntervalMs)
        .add("isAbsolute", isAbsolute)
        .add("decimalPlaces", decimalPlaces)
        .add("scalingFactors", scalingFactors)
        .add("isOutputAsDisplayedInColumnHeader", isOutputAsDisplayedInColumnHeader)
        .add("isTimeSpanDisplayedInColumnHeader", isTimeSpanDisplayedInColumnHeader)
        .add("barRepresentationType", barRepresentationType)
        .add("barColor", barColor)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link ICreateMeasurementValueColumnInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CreateMeasurementValueColumnInput instance
   */
  public static CreateMeasurementValueColumnInput copyOf(ICreateMeasurementValueColumnInput instance) {
    if (instance instanceof CreateMeasurementValueColumnInput) {
      return (CreateMeasurementValueColumnInput) instance;
    }
    return CreateMeasurementValueColumnInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CreateMeasurementValueColumnInput CreateMeasurementValueColumnInput}.
   * <pre>
   * CreateMeasurementValueColumnInput.builder()
   *    .valueId(String) // required {@link ICreateMeasurementValueColumnInput#valueId() valueId}
   *    .typeId(String) // required {@link ICreateMeasurementValueColumnInput#typeId() typeId}
   *    .measuringType(de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType) // required {@link ICreateMeasurementValueColumnInput#measuringType() measuringType}
   *    .name(Optional&lt;String&gt;) // optional {@link ICreateMeasurementValueColumnInput#name() name}
   *    .source(Optional&lt;de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.EMeasurementValueDeviceListColumnSource&gt;) // optional {@link ICreateMeasurementValueColumnInput#source() source}
   *    .relativeTimePeriod(Optional&lt;de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod&gt;) // optional {@link ICreateMeasurementValueColumnInput#relativeTimePeriod() relativeTimePeriod}
   *    .timePeriodAsTariffId(Optional&lt;String&gt;) // optional {@link ICreateMeasurementValueColumnInput#timePeriodAsTariffId() timePeriodAsTariffId}
   *    .aggregationFunction(Optional&lt;de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction&gt;) // optional {@link ICreateMeasurementValueColumnInput#aggregationFunction() aggregationFunction}
   *    .liveValueUpdateIntervalMs(Optional&lt;Integer&gt;) // optional {@link ICreateMeasurementValueColumnInput#liveValueUpdateIntervalMs() liveValueUpdateIntervalMs}
   *    .isAbsolute(Optional&lt;Boolean&gt;) // optional {@link ICreateMeasurementValueColumnInput#isAbsolute() isAbsolute}
   *    .decimalPlaces(Optional&lt;Integer&gt;) // optional {@link ICreateMeasurementValueColumnInput#decimalPlaces() decimalPlaces}
   *    .scalingFactors(Optional&lt;List&lt;de.telranix.pasw.value.core.measure.api.EScalingFactor&gt;&gt;) // optional {@link ICreateMeasurementValueColumnInput#scalingFactors() scalingFactors}
   *    .isOutputAsDisplayedInColumnHeader(Optional&lt;Boolean&gt;) // optional {@link ICreateMeasurementValueColumnInput#isOutputAsDisplayedInColumnHeader() isOutputAsDisplayedInColumnHeader}
   *    .isTimeSpanDisplayedInColumnHeader(Optional&lt;Boolean&gt;) // optional {@link ICreateMeasurementValueColumnInput#isTimeSpanDisplayedInColumnHeader() isTimeSpanDisplayedInColumnHeader}
   *    .barRepresentationType(Optional&lt;de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.EMeasurementValueDeviceListColumnBarRepresentationType&gt;) // optional {@link ICreateMeasurementValueColumnInput#barRepresentationType() barRepresentationType}
   *    .barColor(Optional&lt;String&gt;) // optional {@link ICreateMeasurementValueColumnInput#barColor() barColor}
   *    .build();
   * </pre>
   * @return A new CreateMeasurementValueColumnInput builder
   */
  public static CreateMeasurementValueColumnInput.Builder builder() {
    return new CreateMeasurementValueColumnInput.Builder();
  }

  /**
   * Builds instances of type {@link CreateMeasurementValueColumnInput CreateMeasurementValueColumnInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ICreateMeasurementValueColumnInput", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_VALUE_ID = 0x1L;
    private static final long INIT_BIT_TYPE_ID = 0x2L;
    private static final long INIT_BIT_MEASURING_TYPE = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String valueId;
    private @Nullable String typeId;
    private @Nullable EMeasurementValueMeasuringType measuringType;
    private @Nullable String name;
    private @Nullable EMeasurementValueDeviceListColumnSource source;
    private @Nullable ERelativeTimePeriod relativeTimePeriod;
    private @Nullable String timePeriodAsTariffId;
    private @Nullable EMeasurementValueAggregationFunction aggregationFunction;
    private @Nullable Integer liveValueUpdateIntervalMs;
    private @Nullable Boolean isAbsolute;
    private @Nullable Integer decimalPlaces;
    private @Nullable List<EScalingFactor> scalingFactors;
    private @Nullable Boolean isOutputAsDisplayedInColumnHeader;
    private @Nullable Boolean isTimeSpanDisplayedInColumnHeader;
    private @Nullable EMeasurementValueDeviceListColumnBarRepresentationType barRepresentationType;
    private @Nullable String barColor;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ICreateMeasurementValueColumnInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ICreateMeasurementValueColumnInput instance) {
      Objects.requireNonNull(instance, "instance");
      this.valueId(instance.valueId());
      this.typeId(instance.typeId());
      this.measuringType(instance.measuringType());
      Optional<String> nameOptional = instance.name();
      if (nameOptional.isPresent()) {
        name(nameOptional);
      }
      Optional<EMeasurementValueDeviceListColumnSource> sourceOptional = instance.source();
      if (sourceOptional.isPresent()) {
        source(sourceOptional);
      }
      Optional<ERelativeTimePeriod> relativeTimePeriodOptional = instance.relativeTimePeriod();
      if (relativeTimePeriodOptional.isPresent()) {
        relativeTimePeriod(relativeTimePeriodOptional);
      }
      Optional<String> timePeriodAsTariffIdOptional = instance.timePeriodAsTariffId();
      if (timePeriodAsTariffIdOptional.isPresent()) {
        timePeriodAsTariffId(timePeriodAsTariffIdOptional);
      }
      Optional<EMeasurementValueAggregationFunction> aggregationFunctionOptional = instance.aggregationFunction();
      if (aggregationFunctionOptional.isPresent()) {
        aggregationFunction(aggregationFunctionOptional);
      }
      Optional<Integer> liveValueUpdateIntervalMsOptional = instance.liveValueUpdateIntervalMs();
      if (liveValueUpdateIntervalMsOptional.isPresent()) {
        liveValueUpdateIntervalMs(liveValueUpdateIntervalMsOptional);
      }
      Optional<Boolean> isAbsoluteOptional = instance.isAbsolute();
      if (isAbsoluteOptional.isPresent()) {
        isAbsolute(isAbsoluteOptional);
      }
      Optional<Integer> decimalPlacesOptional = instance.decimalPlaces();
      if (decimalPlacesOptional.isPresent()) {
        decimalPlaces(decimalPlacesOptional);
      }
      Optional<List<EScalingFactor>> scalingFactorsOptional = instance.scalingFactors();
      if (scalingFactorsOptional.isPresent()) {
        scalingFactors(scalingFactorsOptional);
      }
      Optional<Boolean> isOutputAsDisplayedInColumnHeaderOptional = instance.isOutputAsDisplayedInColumnHeader();
      if (isOutputAsDisplayedInColumnHeaderOptional.isPresent()) {
        isOutputAsDisplayedInColumnHeader(isOutputAsDisplayedInColumnHeaderOptional);
      }
      Optional<Boolean> isTimeSpanDisplayedInColumnHeaderOptional = instance.isTimeSpanDisplayedInColumnHeader();
      if (isTimeSpanDisplayedInColumnHeaderOptional.isPresent()) {
        isTimeSpanDisplayedInColumnHeader(isTimeSpanDisplayedInColumnHeaderOptional);
      }
      Optional<EMeasurementValueDeviceListColumnBarRepresentationType> barRepresentationTypeOptional = instance.barRepresentationType();
      if (barRepresentationTypeOptional.isPresent()) {
        barRepresentationType(barRepresentationTypeOptional);
      }
      Optional<String> barColorOptional = instance.barColor();
      if (barColorOptional.isPresent()) {
        barColor(barColorOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ICreateMeasurementValueColumnInput#valueId() valueId} attribute.
     * @param valueId The value for valueId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder valueId(String valueId) {
      this.valueId = Objects.requireNonNull(valueId, "valueId");
      initBits &= ~INIT_BIT_VALUE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link ICreateMeasurementValueColumnInput#typeId() typeId} attribute.
     * @param typeId The value for typeId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder typeId(String typeId) {
      this.typeId = Objects.requireNonNull(typeId, "typeId");
      initBits &= ~INIT_BIT_TYPE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link ICreateMeasurementValueColumnInput#measuringType() measuringType} attribute.
     * @param measuringType The value for measuringType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder measuringType(EMeasurementValueMeasuringType measuringType) {
      this.measuringType = Objects.requireNonNull(measuringType, "measuringType");
      initBits &= ~INIT_BIT_MEASURING_TYPE;
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#name() name} to name.
     * @param name The value for name
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#name() name} to name.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(Optional<String> name) {
      this.name = name.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#source() source} to source.
     * @param source The value for source
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder source(EMeasurementValueDeviceListColumnSource source) {
      this.source = Objects.requireNonNull(source, "source");
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#source() source} to source.
     * @param source The value for source
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder source(Optional<? extends EMeasurementValueDeviceListColumnSource> source) {
      this.source = source.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#relativeTimePeriod() relativeTimePeriod} to relativeTimePeriod.
     * @param relativeTimePeriod The value for relativeTimePeriod
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder relativeTimePeriod(ERelativeTimePeriod relativeTimePeriod) {
      this.relativeTimePeriod = Objects.requireNonNull(relativeTimePeriod, "relativeTimePeriod");
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#relativeTimePeriod() relativeTimePeriod} to relativeTimePeriod.
     * @param relativeTimePeriod The value for relativeTimePeriod
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder relativeTimePeriod(Optional<? extends ERelativeTimePeriod> relativeTimePeriod) {
      this.relativeTimePeriod = relativeTimePeriod.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#timePeriodAsTariffId() timePeriodAsTariffId} to timePeriodAsTariffId.
     * @param timePeriodAsTariffId The value for timePeriodAsTariffId
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timePeriodAsTariffId(String timePeriodAsTariffId) {
      this.timePeriodAsTariffId = Objects.requireNonNull(timePeriodAsTariffId, "timePeriodAsTariffId");
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#timePeriodAsTariffId() timePeriodAsTariffId} to timePeriodAsTariffId.
     * @param timePeriodAsTariffId The value for timePeriodAsTariffId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timePeriodAsTariffId(Optional<String> timePeriodAsTariffId) {
      this.timePeriodAsTariffId = timePeriodAsTariffId.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#aggregationFunction() aggregationFunction} to aggregationFunction.
     * @param aggregationFunction The value for aggregationFunction
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder aggregationFunction(EMeasurementValueAggregationFunction aggregationFunction) {
      this.aggregationFunction = Objects.requireNonNull(aggregationFunction, "aggregationFunction");
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#aggregationFunction() aggregationFunction} to aggregationFunction.
     * @param aggregationFunction The value for aggregationFunction
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder aggregationFunction(Optional<? extends EMeasurementValueAggregationFunction> aggregationFunction) {
      this.aggregationFunction = aggregationFunction.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#liveValueUpdateIntervalMs() liveValueUpdateIntervalMs} to liveValueUpdateIntervalMs.
     * @param liveValueUpdateIntervalMs The value for liveValueUpdateIntervalMs
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder liveValueUpdateIntervalMs(int liveValueUpdateIntervalMs) {
      this.liveValueUpdateIntervalMs = liveValueUpdateIntervalMs;
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#liveValueUpdateIntervalMs() liveValueUpdateIntervalMs} to liveValueUpdateIntervalMs.
     * @param liveValueUpdateIntervalMs The value for liveValueUpdateIntervalMs
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder liveValueUpdateIntervalMs(Optional<Integer> liveValueUpdateIntervalMs) {
      this.liveValueUpdateIntervalMs = liveValueUpdateIntervalMs.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#isAbsolute() isAbsolute} to isAbsolute.
     * @param isAbsolute The value for isAbsolute
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isAbsolute(boolean isAbsolute) {
      this.isAbsolute = isAbsolute;
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#isAbsolute() isAbsolute} to isAbsolute.
     * @param isAbsolute The value for isAbsolute
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isAbsolute(Optional<Boolean> isAbsolute) {
      this.isAbsolute = isAbsolute.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#decimalPlaces() decimalPlaces} to decimalPlaces.
     * @param decimalPlaces The value for decimalPlaces
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder decimalPlaces(int decimalPlaces) {
      this.decimalPlaces = decimalPlaces;
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#decimalPlaces() decimalPlaces} to decimalPlaces.
     * @param decimalPlaces The value for decimalPlaces
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder decimalPlaces(Optional<Integer> decimalPlaces) {
      this.decimalPlaces = decimalPlaces.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#scalingFactors() scalingFactors} to scalingFactors.
     * @param scalingFactors The value for scalingFactors
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder scalingFactors(List<EScalingFactor> scalingFactors) {
      this.scalingFactors = Objects.requireNonNull(scalingFactors, "scalingFactors");
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#scalingFactors() scalingFactors} to scalingFactors.
     * @param scalingFactors The value for scalingFactors
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder scalingFactors(Optional<? extends List<EScalingFactor>> scalingFactors) {
      this.scalingFactors = scalingFactors.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#isOutputAsDisplayedInColumnHeader() isOutputAsDisplayedInColumnHeader} to isOutputAsDisplayedInColumnHeader.
     * @param isOutputAsDisplayedInColumnHeader The value for isOutputAsDisplayedInColumnHeader
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isOutputAsDisplayedInColumnHeader(boolean isOutputAsDisplayedInColumnHeader) {
      this.isOutputAsDisplayedInColumnHeader = isOutputAsDisplayedInColumnHeader;
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#isOutputAsDisplayedInColumnHeader() isOutputAsDisplayedInColumnHeader} to isOutputAsDisplayedInColumnHeader.
     * @param isOutputAsDisplayedInColumnHeader The value for isOutputAsDisplayedInColumnHeader
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isOutputAsDisplayedInColumnHeader(Optional<Boolean> isOutputAsDisplayedInColumnHeader) {
      this.isOutputAsDisplayedInColumnHeader = isOutputAsDisplayedInColumnHeader.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#isTimeSpanDisplayedInColumnHeader() isTimeSpanDisplayedInColumnHeader} to isTimeSpanDisplayedInColumnHeader.
     * @param isTimeSpanDisplayedInColumnHeader The value for isTimeSpanDisplayedInColumnHeader
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isTimeSpanDisplayedInColumnHeader(boolean isTimeSpanDisplayedInColumnHeader) {
      this.isTimeSpanDisplayedInColumnHeader = isTimeSpanDisplayedInColumnHeader;
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#isTimeSpanDisplayedInColumnHeader() isTimeSpanDisplayedInColumnHeader} to isTimeSpanDisplayedInColumnHeader.
     * @param isTimeSpanDisplayedInColumnHeader The value for isTimeSpanDisplayedInColumnHeader
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isTimeSpanDisplayedInColumnHeader(Optional<Boolean> isTimeSpanDisplayedInColumnHeader) {
      this.isTimeSpanDisplayedInColumnHeader = isTimeSpanDisplayedInColumnHeader.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#barRepresentationType() barRepresentationType} to barRepresentationType.
     * @param barRepresentationType The value for barRepresentationType
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder barRepresentationType(EMeasurementValueDeviceListColumnBarRepresentationType barRepresentationType) {
      this.barRepresentationType = Objects.requireNonNull(barRepresentationType, "barRepresentationType");
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#barRepresentationType() barRepresentationType} to barRepresentationType.
     * @param barRepresentationType The value for barRepresentationType
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder barRepresentationType(Optional<? extends EMeasurementValueDeviceListColumnBarRepresentationType> barRepresentationType) {
      this.barRepresentationType = barRepresentationType.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#barColor() barColor} to barColor.
     * @param barColor The value for barColor
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder barColor(String barColor) {
      this.barColor = Objects.requireNonNull(barColor, "barColor");
      return this;
    }

    /**
     * Initializes the optional value {@link ICreateMeasurementValueColumnInput#barColor() barColor} to barColor.
     * @param barColor The value for barColor
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder barColor(Optional<String> barColor) {
      this.barColor = barColor.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link CreateMeasurementValueColumnInput CreateMeasurementValueColumnInput}.
     * @return An immutable instance of CreateMeasurementValueColumnInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public CreateMeasurementValueColumnInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new CreateMeasurementValueColumnInput(
          valueId,
          typeId,
          measuringType,
          name,
          source,
          relativeTimePeriod,
          timePeriodAsTariffId,
          aggregationFunction,
          liveValueUpdateIntervalMs,
          isAbsolute,
          decimalPlaces,
          scalingFactors,
          isOutputAsDisplayedInColumnHeader,
          isTimeSpanDisplayedInColumnHeader,
          barRepresentationType,
          barColor);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VALUE_ID) != 0) attributes.add("valueId");
      if ((initBits & INIT_BIT_TYPE_ID) != 0) attributes.add("typeId");
      if ((initBits & INIT_BIT_MEASURING_TYPE) != 0) attributes.add("measuringType");
      return "Cannot build CreateMeasurementValueColumnInput, some of required attributes are not set " + attributes;
    }
  }
}
