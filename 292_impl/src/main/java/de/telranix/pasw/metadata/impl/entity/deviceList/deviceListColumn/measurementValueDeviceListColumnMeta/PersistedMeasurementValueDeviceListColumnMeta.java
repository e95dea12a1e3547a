package de.telranix.pasw.metadata.impl.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.EMeasurementValueDeviceListColumnBarRepresentationType;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.EMeasurementValueDeviceListColumnSource;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.IPersistedMeasurementValueDeviceListColumnMeta;
import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;
import de.telranix.pasw.value.core.measure.api.EScalingFactor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "AbstractPersistedMeasurementValueDeviceListColumnMeta", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
public final class PersistedMeasurementValueDeviceListColumnMeta
    extends AbstractPersistedMeasurementValueDeviceListColumnMeta {
  private final String valueId;
  private final String typeId;
  private final EMeasurementValueMeasuringType measuringType;
  private final EMeasurementValueDeviceListColumnSource source;
  private final @Nullable ERelativeTimePeriod relativeTimePeriod;
  private final @Nullable String timePeriodAsTariffId;
  private final @Nullable EMeasurementValueAggregationFunction aggregationFunction;
  private final Integer liveValueUpdateIntervalMs;
  private final Boolean isAbsolute;
  private final Integer decimalPlaces;
  private final @Nullable List<EScalingFactor> scalingFactors;
  private final Boolean isOutputAsDisplayedInColumnHeader;
  private final Boolean isTimeSpanDisplayedInColumnHeader;
  private final @Nullable EMeasurementValueDeviceListColumnBarRepresentationType barRepresentationType;
  private final @Nullable String barColor;
  private final String id;

  private PersistedMeasurementValueDeviceListColumnMeta(
      PersistedMeasurementValueDeviceListColumnMeta.Builder builder) {
    this.valueId = builder.valueId;
    this.typeId = builder.typeId;
    this.measuringType = builder.measuringType;
    this.source = builder.source;
    this.relativeTimePeriod = builder.relativeTimePeriod;
    this.timePeriodAsTariffId = builder.timePeriodAsTariffId;
    this.aggregationFunction = builder.aggregationFunction;
    this.liveValueUpdateIntervalMs = builder.liveValueUpdateIntervalMs;
    this.isAbsolute = builder.isAbsolute;
    this.decimalPlaces = builder.decimalPlaces;
    this.scalingFactors = builder.scalingFactors;
    this.isOutputAsDisplayedInColumnHeader = builder.isOutputAsDisplayedInColumnHeader;
    this.isTimeSpanDisplayedInColumnHeader = builder.isTimeSpanDisplayedInColumnHeader;
    this.barRepresentationType = builder.barRepresentationType;
    this.barColor = builder.barColor;
    this.id = builder.id != null
        ? builder.id
        : Objects.requireNonNull(super.id(), "id");
  }

  private PersistedMeasurementValueDeviceListColumnMeta(
      String valueId,
      String typeId,
      EMeasurementValueMeasuringType measuringType,
      EMeasurementValueDeviceListColumnSource source,
      @Nullable ERelativeTimePeriod relativeTimePeriod,
      @Nullable String timePeriodAsTariffId,
      @Nullable EMeasurementValueAggregationFunction aggregationFunction,
      Integer liveValueUpdateIntervalMs,
      Boolean isAbsolute,
      Integer decimalPlaces,
      @Nullable List<EScalingFactor> scalingFactors,
      Boolean isOutputAsDisplayedInColumnHeader,
      Boolean isTimeSpanDisplayedInColumnHeader,
      @Nullable EMeasurementValueDeviceListColumnBarRepresentationType barRepresentationType,
      @Nullable String barColor,
      String id) {
    this.valueId = valueId;
    this.typeId = typeId;
    this.measuringType = measuringType;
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
    this.id = id;
  }

  /**
   * @return value for valueId attribute
   */
  @JsonProperty("valueId")
  @Override
  public String valueId() {
    return valueId;
  }

  /**
   * @return value for typeId attribute
   */
  @JsonProperty("typeId")
  @Override
  public String typeId() {
    return typeId;
  }

  /**
   * @return value for measuringType attribute
   */
  @JsonProperty("measuringType")
  @Override
  public EMeasurementValueMeasuringType measuringType() {
    return measuringType;
  }

  /**
   * @return value for source attribute
   */
  @JsonProperty("source")
  @Override
  public EMeasurementValueDeviceListColumnSource source() {
    return source;
  }

  /**
   * @return value for relativeTimePeriod attribute
   */
  @JsonProperty("relativeTimePeriod")
  @Override
  public Optional<ERelativeTimePeriod> relativeTimePeriod() {
    return Optional.ofNullable(relativeTimePeriod);
  }

  /**
   * @return value for timePeriodAsTariffId attribute
   */
  @JsonProperty("timePeriodAsTariffId")
  @Override
  public Optional<String> timePeriodAsTariffId() {
    return Optional.ofNullable(timePeriodAsTariffId);
  }

  /**
   * @return value for aggregationFunction attribute
   */
  @JsonProperty("aggregationFunction")
  @Override
  public Optional<EMeasurementValueAggregationFunction> aggregationFunction() {
    return Optional.ofNullable(aggregationFunction);
  }

  /**
   * @return value for liveValueUpdateIntervalMs attribute
   */
  @JsonProperty("liveValueUpdateIntervalMs")
  @Override
  public Integer liveValueUpdateIntervalMs() {
    return liveValueUpdateIntervalMs;
  }

  /**
   * @return value for isAbsolute attribute
   */
  @JsonProperty("isAbsolute")
  @Override
  public Boolean isAbsolute() {
    return isAbsolute;
  }

  /**
   * @return value for decimalPlaces attribute
   */
  @JsonProperty("decimalPlaces")
  @Override
  public Integer decimalPlaces() {
    return decimalPlaces;
  }

  /**
   * @return value for scalingFactors attribute
   */
  @JsonProperty("scalingFactors")
  @Override
  public Optional<List<EScalingFactor>> scalingFactors() {
    return Optional.ofNullable(scalingFactors);
  }

  /**
   * @return value for isOutputAsDisplayedInColumnHeader attribute
   */
  @JsonProperty("isOutputAsDisplayedInColumnHeader")
  @Override
  public Boolean isOutputAsDisplayedInColumnHeader() {
    return isOutputAsDisplayedInColumnHeader;
  }

  /**
   * @return value for isTimeSpanDisplayedInColumnHeader attribute
   */
  @JsonProperty("isTimeSpanDisplayedInColumnHeader")
  @Override
  public Boolean isTimeSpanDisplayedInColumnHeader() {
    return isTimeSpanDisplayedInColumnHeader;
  }

  /**
   * @return value for barRepresentationType attribute
   */
  @JsonProperty("barRepresentationType")
  @Override
  public Optional<EMeasurementValueDeviceListColumnBarRepresentationType> barRepresentationType() {
    return Optional.ofNullable(barRepresentationType);
  }

  /**
   * @return value for barColor attribute
   */
  @JsonProperty("barColor")
  @Override
  public Optional<String> barColor() {
    return Optional.ofNullable(barColor);
  }

  /**
   * @return value for id attribute
   */
  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  /**
   * Copy current immutable object by setting a <i>value</i> for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#valueId() valueId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for valueId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withValueId(String value) {
    String newValue = Objects.requireNonNull(value, "valueId");
    if (this.valueId.equals(newValue)) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        newValue,
        this.typeId,
        this.measuringType,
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
        this.barColor,
        this.id);
  }

  /**
   * Copy current immutable object by setting a <i>value</i> for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#typeId() typeId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for typeId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withTypeId(String value) {
    String newValue = Objects.requireNonNull(value, "typeId");
    if (this.typeId.equals(newValue)) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        newValue,
        this.measuringType,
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
        this.barColor,
        this.id);
  }

  /**
   * Copy current immutable object by setting a <i>value</i> for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#measuringType() measuringType} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for measuringType
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withMeasuringType(EMeasurementValueMeasuringType value) {
    EMeasurementValueMeasuringType newValue = Objects.requireNonNull(value, "measuringType");
    if (this.measuringType == newValue) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        this.typeId,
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
        this.barColor,
        this.id);
  }

  /**
   * Copy current immutable object by setting a <i>value</i> for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#source() source} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for source
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withSource(EMeasurementValueDeviceListColumnSource value) {
    EMeasurementValueDeviceListColumnSource newValue = Objects.requireNonNull(value, "source");
    if (this.source == newValue) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        this.typeId,
        this.measuringType,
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
        this.barColor,
        this.id);
  }

  /**
   * Copy current immutable object by setting a <i>not-null</i> value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#relativeTimePeriod() relativeTimePeriod} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for relativeTimePeriod
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withRelativeTimePeriod(ERelativeTimePeriod value) {
    ERelativeTimePeriod newValue = Objects.requireNonNull(value, "relativeTimePeriod");
    if (this.relativeTimePeriod == newValue) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        this.typeId,
        this.measuringType,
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
        this.barColor,
        this.id);
  }

  /**
   * Copy current immutable object by setting an optional value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#relativeTimePeriod() relativeTimePeriod} attribute.
   * @param optional An optional value for relativeTimePeriod
   * @return A modified copy of {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withRelativeTimePeriod(Optional<? extends ERelativeTimePeriod> optional) {
    ERelativeTimePeriod value = optional.orElse(null);
    if (this.relativeTimePeriod == value) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        this.typeId,
        this.measuringType,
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
        this.barColor,
        this.id);
  }

  /**
   * Copy current immutable object by setting a <i>not-null</i> value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#timePeriodAsTariffId() timePeriodAsTariffId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timePeriodAsTariffId
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withTimePeriodAsTariffId(String value) {
    String newValue = Objects.requireNonNull(value, "timePeriodAsTariffId");
    if (Objects.equals(this.timePeriodAsTariffId, newValue)) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        this.typeId,
        this.measuringType,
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
        this.barColor,
        this.id);
  }

  /**
   * Copy current immutable object by setting an optional value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#timePeriodAsTariffId() timePeriodAsTariffId} attribute.
   * @param optional An optional value for timePeriodAsTariffId
   * @return A modified copy of {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withTimePeriodAsTariffId(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.timePeriodAsTariffId, value)) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        this.typeId,
        this.measuringType,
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
        this.barColor,
        this.id);
  }

  /**
   * Copy current immutable object by setting a <i>not-null</i> value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#aggregationFunction() aggregationFunction} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for aggregationFunction
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withAggregationFunction(EMeasurementValueAggregationFunction value) {
    EMeasurementValueAggregationFunction newValue = Objects.requireNonNull(value, "aggregationFunction");
    if (this.aggregationFunction == newValue) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        this.typeId,
        this.measuringType,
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
        this.barColor,
        this.id);
  }

  /**
   * Copy current immutable object by setting an optional value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#aggregationFunction() aggregationFunction} attribute.
   * @param optional An optional value for aggregationFunction
   * @return A modified copy of {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withAggregationFunction(Optional<? extends EMeasurementValueAggregationFunction> optional) {
    EMeasurementValueAggregationFunction value = optional.orElse(null);
    if (this.aggregationFunction == value) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        this.typeId,
        this.measuringType,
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
        this.barColor,
        this.id);
  }

  /**
   * Copy current immutable object by setting a <i>value</i> for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#liveValueUpdateIntervalMs() liveValueUpdateIntervalMs} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for liveValueUpdateIntervalMs
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withLiveValueUpdateIntervalMs(Integer value) {
    Integer newValue = Objects.requireNonNull(value, "liveValueUpdateIntervalMs");
    if (this.liveValueUpdateIntervalMs.equals(newValue)) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        this.typeId,
        this.measuringType,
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
        this.barColor,
        this.id);
  }

  /**
   * Copy current immutable object by setting a <i>value</i> for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#isAbsolute() isAbsolute} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isAbsolute
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withIsAbsolute(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "isAbsolute");
    if (this.isAbsolute.equals(newValue)) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        this.typeId,
        this.measuringType,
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
        this.barColor,
        this.id);
  }

  /**
   * Copy current immutable object by setting a <i>value</i> for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#decimalPlaces() decimalPlaces} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for decimalPlaces
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withDecimalPlaces(Integer value) {
    Integer newValue = Objects.requireNonNull(value, "decimalPlaces");
    if (this.decimalPlaces.equals(newValue)) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        this.typeId,
        this.measuringType,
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
        this.barColor,
        this.id);
  }

  /**
   * Copy current immutable object by setting a <i>not-null</i> value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#scalingFactors() scalingFactors} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for scalingFactors
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withScalingFactors(List<EScalingFactor> value) {
    List<EScalingFactor> newValue = Objects.requireNonNull(value, "scalingFactors");
    if (this.scalingFactors == newValue) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        this.typeId,
        this.measuringType,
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
        this.barColor,
        this.id);
  }

  /**
   * Copy current immutable object by setting an optional value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#scalingFactors() scalingFactors} attribute.
   * @param optional An optional value for scalingFactors
   * @return A modified copy of {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withScalingFactors(Optional<? extends List<EScalingFactor>> optional) {
    List<EScalingFactor> value = optional.orElse(null);
    if (this.scalingFactors == value) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        this.typeId,
        this.measuringType,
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
        this.barColor,
        this.id);
  }

  /**
   * Copy current immutable object by setting a <i>value</i> for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#isOutputAsDisplayedInColumnHeader() isOutputAsDisplayedInColumnHeader} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isOutputAsDisplayedInColumnHeader
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withIsOutputAsDisplayedInColumnHeader(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "isOutputAsDisplayedInColumnHeader");
    if (this.isOutputAsDisplayedInColumnHeader.equals(newValue)) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        this.typeId,
        this.measuringType,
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
        this.barColor,
        this.id);
  }

  /**
   * Copy current immutable object by setting a <i>value</i> for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#isTimeSpanDisplayedInColumnHeader() isTimeSpanDisplayedInColumnHeader} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isTimeSpanDisplayedInColumnHeader
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withIsTimeSpanDisplayedInColumnHeader(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "isTimeSpanDisplayedInColumnHeader");
    if (this.isTimeSpanDisplayedInColumnHeader.equals(newValue)) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        this.typeId,
        this.measuringType,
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
        this.barColor,
        this.id);
  }

  /**
   * Copy current immutable object by setting a <i>not-null</i> value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#barRepresentationType() barRepresentationType} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for barRepresentationType
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withBarRepresentationType(EMeasurementValueDeviceListColumnBarRepresentationType value) {
    EMeasurementValueDeviceListColumnBarRepresentationType newValue = Objects.requireNonNull(value, "barRepresentationType");
    if (this.barRepresentationType == newValue) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        this.typeId,
        this.measuringType,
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
        this.barColor,
        this.id);
  }

  /**
   * Copy current immutable object by setting an optional value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#barRepresentationType() barRepresentationType} attribute.
   * @param optional An optional value for barRepresentationType
   * @return A modified copy of {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withBarRepresentationType(Optional<? extends EMeasurementValueDeviceListColumnBarRepresentationType> optional) {
    EMeasurementValueDeviceListColumnBarRepresentationType value = optional.orElse(null);
    if (this.barRepresentationType == value) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        this.typeId,
        this.measuringType,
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
        this.barColor,
        this.id);
  }

  /**
   * Copy current immutable object by setting a <i>not-null</i> value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#barColor() barColor} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for barColor
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withBarColor(String value) {
    String newValue = Objects.requireNonNull(value, "barColor");
    if (Objects.equals(this.barColor, newValue)) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        this.typeId,
        this.measuringType,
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
        newValue,
        this.id);
  }

  /**
   * Copy current immutable object by setting an optional value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#barColor() barColor} attribute.
   * @param optional An optional value for barColor
   * @return A modified copy of {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withBarColor(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.barColor, value)) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        this.typeId,
        this.measuringType,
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
        value,
        this.id);
  }

  /**
   * Copy current immutable object by setting a <i>value</i> for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#id() id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final PersistedMeasurementValueDeviceListColumnMeta withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new PersistedMeasurementValueDeviceListColumnMeta(
        this.valueId,
        this.typeId,
        this.measuringType,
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
        this.barColor,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code PersistedMeasurementValueDeviceListColumnMeta} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof PersistedMeasurementValueDeviceListColumnMeta
        && equalTo(0, (PersistedMeasurementValueDeviceListColumnMeta) another);
  }

  private boolean equalTo(int synthetic, PersistedMeasurementValueDeviceListColumnMeta another) {
    return valueId.equals(another.valueId)
        && typeId.equals(another.typeId)
        && measuringType.equals(another.measuringType)
        && source.equals(another.source)
        && Objects.equals(relativeTimePeriod, another.relativeTimePeriod)
        && Objects.equals(timePeriodAsTariffId, another.timePeriodAsTariffId)
        && Objects.equals(aggregationFunction, another.aggregationFunction)
        && liveValueUpdateIntervalMs.equals(another.liveValueUpdateIntervalMs)
        && isAbsolute.equals(another.isAbsolute)
        && decimalPlaces.equals(another.decimalPlaces)
        && Objects.equals(scalingFactors, another.scalingFactors)
        && isOutputAsDisplayedInColumnHeader.equals(another.isOutputAsDisplayedInColumnHeader)
        && isTimeSpanDisplayedInColumnHeader.equals(another.isTimeSpanDisplayedInColumnHeader)
        && Objects.equals(barRepresentationType, another.barRepresentationType)
        && Objects.equals(barColor, another.barColor)
        && id.equals(another.id);
  }

  /**
   * Computes a hash code from attributes: {@code valueId}, {@code typeId}, {@code measuringType}, {@code source}, {@code relativeTimePeriod}, {@code timePeriodAsTariffId}, {@code aggregationFunction}, {@code liveValueUpdateIntervalMs}, {@code isAbsolute}, {@code decimalPlaces}, {@code scalingFactors}, {@code isOutputAsDisplayedInColumnHeader}, {@code isTimeSpanDisplayedInColumnHeader}, {@code barRepresentationType}, {@code barColor}, {@code id}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + valueId.hashCode();
    h += (h << 5) + typeId.hashCode();
    h += (h << 5) + measuringType.hashCode();
    h += (h << 5) + source.hashCode();
    h += (h << 5) + Objects.hashCode(relativeTimePeriod);
    h += (h << 5) + Objects.hashCode(timePeriodAsTariffId);
    h += (h << 5) + Objects.hashCode(aggregationFunction);
    h += (h << 5) + liveValueUpdateIntervalMs.hashCode();
    h += (h << 5) + isAbsolute.hashCode();
    h += (h << 5) + decimalPlaces.hashCode();
    h += (h << 5) + Objects.hashCode(scalingFactors);
    h += (h << 5) + isOutputAsDisplayedInColumnHeader.hashCode();
    h += (h << 5) + isTimeSpanDisplayedInColumnHeader.hashCode();
    h += (h << 5) + Objects.hashCode(barRepresentationType);
    h += (h << 5) + Objects.hashCode(barColor);
    h += (h << 5) + id.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PersistedMeasurementValueDeviceListColumnMeta} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("PersistedMeasurementValueDeviceListColumnMeta{");
    builder.append("valueId=").append(valueId);
    builder.append(", ");
    builder.append("typeId=").append(typeId);
    builder.append(", ");
    builder.append("measuringType=").append(measuringType);
    builder.append(", ");
    builder.append("source=").append(source);
    if (relativeTimePeriod != null) {
      builder.append(", ");
      builder.append("relativeTimePeriod=").append(relativeTimePeriod);
    }
    if (timePeriodAsTariffId != null) {
      builder.append(", ");
      builder.append("timePeriodAsTariffId=").append(timePeriodAsTariffId);
    }
    if (aggregationFunction != null) {
      builder.append(", ");
      builder.append("aggregationFunction=").append(aggregationFunction);
    }
    builder.append(", ");
    builder.append("liveValueUpdateIntervalMs=").append(liveValueUpdateIntervalMs);
    builder.append(", ");
    builder.append("isAbsolute=").append(isAbsolute);
    builder.append(", ");
    builder.append("decimalPlaces=").append(decimalPlaces);
    if (scalingFactors != null) {
      builder.append(", ");
      builder.append("scalingFactors=").append(scalingFactors);
    }
    builder.append(", ");
    builder.append("isOutputAsDisplayedInColumnHeader=").append(isOutputAsDisplayedInColumnHeader);
    builder.append(", ");
    builder.append("isTimeSpanDisplayedInColumnHeader=").append(isTimeSpanDisplayedInColumnHeader);
    if (barRepresentationType != null) {
      builder.append(", ");
      builder.append("barRepresentationType=").append(barRepresentationType);
    }
    if (barColor != null) {
      builder.append(", ");
      builder.append("barColor=").append(barColor);
    }
    builder.append(", ");
    builder.append("id=").append(id);
    return builder.append("}").toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "AbstractPersistedMeasurementValueDeviceListColumnMeta", generator = "Immutables")
  static final class Json extends AbstractPersistedMeasurementValueDeviceListColumnMeta {
    @Nullable String valueId;
    @Nullable String typeId;
    @Nullable EMeasurementValueMeasuringType measuringType;
    @Nullable EMeasurementValueDeviceListColumnSource source;
    @Nullable Optional<ERelativeTimePeriod> relativeTimePeriod = Optional.empty();
    @Nullable Optional<String> timePeriodAsTariffId = Optional.empty();
    @Nullable Optional<EMeasurementValueAggregationFunction> aggregationFunction = Optional.empty();
    @Nullable Integer liveValueUpdateIntervalMs;
    @Nullable Boolean isAbsolute;
    @Nullable Integer decimalPlaces;
    @Nullable Optional<List<EScalingFactor>> scalingFactors = Optional.empty();
    @Nullable Boolean isOutputAsDisplayedInColumnHeader;
    @Nullable Boolean isTimeSpanDisplayedInColumnHeader;
    @Nullable Optional<EMeasurementValueDeviceListColumnBarRepresentationType> barRepresentationType = Optional.empty();
    @Nullable Optional<String> barColor = Optional.empty();
    @Nullable String id;
    @JsonProperty("valueId")
    public void setValueId(String valueId) {
      this.valueId = valueId;
    }
    @JsonProperty("typeId")
    public void setTypeId(String typeId) {
      this.typeId = typeId;
    }
    @JsonProperty("measuringType")
    public void setMeasuringType(EMeasurementValueMeasuringType measuringType) {
      this.measuringType = measuringType;
    }
    @JsonProperty("source")
    public void setSource(EMeasurementValueDeviceListColumnSource source) {
      this.source = source;
    }
    @JsonProperty("relativeTimePeriod")
    public void setRelativeTimePeriod(Optional<ERelativeTimePeriod> relativeTimePeriod) {
      this.relativeTimePeriod = relativeTimePeriod;
    }
    @JsonProperty("timePeriodAsTariffId")
    public void setTimePeriodAsTariffId(Optional<String> timePeriodAsTariffId) {
      this.timePeriodAsTariffId = timePeriodAsTariffId;
    }
    @JsonProperty("aggregationFunction")
    public void setAggregationFunction(Optional<EMeasurementValueAggregationFunction> aggregationFunction) {
      this.aggregationFunction = aggregationFunction;
    }
    @JsonProperty("liveValueUpdateIntervalMs")
    public void setLiveValueUpdateIntervalMs(Integer liveValueUpdateIntervalMs) {
      this.liveValueUpdateIntervalMs = liveValueUpdateIntervalMs;
    }
    @JsonProperty("isAbsolute")
    public void setIsAbsolute(Boolean isAbsolute) {
      this.isAbsolute = isAbsolute;
    }
    @JsonProperty("decimalPlaces")
    public void setDecimalPlaces(Integer decimalPlaces) {
      this.decimalPlaces = decimalPlaces;
    }
    @JsonProperty("scalingFactors")
    public void setScalingFactors(Optional<List<EScalingFactor>> scalingFactors) {
      this.scalingFactors = scalingFactors;
    }
    @JsonProperty("isOutputAsDisplayedInColumnHeader")
    public void setIsOutputAsDisplayedInColumnHeader(Boolean isOutputAsDisplayedInColumnHeader) {
      this.isOutputAsDisplayedInColumnHeader = isOutputAsDisplayedInColumnHeader;
    }
    @JsonProperty("isTimeSpanDisplayedInColumnHeader")
    public void setIsTimeSpanDisplayedInColumnHeader(Boolean isTimeSpanDisplayedInColumnHeader) {
      this.isTimeSpanDisplayedInColumnHeader = isTimeSpanDisplayedInColumnHeader;
    }
    @JsonProperty("barRepresentationType")
    public void setBarRepresentationType(Optional<EMeasurementValueDeviceListColumnBarRepresentationType> barRepresentationType) {
      this.barRepresentationType = barRepresentationType;
    }
    @JsonProperty("barColor")
    public void setBarColor(Optional<String> barColor) {
      this.barColor = barColor;
    }
    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }
    @Override
    public String valueId() { throw new UnsupportedOperationException(); }
    @Override
    public String typeId() { throw new UnsupportedOperationException(); }
    @Override
    public EMeasurementValueMeasuringType measuringType() { throw new UnsupportedOperationException(); }
    @Override
    public EMeasurementValueDeviceListColumnSource source() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<ERelativeTimePeriod> relativeTimePeriod() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> timePeriodAsTariffId() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<EMeasurementValueAggregationFunction> aggregationFunction() { throw new UnsupportedOperationException(); }
    @Override
    public Integer liveValueUpdateIntervalMs() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean isAbsolute() { throw new UnsupportedOperationException(); }
    @Override
    public Integer decimalPlaces() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<List<EScalingFactor>> scalingFactors() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean isOutputAsDisplayedInColumnHeader() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean isTimeSpanDisplayedInColumnHeader() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<EMeasurementValueDeviceListColumnBarRepresentationType> barRepresentationType() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> barColor() { throw new UnsupportedOperationException(); }
    @Override
    public String id() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static PersistedMeasurementValueDeviceListColumnMeta fromJson(Json json) {
    PersistedMeasurementValueDeviceListColumnMeta.Builder builder = PersistedMeasurementValueDeviceListColumnMeta.builder();
    if (json.valueId != null) {
      builder.valueId(json.valueId);
    }
    if (json.typeId != null) {
      builder.typeId(json.typeId);
    }
    if (json.measuringType != null) {
      builder.measuringType(json.measuringType);
    }
    if (json.source != null) {
      builder.source(json.source);
    }
    if (json.relativeTimePeriod != null) {
      builder.relativeTimePeriod(json.relativeTimePeriod);
    }
    if (json.timePeriodAsTariffId != null) {
      builder.timePeriodAsTariffId(json.timePeriodAsTariffId);
    }
    if (json.aggregationFunction != null) {
      builder.aggregationFunction(json.aggregationFunction);
    }
    if (json.liveValueUpdateIntervalMs != null) {
      builder.liveValueUpdateIntervalMs(json.liveValueUpdateIntervalMs);
    }
    if (json.isAbsolute != null) {
      builder.isAbsolute(json.isAbsolute);
    }
    if (json.decimalPlaces != null) {
      builder.decimalPlaces(json.decimalPlaces);
    }
    if (json.scalingFactors != null) {
      builder.scalingFactors(json.scalingFactors);
    }
    if (json.isOutputAsDisplayedInColumnHeader != null) {
      builder.isOutputAsDisplayedInColumnHeader(json.isOutputAsDisplayedInColumnHeader);
    }
    if (json.isTimeSpanDisplayedInColumnHeader != null) {
      builder.isTimeSpanDisplayedInColumnHeader(json.isTimeSpanDisplayedInColumnHeader);
    }
    if (json.barRepresentationType != null) {
      builder.barRepresentationType(json.barRepresentationType);
    }
    if (json.barColor != null) {
      builder.barColor(json.barColor);
    }
    if (json.id != null) {
      builder.id(json.id);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link AbstractPersistedMeasurementValueDeviceListColumnMeta AbstractPersistedMeasurementValueDeviceListColumnMeta} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PersistedMeasurementValueDeviceListColumnMeta instance
   */
  public static PersistedMeasurementValueDeviceListColumnMeta copyOf(AbstractPersistedMeasurementValueDeviceListColumnMeta instance) {
    if (instance instanceof PersistedMeasurementValueDeviceListColumnMeta) {
      return (PersistedMeasurementValueDeviceListColumnMeta) instance;
    }
    return PersistedMeasurementValueDeviceListColumnMeta.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link PersistedMeasurementValueDeviceListColumnMeta PersistedMeasurementValueDeviceListColumnMeta}.
   * <pre>
   * PersistedMeasurementValueDeviceListColumnMeta.builder()
   *    .valueId(String) // required {@linkplain AbstractPersistedMeasurementValueDeviceListColumnMeta#valueId() valueId}
   *    .typeId(String) // required {@linkplain AbstractPersistedMeasurementValueDeviceListColumnMeta#typeId() typeId}
   *    .measuringType(EMeasurementValueMeasuringType) // required {@linkplain AbstractPersistedMeasurementValueDeviceListColumnMeta#measuringType() measuringType}
   *    .source(EMeasurementValueDeviceListColumnSource) // required {@linkplain AbstractPersistedMeasurementValueDeviceListColumnMeta#source() source}
   *    .relativeTimePeriod(ERelativeTimePeriod) // optional {@linkplain AbstractPersistedMeasurementValueDeviceListColumnMeta#relativeTimePeriod() relativeTimePeriod}
   *    .timePeriodAsTariffId(String) // optional {@linkplain AbstractPersistedMeasurementValueDeviceListColumnMeta#timePeriodAsTariffId() timePeriodAsTariffId}
   *    .aggregationFunction(EMeasurementValueAggregationFunction) // optional {@linkplain AbstractPersistedMeasurementValueDeviceListColumnMeta#aggregationFunction() aggregationFunction}
   *    .liveValueUpdateIntervalMs(Integer) // required {@linkplain AbstractPersistedMeasurementValueDeviceListColumnMeta#liveValueUpdateIntervalMs() liveValueUpdateIntervalMs}
   *    .isAbsolute(Boolean) // required {@linkplain AbstractPersistedMeasurementValueDeviceListColumnMeta#isAbsolute() isAbsolute}
   *    .decimalPlaces(Integer) // required {@linkplain AbstractPersistedMeasurementValueDeviceListColumnMeta#decimalPlaces() decimalPlaces}
   *    .scalingFactors(List&lt;EScalingFactor&gt;) // optional {@linkplain AbstractPersistedMeasurementValueDeviceListColumnMeta#scalingFactors() scalingFactors}
   *    .isOutputAsDisplayedInColumnHeader(Boolean) // required {@linkplain AbstractPersistedMeasurementValueDeviceListColumnMeta#isOutputAsDisplayedInColumnHeader() isOutputAsDisplayedInColumnHeader}
   *    .isTimeSpanDisplayedInColumnHeader(Boolean) // required {@linkplain AbstractPersistedMeasurementValueDeviceListColumnMeta#isTimeSpanDisplayedInColumnHeader() isTimeSpanDisplayedInColumnHeader}
   *    .barRepresentationType(EMeasurementValueDeviceListColumnBarRepresentationType) // optional {@linkplain AbstractPersistedMeasurementValueDeviceListColumnMeta#barRepresentationType() barRepresentationType}
   *    .barColor(String) // optional {@linkplain AbstractPersistedMeasurementValueDeviceListColumnMeta#barColor() barColor}
   *    .id(String) // optional {@linkplain AbstractPersistedMeasurementValueDeviceListColumnMeta#id() id}
   *    .build();
   * </pre>
   * @return A new PersistedMeasurementValueDeviceListColumnMeta builder
   */
  public static PersistedMeasurementValueDeviceListColumnMeta.Builder builder() {
    return new PersistedMeasurementValueDeviceListColumnMeta.Builder();
  }

  /**
   * Builds instances of type {@link PersistedMeasurementValueDeviceListColumnMeta PersistedMeasurementValueDeviceListColumnMeta}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractPersistedMeasurementValueDeviceListColumnMeta", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_VALUE_ID = 0x1L;
    private static final long INIT_BIT_TYPE_ID = 0x2L;
    private static final long INIT_BIT_MEASURING_TYPE = 0x4L;
    private static final long INIT_BIT_SOURCE = 0x8L;
    private static final long INIT_BIT_LIVE_VALUE_UPDATE_INTERVAL_MS = 0x10L;
    private static final long INIT_BIT_IS_ABSOLUTE = 0x20L;
    private static final long INIT_BIT_DECIMAL_PLACES = 0x40L;
    private static final long INIT_BIT_IS_OUTPUT_AS_DISPLAYED_IN_COLUMN_HEADER = 0x80L;
    private static final long INIT_BIT_IS_TIME_SPAN_DISPLAYED_IN_COLUMN_HEADER = 0x100L;
    private long initBits = 0x1ffL;

    private @Nullable String valueId;
    private @Nullable String typeId;
    private @Nullable EMeasurementValueMeasuringType measuringType;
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
    private @Nullable String id;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractPersistedMeasurementValueDeviceListColumnMeta} instance. Regular attribute values will be replaced with those from the given instance. Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return A modified {@code this} builder
     */
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder from(AbstractPersistedMeasurementValueDeviceListColumnMeta instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IAbstractPersistedEntity} instance. Regular attribute values will be replaced with those from the given instance. Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return A modified {@code this} builder
     */
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder from(IAbstractPersistedEntity instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IPersistedMeasurementValueDeviceListColumnMeta} instance. Regular attribute values will be replaced with those from the given instance. Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return A modified {@code this} builder
     */
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder from(IPersistedMeasurementValueDeviceListColumnMeta instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof AbstractPersistedMeasurementValueDeviceListColumnMeta
          && (bits & 0x1L) == 0) { // id
        AbstractPersistedMeasurementValueDeviceListColumnMeta instance = (AbstractPersistedMeasurementValueDeviceListColumnMeta) object;
        id(instance.id());
        bits |= 0x1L;
      }
      if (object instanceof IAbstractPersistedEntity
          && (bits & 0x1L) == 0) { // id
        IAbstractPersistedEntity instance = (IAbstractPersistedEntity) object;
        id(instance.id());
        bits |= 0x1L;
      }
      if (object instanceof IPersistedMeasurementValueDeviceListColumnMeta) {
        IPersistedMeasurementValueDeviceListColumnMeta instance = (IPersistedMeasurementValueDeviceListColumnMeta) object;
        Optional<List<EScalingFactor>> scalingFactorsOptional = instance.scalingFactors();
        if (scalingFactorsOptional.isPresent()) {
          scalingFactors(scalingFactorsOptional);
        }
        isTimeSpanDisplayedInColumnHeader(instance.isTimeSpanDisplayedInColumnHeader());
        valueId(instance.valueId());
        source(instance.source());
        isOutputAsDisplayedInColumnHeader(instance.isOutputAsDisplayedInColumnHeader());
        Optional<EMeasurementValueAggregationFunction> aggregationFunctionOptional = instance.aggregationFunction();
        if (aggregationFunctionOptional.isPresent()) {
          aggregationFunction(aggregationFunctionOptional);
        }
        Optional<String> barColorOptional = instance.barColor();
        if (barColorOptional.isPresent()) {
          barColor(barColorOptional);
        }
        Optional<ERelativeTimePeriod> relativeTimePeriodOptional = instance.relativeTimePeriod();
        if (relativeTimePeriodOptional.isPresent()) {
          relativeTimePeriod(relativeTimePeriodOptional);
        }
        Optional<EMeasurementValueDeviceListColumnBarRepresentationType> barRepresentationTypeOptional = instance.barRepresentationType();
        if (barRepresentationTypeOptional.isPresent()) {
          barRepresentationType(barRepresentationTypeOptional);
        }
        decimalPlaces(instance.decimalPlaces());
        isAbsolute(instance.isAbsolute());
        typeId(instance.typeId());
        measuringType(instance.measuringType());
        liveValueUpdateIntervalMs(instance.liveValueUpdateIntervalMs());
        Optional<String> timePeriodAsTariffIdOptional = instance.timePeriodAsTariffId();
        if (timePeriodAsTariffIdOptional.isPresent()) {
          timePeriodAsTariffId(timePeriodAsTariffIdOptional);
        }
      }
    }

    /**
     * Initializes the value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#valueId() valueId} attribute.
     * @param valueId The value for valueId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("valueId")
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder valueId(String valueId) {
      this.valueId = Objects.requireNonNull(valueId, "valueId");
      initBits &= ~INIT_BIT_VALUE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#typeId() typeId} attribute.
     * @param typeId The value for typeId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("typeId")
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder typeId(String typeId) {
      this.typeId = Objects.requireNonNull(typeId, "typeId");
      initBits &= ~INIT_BIT_TYPE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#measuringType() measuringType} attribute.
     * @param measuringType The value for measuringType 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("measuringType")
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder measuringType(EMeasurementValueMeasuringType measuringType) {
      this.measuringType = Objects.requireNonNull(measuringType, "measuringType");
      initBits &= ~INIT_BIT_MEASURING_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#source() source} attribute.
     * @param source The value for source 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("source")
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder source(EMeasurementValueDeviceListColumnSource source) {
      this.source = Objects.requireNonNull(source, "source");
      initBits &= ~INIT_BIT_SOURCE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#relativeTimePeriod() relativeTimePeriod} attribute.
     * @param relativeTimePeriod The value for relativeTimePeriod
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder relativeTimePeriod(ERelativeTimePeriod relativeTimePeriod) {
      this.relativeTimePeriod = Objects.requireNonNull(relativeTimePeriod, "relativeTimePeriod");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#relativeTimePeriod() relativeTimePeriod} to relativeTimePeriod.
     * @param relativeTimePeriod The value for relativeTimePeriod
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("relativeTimePeriod")
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder relativeTimePeriod(Optional<? extends ERelativeTimePeriod> relativeTimePeriod) {
      this.relativeTimePeriod = relativeTimePeriod.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#timePeriodAsTariffId() timePeriodAsTariffId} attribute.
     * @param timePeriodAsTariffId The value for timePeriodAsTariffId
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder timePeriodAsTariffId(String timePeriodAsTariffId) {
      this.timePeriodAsTariffId = Objects.requireNonNull(timePeriodAsTariffId, "timePeriodAsTariffId");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#timePeriodAsTariffId() timePeriodAsTariffId} to timePeriodAsTariffId.
     * @param timePeriodAsTariffId The value for timePeriodAsTariffId
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timePeriodAsTariffId")
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder timePeriodAsTariffId(Optional<String> timePeriodAsTariffId) {
      this.timePeriodAsTariffId = timePeriodAsTariffId.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#aggregationFunction() aggregationFunction} attribute.
     * @param aggregationFunction The value for aggregationFunction
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder aggregationFunction(EMeasurementValueAggregationFunction aggregationFunction) {
      this.aggregationFunction = Objects.requireNonNull(aggregationFunction, "aggregationFunction");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#aggregationFunction() aggregationFunction} to aggregationFunction.
     * @param aggregationFunction The value for aggregationFunction
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("aggregationFunction")
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder aggregationFunction(Optional<? extends EMeasurementValueAggregationFunction> aggregationFunction) {
      this.aggregationFunction = aggregationFunction.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#liveValueUpdateIntervalMs() liveValueUpdateIntervalMs} attribute.
     * @param liveValueUpdateIntervalMs The value for liveValueUpdateIntervalMs 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("liveValueUpdateIntervalMs")
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder liveValueUpdateIntervalMs(Integer liveValueUpdateIntervalMs) {
      this.liveValueUpdateIntervalMs = Objects.requireNonNull(liveValueUpdateIntervalMs, "liveValueUpdateIntervalMs");
      initBits &= ~INIT_BIT_LIVE_VALUE_UPDATE_INTERVAL_MS;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#isAbsolute() isAbsolute} attribute.
     * @param isAbsolute The value for isAbsolute 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isAbsolute")
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder isAbsolute(Boolean isAbsolute) {
      this.isAbsolute = Objects.requireNonNull(isAbsolute, "isAbsolute");
      initBits &= ~INIT_BIT_IS_ABSOLUTE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#decimalPlaces() decimalPlaces} attribute.
     * @param decimalPlaces The value for decimalPlaces 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("decimalPlaces")
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder decimalPlaces(Integer decimalPlaces) {
      this.decimalPlaces = Objects.requireNonNull(decimalPlaces, "decimalPlaces");
      initBits &= ~INIT_BIT_DECIMAL_PLACES;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#scalingFactors() scalingFactors} attribute.
     * @param scalingFactors The value for scalingFactors
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder scalingFactors(List<EScalingFactor> scalingFactors) {
      this.scalingFactors = Objects.requireNonNull(scalingFactors, "scalingFactors");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#scalingFactors() scalingFactors} to scalingFactors.
     * @param scalingFactors The value for scalingFactors
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("scalingFactors")
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder scalingFactors(Optional<? extends List<EScalingFactor>> scalingFactors) {
      this.scalingFactors = scalingFactors.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#isOutputAsDisplayedInColumnHeader() isOutputAsDisplayedInColumnHeader} attribute.
     * @param isOutputAsDisplayedInColumnHeader The value for isOutputAsDisplayedInColumnHeader 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isOutputAsDisplayedInColumnHeader")
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder isOutputAsDisplayedInColumnHeader(Boolean isOutputAsDisplayedInColumnHeader) {
      this.isOutputAsDisplayedInColumnHeader = Objects.requireNonNull(isOutputAsDisplayedInColumnHeader, "isOutputAsDisplayedInColumnHeader");
      initBits &= ~INIT_BIT_IS_OUTPUT_AS_DISPLAYED_IN_COLUMN_HEADER;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#isTimeSpanDisplayedInColumnHeader() isTimeSpanDisplayedInColumnHeader} attribute.
     * @param isTimeSpanDisplayedInColumnHeader The value for isTimeSpanDisplayedInColumnHeader 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isTimeSpanDisplayedInColumnHeader")
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder isTimeSpanDisplayedInColumnHeader(Boolean isTimeSpanDisplayedInColumnHeader) {
      this.isTimeSpanDisplayedInColumnHeader = Objects.requireNonNull(isTimeSpanDisplayedInColumnHeader, "isTimeSpanDisplayedInColumnHeader");
      initBits &= ~INIT_BIT_IS_TIME_SPAN_DISPLAYED_IN_COLUMN_HEADER;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#barRepresentationType() barRepresentationType} attribute.
     * @param barRepresentationType The value for barRepresentationType
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder barRepresentationType(EMeasurementValueDeviceListColumnBarRepresentationType barRepresentationType) {
      this.barRepresentationType = Objects.requireNonNull(barRepresentationType, "barRepresentationType");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#barRepresentationType() barRepresentationType} to barRepresentationType.
     * @param barRepresentationType The value for barRepresentationType
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("barRepresentationType")
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder barRepresentationType(Optional<? extends EMeasurementValueDeviceListColumnBarRepresentationType> barRepresentationType) {
      this.barRepresentationType = barRepresentationType.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#barColor() barColor} attribute.
     * @param barColor The value for barColor
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder barColor(String barColor) {
      this.barColor = Objects.requireNonNull(barColor, "barColor");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#barColor() barColor} to barColor.
     * @param barColor The value for barColor
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("barColor")
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder barColor(Optional<String> barColor) {
      this.barColor = barColor.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractPersistedMeasurementValueDeviceListColumnMeta#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("id")
    @CanIgnoreReturnValue
    public final PersistedMeasurementValueDeviceListColumnMeta.Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      return this;
    }

    /**
     * Builds a new {@link PersistedMeasurementValueDeviceListColumnMeta PersistedMeasurementValueDeviceListColumnMeta}.
     * @return An immutable instance of PersistedMeasurementValueDeviceListColumnMeta
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public PersistedMeasurementValueDeviceListColumnMeta build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new PersistedMeasurementValueDeviceListColumnMeta(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VALUE_ID) != 0) attributes.add("valueId");
      if ((initBits & INIT_BIT_TYPE_ID) != 0) attributes.add("typeId");
      if ((initBits & INIT_BIT_MEASURING_TYPE) != 0) attributes.add("measuringType");
      if ((initBits & INIT_BIT_SOURCE) != 0) attributes.add("source");
      if ((initBits & INIT_BIT_LIVE_VALUE_UPDATE_INTERVAL_MS) != 0) attributes.add("liveValueUpdateIntervalMs");
      if ((initBits & INIT_BIT_IS_ABSOLUTE) != 0) attributes.add("isAbsolute");
      if ((initBits & INIT_BIT_DECIMAL_PLACES) != 0) attributes.add("decimalPlaces");
      if ((initBits & INIT_BIT_IS_OUTPUT_AS_DISPLAYED_IN_COLUMN_HEADER) != 0) attributes.add("isOutputAsDisplayedInColumnHeader");
      if ((initBits & INIT_BIT_IS_TIME_SPAN_DISPLAYED_IN_COLUMN_HEADER) != 0) attributes.add("isTimeSpanDisplayedInColumnHeader");
      return "Cannot build PersistedMeasurementValueDeviceListColumnMeta, some of required attributes are not set " + attributes;
    }
  }
}
