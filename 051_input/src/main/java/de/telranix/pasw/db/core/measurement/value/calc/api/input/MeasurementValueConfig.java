package de.telranix.pasw.db.core.measurement.value.calc.api.input;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod;
import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Unveränderliche Implementierung von {@link IMeasurementValueConfig}.
 * <p>
 * Verwendung des builder factory.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "IMeasurementValueConfig", generator = "Immutables")
@Immutable
public final class MeasurementValueConfig implements IMeasurementValueConfig {
  private final String valueId;
  private final String typeId;
  private final EMeasurementValueMeasuringType measuringType;
  private final LocalDateTime timeIntervalStart;
  private final LocalDateTime timeIntervalEnd;
  private final @Nullable ERelativeTimePeriod relativeTimePeriod;
  private final @Nullable LocalDateTime currentDateTime;
  private final @Nullable ZoneId zoneId;
  private final @Nullable Locale locale;
  private final @Nullable String timePeriodAsTariffId;
  private final Boolean isAggregated;
  private final @Nullable EMeasurementValueAggregationTimePeriod aggregationTimePeriod;
  private final @Nullable Integer aggregationTimePeriodInt;
  private final @Nullable EMeasurementValueAggregationFunction aggregationFunction;
  private final @Nullable Integer timeBase;
  private final @Nullable Boolean isOnlineRecorded;
  private final Boolean isAbsolute;

  private MeasurementValueConfig(
      String valueId,
      String typeId,
      EMeasurementValueMeasuringType measuringType,
      LocalDateTime timeIntervalStart,
      LocalDateTime timeIntervalEnd,
      @Nullable ERelativeTimePeriod relativeTimePeriod,
      @Nullable LocalDateTime currentDateTime,
      @Nullable ZoneId zoneId,
      @Nullable Locale locale,
      @Nullable String timePeriodAsTariffId,
      Boolean isAggregated,
      @Nullable EMeasurementValueAggregationTimePeriod aggregationTimePeriod,
      @Nullable Integer aggregationTimePeriodInt,
      @Nullable EMeasurementValueAggregationFunction aggregationFunction,
      @Nullable Integer timeBase,
      @Nullable Boolean isOnlineRecorded,
      Boolean isAbsolute) {
    this.valueId = valueId;
    this.typeId = typeId;
    this.measuringType = measuringType;
    this.timeIntervalStart = timeIntervalStart;
    this.timeIntervalEnd = timeIntervalEnd;
    this.relativeTimePeriod = relativeTimePeriod;
    this.currentDateTime = currentDateTime;
    this.zoneId = zoneId;
    this.locale = locale;
    this.timePeriodAsTariffId = timePeriodAsTariffId;
    this.isAggregated = isAggregated;
    this.aggregationTimePeriod = aggregationTimePeriod;
    this.aggregationTimePeriodInt = aggregationTimePeriodInt;
    this.aggregationFunction = aggregationFunction;
    this.timeBase = timeBase;
    this.isOnlineRecorded = isOnlineRecorded;
    this.isAbsolute = isAbsolute;
  }

  /**
   * @return the value for valueId attribute
   */
  @Override
  public String getValueId() {
    return valueId;
  }

  /**
   * @return the value for typeId attribute
   */
  @Override
  public String getTypeId() {
    return typeId;
  }

  /**
   * @return the value for measuringType attribute
   */
  @Override
  public EMeasurementValueMeasuringType getMeasuringType() {
    return measuringType;
  }

  /**
   * Startzeitpunkt des Intervalls.
   * @return the value for timeIntervalStart attribute
   */
  @Override
  public LocalDateTime getTimeIntervalStart() {
    return timeIntervalStart;
  }

  /**
   * Endzeitpunkt des Intervalls.
   * @return the value for timeIntervalEnd attribute
   */
  @Override
  public LocalDateTime getTimeIntervalEnd() {
    return timeIntervalEnd;
  }

  /**
   * @return the value for relativeTimePeriod attribute
   */
  @Override
  public Optional<ERelativeTimePeriod> getRelativeTimePeriod() {
    return Optional.ofNullable(relativeTimePeriod);
  }

  /**
   * @return the value for currentDateTime attribute
   */
  @Override
  public Optional<LocalDateTime> getCurrentDateTime() {
    return Optional.ofNullable(currentDateTime);
  }

  /**
   * @return the value for zoneId attribute
   */
  @Override
  public Optional<ZoneId> getZoneId() {
    return Optional.ofNullable(zoneId);
  }

  /**
   * @return the value for locale attribute
   */
  @Override
  public Optional<Locale> getLocale() {
    return Optional.ofNullable(locale);
  }

  /**
   * @return the value for timePeriodAsTariffId attribute
   */
  @Override
  public Optional<String> getTimePeriodAsTariffId() {
    return Optional.ofNullable(timePeriodAsTariffId);
  }

  /**
   * @return the value for isAggregated attribute
   */
  @Override
  public Boolean getIsAggregated() {
    return isAggregated;
  }

  /**
   * @return the value for aggregationTimePeriod attribute
   */
  @Override
  public Optional<EMeasurementValueAggregationTimePeriod> getAggregationTimePeriod() {
    return Optional.ofNullable(aggregationTimePeriod);
  }

  /**
   * @return the value for aggregationTimePeriodInt attribute
   */
  @Override
  public Optional<Integer> getAggregationTimePeriodInt() {
    return Optional.ofNullable(aggregationTimePeriodInt);
  }

  /**
   * @return the value for aggregationFunction attribute
   */
  @Override
  public Optional<EMeasurementValueAggregationFunction> getAggregationFunction() {
    return Optional.ofNullable(aggregationFunction);
  }

  /**
   * @return the value for timeBase attribute
   */
  @Override
  public Optional<Integer> getTimeBase() {
    return Optional.ofNullable(timeBase);
  }

  /**
   * @return the value for isOnlineRecorded attribute
   */
  @Override
  public Optional<Boolean> getIsOnlineRecorded() {
    return Optional.ofNullable(isOnlineRecorded);
  }

  /**
   * @return the value for isAbsolute attribute
   */
  @Override
  public Boolean getIsAbsolute() {
    return isAbsolute;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueConfig#getValueId() valueId} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for valueId
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueConfig withValueId(String value) {
    String newValue = Objects.requireNonNull(value, "valueId");
    if (this.valueId.equals(newValue)) return this;
    return new MeasurementValueConfig(
        newValue,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueConfig#getTypeId() typeId} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for typeId
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueConfig withTypeId(String value) {
    String newValue = Objects.requireNonNull(value, "typeId");
    if (this.typeId.equals(newValue)) return this;
    return new MeasurementValueConfig(
        this.valueId,
        newValue,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueConfig#getMeasuringType() measuringType} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for measuringType
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueConfig withMeasuringType(EMeasurementValueMeasuringType value) {
    EMeasurementValueMeasuringType newValue = Objects.requireNonNull(value, "measuringType");
    if (this.measuringType == newValue) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        newValue,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueConfig#getTimeIntervalStart() timeIntervalStart} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timeIntervalStart
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueConfig withTimeIntervalStart(LocalDateTime value) {
    if (this.timeIntervalStart == value) return this;
    LocalDateTime newValue = Objects.requireNonNull(value, "timeIntervalStart");
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        newValue,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueConfig#getTimeIntervalEnd() timeIntervalEnd} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timeIntervalEnd
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueConfig withTimeIntervalEnd(LocalDateTime value) {
    if (this.timeIntervalEnd == value) return this;
    LocalDateTime newValue = Objects.requireNonNull(value, "timeIntervalEnd");
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        newValue,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IMeasurementValueConfig#getRelativeTimePeriod() relativeTimePeriod} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for relativeTimePeriod
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueConfig withRelativeTimePeriod(ERelativeTimePeriod value) {
    ERelativeTimePeriod newValue = Objects.requireNonNull(value, "relativeTimePeriod");
    if (this.relativeTimePeriod == newValue) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        newValue,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueConfig#getRelativeTimePeriod() relativeTimePeriod} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for relativeTimePeriod
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueConfig withRelativeTimePeriod(Optional<? extends ERelativeTimePeriod> optional) {
    ERelativeTimePeriod value = optional.orElse(null);
    if (this.relativeTimePeriod == value) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        value,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IMeasurementValueConfig#getCurrentDateTime() currentDateTime} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for currentDateTime
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueConfig withCurrentDateTime(LocalDateTime value) {
    LocalDateTime newValue = Objects.requireNonNull(value, "currentDateTime");
    if (this.currentDateTime == newValue) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        newValue,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueConfig#getCurrentDateTime() currentDateTime} attribute.
   * A shallow reference equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for currentDateTime
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueConfig withCurrentDateTime(Optional<? extends LocalDateTime> optional) {
    LocalDateTime value = optional.orElse(null);
    if (this.currentDateTime == value) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        value,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IMeasurementValueConfig#getZoneId() zoneId} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for zoneId
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueConfig withZoneId(ZoneId value) {
    ZoneId newValue = Objects.requireNonNull(value, "zoneId");
    if (this.zoneId == newValue) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        newValue,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueConfig#getZoneId() zoneId} attribute.
   * A shallow reference equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for zoneId
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueConfig withZoneId(Optional<? extends ZoneId> optional) {
    ZoneId value = optional.orElse(null);
    if (this.zoneId == value) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        value,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IMeasurementValueConfig#getLocale() locale} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for locale
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueConfig withLocale(Locale value) {
    Locale newValue = Objects.requireNonNull(value, "locale");
    if (this.locale == newValue) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        newValue,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueConfig#getLocale() locale} attribute.
   * A shallow reference equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for locale
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueConfig withLocale(Optional<? extends Locale> optional) {
    Locale value = optional.orElse(null);
    if (this.locale == value) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        value,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IMeasurementValueConfig#getTimePeriodAsTariffId() timePeriodAsTariffId} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for timePeriodAsTariffId
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueConfig withTimePeriodAsTariffId(String value) {
    String newValue = Objects.requireNonNull(value, "timePeriodAsTariffId");
    if (Objects.equals(this.timePeriodAsTariffId, newValue)) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        newValue,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueConfig#getTimePeriodAsTariffId() timePeriodAsTariffId} attribute.
   * @param optional An optional value for timePeriodAsTariffId
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueConfig withTimePeriodAsTariffId(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.timePeriodAsTariffId, value)) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        value,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueConfig#getIsAggregated() isAggregated} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isAggregated
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueConfig withIsAggregated(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "isAggregated");
    if (this.isAggregated.equals(newValue)) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        newValue,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IMeasurementValueConfig#getAggregationTimePeriod() aggregationTimePeriod} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for aggregationTimePeriod
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueConfig withAggregationTimePeriod(EMeasurementValueAggregationTimePeriod value) {
    EMeasurementValueAggregationTimePeriod newValue = Objects.requireNonNull(value, "aggregationTimePeriod");
    if (this.aggregationTimePeriod == newValue) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        newValue,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueConfig#getAggregationTimePeriod() aggregationTimePeriod} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for aggregationTimePeriod
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueConfig withAggregationTimePeriod(Optional<? extends EMeasurementValueAggregationTimePeriod> optional) {
    EMeasurementValueAggregationTimePeriod value = optional.orElse(null);
    if (this.aggregationTimePeriod == value) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        value,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IMeasurementValueConfig#getAggregationTimePeriodInt() aggregationTimePeriodInt} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for aggregationTimePeriodInt
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueConfig withAggregationTimePeriodInt(int value) {
    Integer newValue = value;
    if (Objects.equals(this.aggregationTimePeriodInt, newValue)) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        newValue,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueConfig#getAggregationTimePeriodInt() aggregationTimePeriodInt} attribute.
   * @param optional An optional value for aggregationTimePeriodInt
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueConfig withAggregationTimePeriodInt(Optional<Integer> optional) {
    Integer value = optional.orElse(null);
    if (Objects.equals(this.aggregationTimePeriodInt, value)) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        value,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IMeasurementValueConfig#getAggregationFunction() aggregationFunction} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for aggregationFunction
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueConfig withAggregationFunction(EMeasurementValueAggregationFunction value) {
    EMeasurementValueAggregationFunction newValue = Objects.requireNonNull(value, "aggregationFunction");
    if (this.aggregationFunction == newValue) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        newValue,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueConfig#getAggregationFunction() aggregationFunction} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for aggregationFunction
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueConfig withAggregationFunction(Optional<? extends EMeasurementValueAggregationFunction> optional) {
    EMeasurementValueAggregationFunction value = optional.orElse(null);
    if (this.aggregationFunction == value) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        value,
        this.timeBase,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IMeasurementValueConfig#getTimeBase() timeBase} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for timeBase
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueConfig withTimeBase(int value) {
    Integer newValue = value;
    if (Objects.equals(this.timeBase, newValue)) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        newValue,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueConfig#getTimeBase() timeBase} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for timeBase
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueConfig withTimeBase(Optional<Integer> optional) {
    Integer value = optional.orElse(null);
    if (Objects.equals(this.timeBase, value)) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        value,
        this.isOnlineRecorded,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IMeasurementValueConfig#getIsOnlineRecorded() isOnlineRecorded} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for isOnlineRecorded
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueConfig withIsOnlineRecorded(boolean value) {
    Boolean newValue = value;
    if (Objects.equals(this.isOnlineRecorded, newValue)) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        newValue,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueConfig#getIsOnlineRecorded() isOnlineRecorded} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for isOnlineRecorded
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueConfig withIsOnlineRecorded(Optional<Boolean> optional) {
    Boolean value = optional.orElse(null);
    if (Objects.equals(this.isOnlineRecorded, value)) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        value,
        this.isAbsolute);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueConfig#getIsAbsolute() isAbsolute} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isAbsolute
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueConfig withIsAbsolute(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "isAbsolute");
    if (this.isAbsolute.equals(newValue)) return this;
    return new MeasurementValueConfig(
        this.valueId,
        this.typeId,
        this.measuringType,
        this.timeIntervalStart,
        this.timeIntervalEnd,
        this.relativeTimePeriod,
        this.currentDateTime,
        this.zoneId,
        this.locale,
        this.timePeriodAsTariffId,
        this.isAggregated,
        this.aggregationTimePeriod,
        this.aggregationTimePeriodInt,
        this.aggregationFunction,
        this.timeBase,
        this.isOnlineRecorded,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code MeasurementValueConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof MeasurementValueConfig
        && equalTo(0, (MeasurementValueConfig) another);
  }

  private boolean equalTo(int synthetic, MeasurementValueConfig another) {
    return valueId.equals(another.valueId)
        && typeId.equals(another.typeId)
        && measuringType.equals(another.measuringType)
        && timeIntervalStart.equals(another.timeIntervalStart)
        && timeIntervalEnd.equals(another.timeIntervalEnd)
        && Objects.equals(relativeTimePeriod, another.relativeTimePeriod)
        && Objects.equals(currentDateTime, another.currentDateTime)
        && Objects.equals(zoneId, another.zoneId)
        && Objects.equals(locale, another.locale)
        && Objects.equals(timePeriodAsTariffId, another.timePeriodAsTariffId)
        && isAggregated.equals(another.isAggregated)
        && Objects.equals(aggregationTimePeriod, another.aggregationTimePeriod)
        && Objects.equals(aggregationTimePeriodInt, another.aggregationTimePeriodInt)
        && Objects.equals(aggregationFunction, another.aggregationFunction)
        && Objects.equals(timeBase, another.timeBase)
        && Objects.equals(isOnlineRecorded, another.isOnlineRecorded)
        && isAbsolute.equals(another.isAbsolute);
  }

  /**
   * Computes a hash code from attributes: {@code valueId}, {@code typeId}, {@code measuringType}, {@code timeIntervalStart}, {@code timeIntervalEnd}, {@code relativeTimePeriod}, {@code currentDateTime}, {@code zoneId}, {@code locale}, {@code timePeriodAsTariffId}, {@code isAggregated}, {@code aggregationTimePeriod}, {@code aggregationTimePeriodInt}, {@code aggregationFunction}, {@code timeBase}, {@code isOnlineRecorded}, {@code isAbsolute}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + valueId.hashCode();
    h += (h << 5) + typeId.hashCode();
    h += (h << 5) + measuringType.hashCode();
    h += (h << 5) + timeIntervalStart.hashCode();
    h += (h << 5) + timeIntervalEnd.hashCode();
    h += (h << 5) + Objects.hashCode(relativeTimePeriod);
    h += (h << 5) + Objects.hashCode(currentDateTime);
    h += (h << 5) + Objects.hashCode(zoneId);
    h += (h << 5) + Objects.hashCode(locale);
    h += (h << 5) + Objects.hashCode(timePeriodAsTariffId);
    h += (h << 5) + isAggregated.hashCode();
    h += (h << 5) + Objects.hashCode(aggregationTimePeriod);
    h += (h << 5) + Objects.hashCode(aggregationTimePeriodInt);
    h += (h << 5) + Objects.hashCode(aggregationFunction);
    h += (h << 5) + Objects.hashCode(timeBase);
    h += (h << 5) + Objects.hashCode(isOnlineRecorded);
    h += (h << 5) + isAbsolute.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MeasurementValueConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("MeasurementValueConfig{");
    builder.append("valueId=").append(valueId);
    builder.append(", ");
    builder.append("typeId=").append(typeId);
    builder.append(", ");
    builder.append("measuringType=").append(measuringType);
    builder.append(", ");
    builder.append("timeIntervalStart=").append(timeIntervalStart);
    builder.append(", ");
    builder.append("timeIntervalEnd=").append(timeIntervalEnd);
    if (relativeTimePeriod != null) {
      builder.append(", ");
      builder.append("relativeTimePeriod=").append(relativeTimePeriod);
    }
    if (currentDateTime != null) {
      builder.append(", ");
      builder.append("currentDateTime=").append(currentDateTime);
    }
    if (zoneId != null) {
      builder.append(", ");
      builder.append("zoneId=").append(zoneId);
    }
    if (locale != null) {
      builder.append(", ");
      builder.append("locale=").append(locale);
    }
    if (timePeriodAsTariffId != null) {
      builder.append(", ");
      builder.append("timePeriodAsTariffId=").append(timePeriodAsTariffId);
    }
    builder.append(", ");
    builder.append("isAggregated=").append(isAggregated);
    if (aggregationTimePeriod != null) {
      builder.append(", ");
      builder.append("aggregationTimePeriod=").append(aggregationTimePeriod);
    }
    if (aggregationTimePeriodInt != null) {
      builder.append(", ");
      builder.append("aggregationTimePeriodInt=").append(aggregationTimePeriodInt);
    }
    if (aggregationFunction != null) {
      builder.append(", ");
      builder.append("aggregationFunction=").append(aggregationFunction);
    }
    if (timeBase != null) {
      builder.append(", ");
      builder.append("timeBase=").append(timeBase);
    }
    if (isOnlineRecorded != null) {
      builder.append(", ");
      builder.append("isOnlineRecorded=").append(isOnlineRecorded);
    }
    builder.append(", ");
    builder.append("isAbsolute=").append(isAbsolute);
    return builder.append("}").toString();
  }

  /**
   * Creates an immutable copy of a {@link IMeasurementValueConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MeasurementValueConfig instance
   */
  public static MeasurementValueConfig copyOf(IMeasurementValueConfig instance) {
    if (instance instanceof MeasurementValueConfig) {
      return (MeasurementValueConfig) instance;
    }
    return MeasurementValueConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link MeasurementValueConfig MeasurementValueConfig}.
   * <pre>
   * MeasurementValueConfig.builder()
   *    .valueId(String) // required {@link IMeasurementValueConfig#getValueId() valueId}
   *    .typeId(String) // required {@link IMeasurementValueConfig#getTypeId() typeId}
   *    .measuringType(de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType) // required {@link IMeasurementValueConfig#getMeasuringType() measuringType}
   *    .timeIntervalStart(java.time.LocalDateTime) // required {@link IMeasurementValueConfig#getTimeIntervalStart() timeIntervalStart}
   *    .timeIntervalEnd(java.time.LocalDateTime) // required {@link IMeasurementValueConfig#getTimeIntervalEnd() timeIntervalEnd}
   *    .relativeTimePeriod(de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod) // optional {@link IMeasurementValueConfig#getRelativeTimePeriod() relativeTimePeriod}
   *    .currentDateTime(java.time.LocalDateTime) // optional {@link IMeasurementValueConfig#getCurrentDateTime() currentDateTime}
   *    .zoneId(java.time.ZoneId) // optional {@link IMeasurementValueConfig#getZoneId() zoneId}
   *    .locale(java.util.Locale) // optional {@link IMeasurementValueConfig#getLocale() locale}
   *    .timePeriodAsTariffId(String) // optional {@link IMeasurementValueConfig#getTimePeriodAsTariffId() timePeriodAsTariffId}
   *    .isAggregated(Boolean) // required {@link IMeasurementValueConfig#getIsAggregated() isAggregated}
   *    .aggregationTimePeriod(de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod) // optional {@link IMeasurementValueConfig#getAggregationTimePeriod() aggregationTimePeriod}
   *    .aggregationTimePeriodInt(int) // optional {@link IMeasurementValueConfig#getAggregationTimePeriodInt() aggregationTimePeriodInt}
   *    .aggregationFunction(de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction) // optional {@link IMeasurementValueConfig#getAggregationFunction() aggregationFunction}
   *    .timeBase(int) // optional {@link IMeasurementValueConfig#getTimeBase() timeBase}
   *    .isOnlineRecorded(boolean) // optional {@link IMeasurementValueConfig#getIsOnlineRecorded() isOnlineRecorded}
   *    .isAbsolute(Boolean) // required {@link IMeasurementValueConfig#getIsAbsolute() isAbsolute}
   *    .build();
   * </pre>
   * @return A new MeasurementValueConfig builder
   */
  public static MeasurementValueConfig.Builder builder() {
    return new MeasurementValueConfig.Builder();
  }

  /**
   * Builds instances of type {@link MeasurementValueConfig MeasurementValueConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IMeasurementValueConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_VALUE_ID = 0x1L;
    private static final long INIT_BIT_TYPE_ID = 0x2L;
    private static final long INIT_BIT_MEASURING_TYPE = 0x4L;
    private static final long INIT_BIT_TIME_INTERVAL_START = 0x8L;
    private static final long INIT_BIT_TIME_INTERVAL_END = 0x10L;
    private static final long INIT_BIT_IS_AGGREGATED = 0x20L;
    private static final long INIT_BIT_IS_ABSOLUTE = 0x40L;
    private long initBits = 0x7fL;

    private @Nullable String valueId;
    private @Nullable String typeId;
    private @Nullable EMeasurementValueMeasuringType measuringType;
    private @Nullable LocalDateTime timeIntervalStart;
    private @Nullable LocalDateTime timeIntervalEnd;
    private @Nullable ERelativeTimePeriod relativeTimePeriod;
    private @Nullable LocalDateTime currentDateTime;
    private @Nullable ZoneId zoneId;
    private @Nullable Locale locale;
    private @Nullable String timePeriodAsTariffId;
    private @Nullable Boolean isAggregated;
    private @Nullable EMeasurementValueAggregationTimePeriod aggregationTimePeriod;
    private @Nullable Integer aggregationTimePeriodInt;
    private @Nullable EMeasurementValueAggregationFunction aggregationFunction;
    private @Nullable Integer timeBase;
    private @Nullable Boolean isOnlineRecorded;
    private @Nullable Boolean isAbsolute;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IMeasurementValueConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IMeasurementValueConfig instance) {
      Objects.requireNonNull(instance, "instance");
      valueId(instance.getValueId());
      typeId(instance.getTypeId());
      measuringType(instance.getMeasuringType());
      timeIntervalStart(instance.getTimeIntervalStart());
      timeIntervalEnd(instance.getTimeIntervalEnd());
      Optional<ERelativeTimePeriod> relativeTimePeriodOptional = instance.getRelativeTimePeriod();
      if (relativeTimePeriodOptional.isPresent()) {
        relativeTimePeriod(relativeTimePeriodOptional);
      }
      Optional<LocalDateTime> currentDateTimeOptional = instance.getCurrentDateTime();
      if (currentDateTimeOptional.isPresent()) {
        currentDateTime(currentDateTimeOptional);
      }
      Optional<ZoneId> zoneIdOptional = instance.getZoneId();
      if (zoneIdOptional.isPresent()) {
        zoneId(zoneIdOptional);
      }
      Optional<Locale> localeOptional = instance.getLocale();
      if (localeOptional.isPresent()) {
        locale(localeOptional);
      }
      Optional<String> timePeriodAsTariffIdOptional = instance.getTimePeriodAsTariffId();
      if (timePeriodAsTariffIdOptional.isPresent()) {
        timePeriodAsTariffId(timePeriodAsTariffIdOptional);
      }
      isAggregated(instance.getIsAggregated());
      Optional<EMeasurementValueAggregationTimePeriod> aggregationTimePeriodOptional = instance.getAggregationTimePeriod();
      if (aggregationTimePeriodOptional.isPresent()) {
        aggregationTimePeriod(aggregationTimePeriodOptional);
      }
      Optional<Integer> aggregationTimePeriodIntOptional = instance.getAggregationTimePeriodInt();
      if (aggregationTimePeriodIntOptional.isPresent()) {
        aggregationTimePeriodInt(aggregationTimePeriodIntOptional);
      }
      Optional<EMeasurementValueAggregationFunction> aggregationFunctionOptional = instance.getAggregationFunction();
      if (aggregationFunctionOptional.isPresent()) {
        aggregationFunction(aggregationFunctionOptional);
      }
      Optional<Integer> timeBaseOptional = instance.getTimeBase();
      if (timeBaseOptional.isPresent()) {
        timeBase(timeBaseOptional);
      }
      Optional<Boolean> isOnlineRecordedOptional = instance.getIsOnlineRecorded();
      if (isOnlineRecordedOptional.isPresent()) {
        isOnlineRecorded(isOnlineRecordedOptional);
      }
      isAbsolute(instance.getIsAbsolute());
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueConfig#getValueId() valueId} attribute.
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
     * Initializes the value for the {@link IMeasurementValueConfig#getTypeId() typeId} attribute.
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
     * Initializes the value for the {@link IMeasurementValueConfig#getMeasuringType() measuringType} attribute.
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
     * Initializes the value for the {@link IMeasurementValueConfig#getTimeIntervalStart() timeIntervalStart} attribute.
     * @param timeIntervalStart The value for timeIntervalStart 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeIntervalStart(LocalDateTime timeIntervalStart) {
      this.timeIntervalStart = Objects.requireNonNull(timeIntervalStart, "timeIntervalStart");
      initBits &= ~INIT_BIT_TIME_INTERVAL_START;
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueConfig#getTimeIntervalEnd() timeIntervalEnd} attribute.
     * @param timeIntervalEnd The value for timeIntervalEnd 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeIntervalEnd(LocalDateTime timeIntervalEnd) {
      this.timeIntervalEnd = Objects.requireNonNull(timeIntervalEnd, "timeIntervalEnd");
      initBits &= ~INIT_BIT_TIME_INTERVAL_END;
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueConfig#getRelativeTimePeriod() relativeTimePeriod} to relativeTimePeriod.
     * @param relativeTimePeriod The value for relativeTimePeriod
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder relativeTimePeriod(ERelativeTimePeriod relativeTimePeriod) {
      this.relativeTimePeriod = Objects.requireNonNull(relativeTimePeriod, "relativeTimePeriod");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueConfig#getRelativeTimePeriod() relativeTimePeriod} to relativeTimePeriod.
     * @param relativeTimePeriod The value for relativeTimePeriod
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder relativeTimePeriod(Optional<? extends ERelativeTimePeriod> relativeTimePeriod) {
      this.relativeTimePeriod = relativeTimePeriod.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueConfig#getCurrentDateTime() currentDateTime} to currentDateTime.
     * @param currentDateTime The value for currentDateTime
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder currentDateTime(LocalDateTime currentDateTime) {
      this.currentDateTime = Objects.requireNonNull(currentDateTime, "currentDateTime");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueConfig#getCurrentDateTime() currentDateTime} to currentDateTime.
     * @param currentDateTime The value for currentDateTime
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder currentDateTime(Optional<? extends LocalDateTime> currentDateTime) {
      this.currentDateTime = currentDateTime.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueConfig#getZoneId() zoneId} to zoneId.
     * @param zoneId The value for zoneId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder zoneId(ZoneId zoneId) {
      this.zoneId = Objects.requireNonNull(zoneId, "zoneId");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueConfig#getZoneId() zoneId} to zoneId.
     * @param zoneId The value for zoneId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder zoneId(Optional<? extends ZoneId> zoneId) {
      this.zoneId = zoneId.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueConfig#getLocale() locale} to locale.
     * @param locale The value for locale
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder locale(Locale locale) {
      this.locale = Objects.requireNonNull(locale, "locale");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueConfig#getLocale() locale} to locale.
     * @param locale The value for locale
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder locale(Optional<? extends Locale> locale) {
      this.locale = locale.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueConfig#getTimePeriodAsTariffId() timePeriodAsTariffId} to timePeriodAsTariffId.
     * @param timePeriodAsTariffId The value for timePeriodAsTariffId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timePeriodAsTariffId(String timePeriodAsTariffId) {
      this.timePeriodAsTariffId = Objects.requireNonNull(timePeriodAsTariffId, "timePeriodAsTariffId");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueConfig#getTimePeriodAsTariffId() timePeriodAsTariffId} to timePeriodAsTariffId.
     * @param timePeriodAsTariffId The value for timePeriodAsTariffId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timePeriodAsTariffId(Optional<String> timePeriodAsTariffId) {
      this.timePeriodAsTariffId = timePeriodAsTariffId.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueConfig#getIsAggregated() isAggregated} attribute.
     * @param isAggregated The value for isAggregated 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isAggregated(Boolean isAggregated) {
      this.isAggregated = Objects.requireNonNull(isAggregated, "isAggregated");
      initBits &= ~INIT_BIT_IS_AGGREGATED;
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueConfig#getAggregationTimePeriod() aggregationTimePeriod} to aggregationTimePeriod.
     * @param aggregationTimePeriod The value for aggregationTimePeriod
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder aggregationTimePeriod(EMeasurementValueAggregationTimePeriod aggregationTimePeriod) {
      this.aggregationTimePeriod = Objects.requireNonNull(aggregationTimePeriod, "aggregationTimePeriod");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueConfig#getAggregationTimePeriod() aggregationTimePeriod} to aggregationTimePeriod.
     * @param aggregationTimePeriod The value for aggregationTimePeriod
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder aggregationTimePeriod(Optional<? extends EMeasurementValueAggregationTimePeriod> aggregationTimePeriod) {
      this.aggregationTimePeriod = aggregationTimePeriod.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueConfig#getAggregationTimePeriodInt() aggregationTimePeriodInt} to aggregationTimePeriodInt.
     * @param aggregationTimePeriodInt The value for aggregationTimePeriodInt
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder aggregationTimePeriodInt(int aggregationTimePeriodInt) {
      this.aggregationTimePeriodInt = aggregationTimePeriodInt;
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueConfig#getAggregationTimePeriodInt() aggregationTimePeriodInt} to aggregationTimePeriodInt.
     * @param aggregationTimePeriodInt The value for aggregationTimePeriodInt
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder aggregationTimePeriodInt(Optional<Integer> aggregationTimePeriodInt) {
      this.aggregationTimePeriodInt = aggregationTimePeriodInt.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueConfig#getAggregationFunction() aggregationFunction} to aggregationFunction.
     * @param aggregationFunction The value for aggregationFunction
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder aggregationFunction(EMeasurementValueAggregationFunction aggregationFunction) {
      this.aggregationFunction = Objects.requireNonNull(aggregationFunction, "aggregationFunction");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueConfig#getAggregationFunction() aggregationFunction} to aggregationFunction.
     * @param aggregationFunction The value for aggregationFunction
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder aggregationFunction(Optional<? extends EMeasurementValueAggregationFunction> aggregationFunction) {
      this.aggregationFunction = aggregationFunction.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueConfig#getTimeBase() timeBase} to timeBase.
     * @param timeBase The value for timeBase
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeBase(int timeBase) {
      this.timeBase = timeBase;
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueConfig#getTimeBase() timeBase} to timeBase.
     * @param timeBase The value for timeBase
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeBase(Optional<Integer> timeBase) {
      this.timeBase = timeBase.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueConfig#getIsOnlineRecorded() isOnlineRecorded} to isOnlineRecorded.
     * @param isOnlineRecorded The value for isOnlineRecorded
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isOnlineRecorded(boolean isOnlineRecorded) {
      this.isOnlineRecorded = isOnlineRecorded;
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueConfig#getIsOnlineRecorded() isOnlineRecorded} to isOnlineRecorded.
     * @param isOnlineRecorded The value for isOnlineRecorded
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isOnlineRecorded(Optional<Boolean> isOnlineRecorded) {
      this.isOnlineRecorded = isOnlineRecorded.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueConfig#getIsAbsolute() isAbsolute} attribute.
     * @param isAbsolute The value for isAbsolute 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isAbsolute(Boolean isAbsolute) {
      this.isAbsolute = Objects.requireNonNull(isAbsolute, "isAbsolute");
      initBits &= ~INIT_BIT_IS_ABSOLUTE;
      return this;
    }

    /**
     * Builds a new {@link MeasurementValueConfig MeasurementValueConfig}.
     * @return An immutable instance of MeasurementValueConfig
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public MeasurementValueConfig build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new MeasurementValueConfig(
          valueId,
          typeId,
          measuringType,
          timeIntervalStart,
          timeIntervalEnd,
          relativeTimePeriod,
          currentDateTime,
          zoneId,
          locale,
          timePeriodAsTariffId,
          isAggregated,
          aggregationTimePeriod,
          aggregationTimePeriodInt,
          aggregationFunction,
          timeBase,
          isOnlineRecorded,
          isAbsolute);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VALUE_ID) != 0) attributes.add("valueId");
      if ((initBits & INIT_BIT_TYPE_ID) != 0) attributes.add("typeId");
      if ((initBits & INIT_BIT_MEASURING_TYPE) != 0) attributes.add("measuringType");
      if ((initBits & INIT_BIT_TIME_INTERVAL_START) != 0) attributes.add("timeIntervalStart");
      if ((initBits & INIT_BIT_TIME_INTERVAL_END) != 0) attributes.add("timeIntervalEnd");
      if ((initBits & INIT_BIT_IS_AGGREGATED) != 0) attributes.add("isAggregated");
      if ((initBits & INIT_BIT_IS_ABSOLUTE) != 0) attributes.add("isAbsolute");
      return "Cannot build MeasurementValueConfig, some of required attributes are not set " + attributes;
    }
  }
}
