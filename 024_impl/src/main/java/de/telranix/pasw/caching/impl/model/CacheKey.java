package de.telranix.pasw.caching.impl.model;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.caching.api.ICacheKey;
import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;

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

@Generated(from = "AbstractCacheKey", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class CacheKey extends AbstractCacheKey {
  private final String projectName;
  private final int deviceId;
  private final int valuesOrdinal;
  private final int typesOrdinal;
  private final long startTimeNs;
  private final long endTimeNs;
  private final long vtcHashes;
  private final @Nullable String timePeriodTagUUID;
  private final @Nullable Integer timebase;
  private final @Nullable Boolean isOnlineRecorded;
  private final @Nullable EMeasurementValueMeasuringType measuringType;
  private final @Nullable EMeasurementValueAggregationFunction aggregationFunction;
  private final transient int hashCode;

  private CacheKey(
      String projectName,
      int deviceId,
      int valuesOrdinal,
      int typesOrdinal,
      long startTimeNs,
      long endTimeNs,
      long vtcHashes,
      @Nullable String timePeriodTagUUID,
      @Nullable Integer timebase,
      @Nullable Boolean isOnlineRecorded,
      @Nullable EMeasurementValueMeasuringType measuringType,
      @Nullable EMeasurementValueAggregationFunction aggregationFunction) {
    this.projectName = projectName;
    this.deviceId = deviceId;
    this.valuesOrdinal = valuesOrdinal;
    this.typesOrdinal = typesOrdinal;
    this.startTimeNs = startTimeNs;
    this.endTimeNs = endTimeNs;
    this.vtcHashes = vtcHashes;
    this.timePeriodTagUUID = timePeriodTagUUID;
    this.timebase = timebase;
    this.isOnlineRecorded = isOnlineRecorded;
    this.measuringType = measuringType;
    this.aggregationFunction = aggregationFunction;
    this.hashCode = computeHashCode();
  }

  /**
   * @return The value of the {@code projectName} attribute
   */
  @Override
  public String projectName() {
    return projectName;
  }

  /**
   * @return The value of the {@code deviceId} attribute
   */
  @Override
  public int deviceId() {
    return deviceId;
  }

  /**
   * @return The value of the {@code valuesOrdinal} attribute
   */
  @Override
  public int valuesOrdinal() {
    return valuesOrdinal;
  }

  /**
   * @return The value of the {@code typesOrdinal} attribute
   */
  @Override
  public int typesOrdinal() {
    return typesOrdinal;
  }

  /**
   * @return The value of the {@code startTimeNs} attribute
   */
  @Override
  public long startTimeNs() {
    return startTimeNs;
  }

  /**
   * @return The value of the {@code endTimeNs} attribute
   */
  @Override
  public long endTimeNs() {
    return endTimeNs;
  }

  /**
   * @return The value of the {@code vtcHashes} attribute
   */
  @Override
  public long vtcHashes() {
    return vtcHashes;
  }

  /**
   * @return The value of the {@code timePeriodTagUUID} attribute
   */
  @Override
  public Optional<String> timePeriodTagUUID() {
    return Optional.ofNullable(timePeriodTagUUID);
  }

  /**
   * @return The value of the {@code timebase} attribute
   */
  @Override
  public Optional<Integer> timebase() {
    return Optional.ofNullable(timebase);
  }

  /**
   * @return The value of the {@code isOnlineRecorded} attribute
   */
  @Override
  public Optional<Boolean> isOnlineRecorded() {
    return Optional.ofNullable(isOnlineRecorded);
  }

  /**
   * @return The value of the {@code measuringType} attribute
   */
  @Override
  public Optional<EMeasurementValueMeasuringType> measuringType() {
    return Optional.ofNullable(measuringType);
  }

  /**
   * @return The value of the {@code aggregationFunction} attribute
   */
  @Override
  public Optional<EMeasurementValueAggregationFunction> aggregationFunction() {
    return Optional.ofNullable(aggregationFunction);
  }

  /**
   * Copy current immutable object by setting a value for the {@link AbstractCacheKey#projectName() projectName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for projectName
   * @return A modified copy of the {@code this} object
   */
  public final CacheKey withProjectName(String value) {
    String newValue = Objects.requireNonNull(value, "projectName");
    if (this.projectName.equals(newValue)) return this;
    return new CacheKey(
        newValue,
        this.deviceId,
        this.valuesOrdinal,
        this.typesOrdinal,
        this.startTimeNs,
        this.endTimeNs,
        this.vtcHashes,
        this.timePeriodTagUUID,
        this.timebase,
        this.isOnlineRecorded,
        this.measuringType,
        this.aggregationFunction);
  }

  /**
   * Copy current immutable object by setting a value for the {@link AbstractCacheKey#deviceId() deviceId} attribute.
   * A value strict bits equality used to compare values.
   * @param value A new value for deviceId
   * @return A modified copy of the {@code this} object
   */
  public final CacheKey withDeviceId(int value) {
    if (this.deviceId == value) return this;
    return new CacheKey(
        this.projectName,
        value,
        this.valuesOrdinal,
        this.typesOrdinal,
        this.startTimeNs,
        this.endTimeNs,
        this.vtcHashes,
        this.timePeriodTagUUID,
        this.timebase,
        this.isOnlineRecorded,
        this.measuringType,
        this.aggregationFunction);
  }

  /**
   * Copy current immutable object by setting a value for the {@link AbstractCacheKey#valuesOrdinal() valuesOrdinal} attribute.
   * A value strict bits equality used to compare values.
   * @param value A new value for valuesOrdinal
   * @return A modified copy of the {@code this} object
   */
  public final CacheKey withValuesOrdinal(int value) {
    if (this.valuesOrdinal == value) return this;
    return new CacheKey(
        this.projectName,
        this.deviceId,
        value,
        this.typesOrdinal,
        this.startTimeNs,
        this.endTimeNs,
        this.vtcHashes,
        this.timePeriodTagUUID,
        this.timebase,
        this.isOnlineRecorded,
        this.measuringType,
        this.aggregationFunction);
  }

  /**
   * Copy current immutable object by setting a value for the {@link AbstractCacheKey#typesOrdinal() typesOrdinal} attribute.
   * A value strict bits equality used to compare values.
   * @param value A new value for typesOrdinal
   * @return A modified copy of the {@code this} object
   */
  public final CacheKey withTypesOrdinal(int value) {
    if (this.typesOrdinal == value) return this;
    return new CacheKey(
        this.projectName,
        this.deviceId,
        this.valuesOrdinal,
        value,
        this.startTimeNs,
        this.endTimeNs,
        this.vtcHashes,
        this.timePeriodTagUUID,
        this.timebase,
        this.isOnlineRecorded,
        this.measuringType,
        this.aggregationFunction);
  }

  /**
   * Copy current immutable object by setting a value for the {@link AbstractCacheKey#startTimeNs() startTimeNs} attribute.
   * A value strict bits equality used to compare values.
   * @param value A new value for startTimeNs
   * @return A modified copy of the {@code this} object
   */
  public final CacheKey withStartTimeNs(long value) {
    if (this.startTimeNs == value) return this;
    return new CacheKey(
        this.projectName,
        this.deviceId,
        this.valuesOrdinal,
        this.typesOrdinal,
        value,
        this.endTimeNs,
        this.vtcHashes,
        this.timePeriodTagUUID,
        this.timebase,
        this.isOnlineRecorded,
        this.measuringType,
        this.aggregationFunction);
  }

  /**
   * Copy current immutable object by setting a value for the {@link AbstractCacheKey#endTimeNs() endTimeNs} attribute.
   * A value strict bits equality used to compare values.
   * @param value A new value for endTimeNs
   * @return A modified copy of the {@code this} object
   */
  public final CacheKey withEndTimeNs(long value) {
    if (this.endTimeNs == value) return this;
    return new CacheKey(
        this.projectName,
        this.deviceId,
        this.valuesOrdinal,
        this.typesOrdinal,
        this.startTimeNs,
        value,
        this.vtcHashes,
        this.timePeriodTagUUID,
        this.timebase,
        this.isOnlineRecorded,
        this.measuringType,
        this.aggregationFunction);
  }

  /**
   * Copy current immutable object by setting a value for the {@link AbstractCacheKey#vtcHashes() vtcHashes} attribute.
   * A value strict bits equality used to compare values.
   * @param value A new value for vtcHashes
   * @return A modified copy of the {@code this} object
   */
  public final CacheKey withVtcHashes(long value) {
    if (this.vtcHashes == value) return this;
    return new CacheKey(
        this.projectName,
        this.deviceId,
        this.valuesOrdinal,
        this.typesOrdinal,
        this.startTimeNs,
        this.endTimeNs,
        value,
        this.timePeriodTagUUID,
        this.timebase,
        this.isOnlineRecorded,
        this.measuringType,
        this.aggregationFunction);
  }

  /**
   * Copy current immutable object by setting a value for the {@link AbstractCacheKey#timePeriodTagUUID() timePeriodTagUUID} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timePeriodTagUUID
   * @return A modified copy of the {@code this} object
   */
  public final CacheKey withTimePeriodTagUUID(String value) {
    String newValue = Objects.requireNonNull(value, "timePeriodTagUUID");
    if (Objects.equals(this.timePeriodTagUUID, newValue)) return this;
    return new CacheKey(
        this.projectName,
        this.deviceId,
        this.valuesOrdinal,
        this.typesOrdinal,
        this.startTimeNs,
        this.endTimeNs,
        this.vtcHashes,
        newValue,
        this.timebase,
        this.isOnlineRecorded,
        this.measuringType,
        this.aggregationFunction);
  }

  /**
   * Copy current immutable object by setting an optional value for the {@link AbstractCacheKey#timePeriodTagUUID() timePeriodTagUUID} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for timePeriodTagUUID
   * @return A modified copy of {@code this} object
   */
  public final CacheKey withTimePeriodTagUUID(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.timePeriodTagUUID, value)) return this;
    return new CacheKey(
        this.projectName,
        this.deviceId,
        this.valuesOrdinal,
        this.typesOrdinal,
        this.startTimeNs,
        this.endTimeNs,
        this.vtcHashes,
        value,
        this.timebase,
        this.isOnlineRecorded,
        this.measuringType,
        this.aggregationFunction);
  }

  /**
   * Copy current immutable object by setting a value for the {@link AbstractCacheKey#timebase() timebase} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timebase
   * @return A modified copy of the {@code this} object
   */
  public final CacheKey withTimebase(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.timebase, newValue)) return this;
    return new CacheKey(
        this.projectName,
        this.deviceId,
        this.valuesOrdinal,
        this.typesOrdinal,
        this.startTimeNs,
        this.endTimeNs,
        this.vtcHashes,
        this.timePeriodTagUUID,
        newValue,
        this.isOnlineRecorded,
        this.measuringType,
        this.aggregationFunction);
  }

  /**
   * Copy current immutable object by setting an optional value for the {@link AbstractCacheKey#timebase() timebase} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for timebase
   * @return A modified copy of {@code this} object
   */
  public final CacheKey withTimebase(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.timebase, value)) return this;
    return new CacheKey(
        this.projectName,
        this.deviceId,
        this.valuesOrdinal,
        this.typesOrdinal,
        this.startTimeNs,
        this.endTimeNs,
        this.vtcHashes,
        this.timePeriodTagUUID,
        value,
        this.isOnlineRecorded,
        this.measuringType,
        this.aggregationFunction);
  }

  /**
   * Copy current immutable object by setting a value for the {@link AbstractCacheKey#isOnlineRecorded() isOnlineRecorded} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isOnlineRecorded
   * @return A modified copy of the {@code this} object
   */
  public final CacheKey withIsOnlineRecorded(boolean value) {
    @Nullable Boolean newValue = value;
    if (Objects.equals(this.isOnlineRecorded, newValue)) return this;
    return new CacheKey(
        this.projectName,
        this.deviceId,
        this.valuesOrdinal,
        this.typesOrdinal,
        this.startTimeNs,
        this.endTimeNs,
        this.vtcHashes,
        this.timePeriodTagUUID,
        this.timebase,
        newValue,
        this.measuringType,
        this.aggregationFunction);
  }

  /**
   * Copy current immutable object by setting an optional value for the {@link AbstractCacheKey#isOnlineRecorded() isOnlineRecorded} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for isOnlineRecorded
   * @return A modified copy of {@code this} object
   */
  public final CacheKey withIsOnlineRecorded(Optional<Boolean> optional) {
    @Nullable Boolean value = optional.orElse(null);
    if (Objects.equals(this.isOnlineRecorded, value)) return this;
    return new CacheKey(
        this.projectName,
        this.deviceId,
        this.valuesOrdinal,
        this.typesOrdinal,
        this.startTimeNs,
        this.endTimeNs,
        this.vtcHashes,
        this.timePeriodTagUUID,
        this.timebase,
        value,
        this.measuringType,
        this.aggregationFunction);
  }

  /**
   * Copy current immutable object by setting a value for the {@link AbstractCacheKey#measuringType() measuringType} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for measuringType
   * @return A modified copy of the {@code this} object
   */
  public final CacheKey withMeasuringType(EMeasurementValueMeasuringType value) {
    @Nullable EMeasurementValueMeasuringType newValue = Objects.requireNonNull(value, "measuringType");
    if (this.measuringType == newValue) return this;
    return new CacheKey(
        this.projectName,
        this.deviceId,
        this.valuesOrdinal,
        this.typesOrdinal,
        this.startTimeNs,
        this.endTimeNs,
        this.vtcHashes,
        this.timePeriodTagUUID,
        this.timebase,
        this.isOnlineRecorded,
        newValue,
        this.aggregationFunction);
  }

  /**
   * Copy current immutable object by setting an optional value for the {@link AbstractCacheKey#measuringType() measuringType} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for measuringType
   * @return A modified copy of {@code this} object
   */
  public final CacheKey withMeasuringType(Optional<? extends EMeasurementValueMeasuringType> optional) {
    @Nullable EMeasurementValueMeasuringType value = optional.orElse(null);
    if (this.measuringType == value) return this;
    return new CacheKey(
        this.projectName,
        this.deviceId,
        this.valuesOrdinal,
        this.typesOrdinal,
        this.startTimeNs,
        this.endTimeNs,
        this.vtcHashes,
        this.timePeriodTagUUID,
        this.timebase,
        this.isOnlineRecorded,
        value,
        this.aggregationFunction);
  }

  /**
   * Copy current immutable object by setting a value for the {@link AbstractCacheKey#aggregationFunction() aggregationFunction} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for aggregationFunction
   * @return A modified copy of the {@code this} object
   */
  public final CacheKey withAggregationFunction(EMeasurementValueAggregationFunction value) {
    @Nullable EMeasurementValueAggregationFunction newValue = Objects.requireNonNull(value, "aggregationFunction");
    if (this.aggregationFunction == newValue) return this;
    return new CacheKey(
        this.projectName,
        this.deviceId,
        this.valuesOrdinal,
        this.typesOrdinal,
        this.startTimeNs,
        this.endTimeNs,
        this.vtcHashes,
        this.timePeriodTagUUID,
        this.timebase,
        this.isOnlineRecorded,
        this.measuringType,
        newValue);
  }

  /**
   * Copy current immutable object by setting an optional value for the {@link AbstractCacheKey#aggregationFunction() aggregationFunction} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for aggregationFunction
   * @return A modified copy of {@code this} object
   */
  public final CacheKey withAggregationFunction(Optional<? extends EMeasurementValueAggregationFunction> optional) {
    @Nullable EMeasurementValueAggregationFunction value = optional.orElse(null);
    if (this.aggregationFunction == value) return this;
    return new CacheKey(
        this.projectName,
        this.deviceId,
        this.valuesOrdinal,
        this.typesOrdinal,
        this.startTimeNs,
        this.endTimeNs,
        this.vtcHashes,
        this.timePeriodTagUUID,
        this.timebase,
        this.isOnlineRecorded,
        this.measuringType,
        value);
  }

  /**
   * This instance is equal to all instances of {@code CacheKey} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CacheKey
        && equalTo(0, (CacheKey) another);
  }

  private boolean equalTo(int synthetic, CacheKey another) {
    if (hashCode != another.hashCode) return false;
    return projectName.equals(another.projectName)
        && deviceId == another.deviceId
        && valuesOrdinal == another.valuesOrdinal
        && typesOrdinal == another.typesOrdinal
        && startTimeNs == another.startTimeNs
        && endTimeNs == another.endTimeNs
        && vtcHashes == another.vtcHashes
        && Objects.equals(timePeriodTagUUID, another.timePeriodTagUUID)
        && Objects.equals(timebase, another.timebase)
        && Objects.equals(isOnlineRecorded, another.isOnlineRecorded)
        && Objects.equals(measuringType, another.measuringType)
        && Objects.equals(aggregationFunction, another.aggregationFunction);
  }

  /**
   * Returns a pre-computed-hash code.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + projectName.hashCode();
    h += (h << 5) + deviceId;
    h += (h << 5) + valuesOrdinal;
    h += (h << 5) + typesOrdinal;
    h += (h << 5) + Long.hashCode(startTimeNs);
    h += (h << 5) + Long.hashCode(endTimeNs);
    h += (h << 5) + Long.hashCode(vtcHashes);
    h += (h << 5) + Objects.hashCode(timePeriodTagUUID);
    h += (h << 5) + Objects.hashCode(timebase);
    h += (h << 5) + Objects.hashCode(isOnlineRecorded);
    h += (h << 5) + Objects.hashCode(measuringType);
    h += (h << 5) + Objects.hashCode(aggregationFunction);
    return h;
  }

  /**
   * Prints the immutable value {@code CacheKey} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("CacheKey{");
    builder.append("projectName=").append(projectName);
    builder.append(", ");
    builder.append("deviceId=").append(deviceId);
    builder.append(", ");
    builder.append("valuesOrdinal=").append(valuesOrdinal);
    builder.append(", ");
    builder.append("typesOrdinal=").append(typesOrdinal);
    builder.append(", ");
    builder.append("startTimeNs=").append(startTimeNs);
    builder.append(", ");
    builder.append("endTimeNs=").append(endTimeNs);
    builder.append(", ");
    builder.append("vtcHashes=").append(vtcHashes);
    if (timePeriodTagUUID != null) {
      builder.append(", ");
      builder.append("timePeriodTagUUID=").append(timePeriodTagUUID);
    }
    if (timebase != null) {
      builder.append(", ");
      builder.append("timebase=").append(timebase);
    }
    if (isOnlineRecorded != null) {
      builder.append(", ");
      builder.append("isOnlineRecorded=").append(isOnlineRecorded);
    }
    if (measuringType != null) {
      builder.append(", ");
      builder.append("measuringType=").append(measuringType);
    }
    if (aggregationFunction != null) {
      builder.append(", ");
      builder.append("aggregationFunction=").append(aggregationFunction);
    }
    return builder.append("}").toString();
  }

  /**
   * Creates an immutable copy of a {@link AbstractCacheKey} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CacheKey instance
   */
  public static CacheKey copyOf(AbstractCacheKey instance) {
    if (instance instanceof CacheKey) {
      return (CacheKey) instance;
    }
    return CacheKey.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CacheKey CacheKey}.
   * <pre>
   * CacheKey.builder()
   *    .projectName(String) // required {@link AbstractCacheKey#projectName() projectName}
   *    .deviceId(int) // required {@link AbstractCacheKey#deviceId() deviceId}
   *    .valuesOrdinal(int) // required {@link AbstractCacheKey#valuesOrdinal() valuesOrdinal}
   *    .typesOrdinal(int) // required {@link AbstractCacheKey#typesOrdinal() typesOrdinal}
   *    .startTimeNs(long) // required {@link AbstractCacheKey#startTimeNs() startTimeNs}
   *    .endTimeNs(long) // required {@link AbstractCacheKey#endTimeNs() endTimeNs}
   *    .vtcHashes(long) // required {@link AbstractCacheKey#vtcHashes() vtcHashes}
   *    .timePeriodTagUUID(String) // optional {@link AbstractCacheKey#timePeriodTagUUID() timePeriodTagUUID}
   *    .timebase(int) // optional {@link AbstractCacheKey#timebase() timebase}
   *    .isOnlineRecorded(boolean) // optional {@link AbstractCacheKey#isOnlineRecorded() isOnlineRecorded}
   *    .measuringType(de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType) // optional {@link AbstractCacheKey#measuringType() measuringType}
   *    .aggregationFunction(de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction) // optional {@link AbstractCacheKey#aggregationFunction() aggregationFunction}
   *    .build();
   * </pre>
   * @return A new CacheKey builder
   */
  public static CacheKey.Builder builder() {
    return new CacheKey.Builder();
  }

  /**
   * Builds instances of type {@link CacheKey CacheKey}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractCacheKey", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PROJECT_NAME = 0x1L;
    private static final long INIT_BIT_DEVICE_ID = 0x2L;
    private static final long INIT_BIT_VALUES_ORDINAL = 0x4L;
    private static final long INIT_BIT_TYPES_ORDINAL = 0x8L;
    private static final long INIT_BIT_START_TIME_NS = 0x10L;
    private static final long INIT_BIT_END_TIME_NS = 0x20L;
    private static final long INIT_BIT_VTC_HASHES = 0x40L;
    private long initBits = 0x7fL;

    private @Nullable String projectName;
    private int deviceId;
    private int valuesOrdinal;
    private int typesOrdinal;
    private long startTimeNs;
    private long endTimeNs;
    private long vtcHashes;
    private @Nullable String timePeriodTagUUID;
    private @Nullable Integer timebase;
    private @Nullable Boolean isOnlineRecorded;
    private @Nullable EMeasurementValueMeasuringType measuringType;
    private @Nullable EMeasurementValueAggregationFunction aggregationFunction;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ICacheKey} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ICacheKey instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code AbstractCacheKey} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractCacheKey instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      if (object instanceof ICacheKey) {
        ICacheKey instance = (ICacheKey) object;
        valuesOrdinal(instance.valuesOrdinal());
        vtcHashes(instance.vtcHashes());
        startTimeNs(instance.startTimeNs());
        Optional<String> timePeriodTagUUIDOptional = instance.timePeriodTagUUID();
        if (timePeriodTagUUIDOptional.isPresent()) {
          timePeriodTagUUID(timePeriodTagUUIDOptional);
        }
        Optional<Integer> timebaseOptional = instance.timebase();
        if (timebaseOptional.isPresent()) {
          timebase(timebaseOptional);
        }
        Optional<Boolean> isOnlineRecordedOptional = instance.isOnlineRecorded();
        if (isOnlineRecordedOptional.isPresent()) {
          isOnlineRecorded(isOnlineRecordedOptional);
        }
        projectName(instance.projectName());
        Optional<EMeasurementValueMeasuringType> measuringTypeOptional = instance.measuringType();
        if (measuringTypeOptional.isPresent()) {
          measuringType(measuringTypeOptional);
        }
        Optional<EMeasurementValueAggregationFunction> aggregationFunctionOptional = instance.aggregationFunction();
        if (aggregationFunctionOptional.isPresent()) {
          aggregationFunction(aggregationFunctionOptional);
        }
        deviceId(instance.deviceId());
        typesOrdinal(instance.typesOrdinal());
        endTimeNs(instance.endTimeNs());
      }
    }

    /**
     * Initializes the value for the {@link AbstractCacheKey#projectName() projectName} attribute.
     * @param projectName The value for projectName 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder projectName(String projectName) {
      this.projectName = Objects.requireNonNull(projectName, "projectName");
      initBits &= ~INIT_BIT_PROJECT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractCacheKey#deviceId() deviceId} attribute.
     * @param deviceId The value for deviceId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceId(int deviceId) {
      this.deviceId = deviceId;
      initBits &= ~INIT_BIT_DEVICE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractCacheKey#valuesOrdinal() valuesOrdinal} attribute.
     * @param valuesOrdinal The value for valuesOrdinal 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder valuesOrdinal(int valuesOrdinal) {
      this.valuesOrdinal = valuesOrdinal;
      initBits &= ~INIT_BIT_VALUES_ORDINAL;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractCacheKey#typesOrdinal() typesOrdinal} attribute.
     * @param typesOrdinal The value for typesOrdinal 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder typesOrdinal(int typesOrdinal) {
      this.typesOrdinal = typesOrdinal;
      initBits &= ~INIT_BIT_TYPES_ORDINAL;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractCacheKey#startTimeNs() startTimeNs} attribute.
     * @param startTimeNs The value for startTimeNs 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder startTimeNs(long startTimeNs) {
      this.startTimeNs = startTimeNs;
      initBits &= ~INIT_BIT_START_TIME_NS;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractCacheKey#endTimeNs() endTimeNs} attribute.
     * @param endTimeNs The value for endTimeNs 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder endTimeNs(long endTimeNs) {
      this.endTimeNs = endTimeNs;
      initBits &= ~INIT_BIT_END_TIME_NS;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractCacheKey#vtcHashes() vtcHashes} attribute.
     * @param vtcHashes The value for vtcHashes 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder vtcHashes(long vtcHashes) {
      this.vtcHashes = vtcHashes;
      initBits &= ~INIT_BIT_VTC_HASHES;
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractCacheKey#timePeriodTagUUID() timePeriodTagUUID} to timePeriodTagUUID.
     * @param timePeriodTagUUID The value for timePeriodTagUUID
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timePeriodTagUUID(String timePeriodTagUUID) {
      this.timePeriodTagUUID = Objects.requireNonNull(timePeriodTagUUID, "timePeriodTagUUID");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractCacheKey#timePeriodTagUUID() timePeriodTagUUID} to timePeriodTagUUID.
     * @param timePeriodTagUUID The value for timePeriodTagUUID
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timePeriodTagUUID(Optional<String> timePeriodTagUUID) {
      this.timePeriodTagUUID = timePeriodTagUUID.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractCacheKey#timebase() timebase} to timebase.
     * @param timebase The value for timebase
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timebase(int timebase) {
      this.timebase = timebase;
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractCacheKey#timebase() timebase} to timebase.
     * @param timebase The value for timebase
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timebase(Optional<Integer> timebase) {
      this.timebase = timebase.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractCacheKey#isOnlineRecorded() isOnlineRecorded} to isOnlineRecorded.
     * @param isOnlineRecorded The value for isOnlineRecorded
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isOnlineRecorded(boolean isOnlineRecorded) {
      this.isOnlineRecorded = isOnlineRecorded;
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractCacheKey#isOnlineRecorded() isOnlineRecorded} to isOnlineRecorded.
     * @param isOnlineRecorded The value for isOnlineRecorded
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isOnlineRecorded(Optional<Boolean> isOnlineRecorded) {
      this.isOnlineRecorded = isOnlineRecorded.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractCacheKey#measuringType() measuringType} to measuringType.
     * @param measuringType The value for measuringType
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder measuringType(EMeasurementValueMeasuringType measuringType) {
      this.measuringType = Objects.requireNonNull(measuringType, "measuringType");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractCacheKey#measuringType() measuringType} to measuringType.
     * @param measuringType The value for measuringType
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder measuringType(Optional<? extends EMeasurementValueMeasuringType> measuringType) {
      this.measuringType = measuringType.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractCacheKey#aggregationFunction() aggregationFunction} to aggregationFunction.
     * @param aggregationFunction The value for aggregationFunction
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder aggregationFunction(EMeasurementValueAggregationFunction aggregationFunction) {
      this.aggregationFunction = Objects.requireNonNull(aggregationFunction, "aggregationFunction");
      return this;
    }

    /**
     * Initializes the optional value {@link AbstractCacheKey#aggregationFunction() aggregationFunction} to aggregationFunction.
     * @param aggregationFunction The value for aggregationFunction
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder aggregationFunction(Optional<? extends EMeasurementValueAggregationFunction> aggregationFunction) {
      this.aggregationFunction = aggregationFunction.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link CacheKey CacheKey}.
     * @return An immutable instance of CacheKey
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public CacheKey build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new CacheKey(
          projectName, 
          deviceId, 
          valuesOrdinal, 
          typesOrdinal, 
          startTimeNs, 
          endTimeNs, 
          vtcHashes, 
          timePeriodTagUUID, 
          timebase, 
          isOnlineRecorded, 
          measuringType, 
          aggregationFunction);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PROJECT_NAME) != 0) attributes.add("projectName");
      if ((initBits & INIT_BIT_DEVICE_ID) != 0) attributes.add("deviceId");
      if ((initBits & INIT_BIT_VALUES_ORDINAL) != 0) attributes.add("valuesOrdinal");
      if ((initBits & INIT_BIT_TYPES_ORDINAL) != 0) attributes.add("typesOrdinal");
      if ((initBits & INIT_BIT_START_TIME_NS) != 0) attributes.add("startTimeNs");
      if ((initBits & INIT_BIT_END_TIME_NS) != 0) attributes.add("endTimeNs");
      if ((initBits & INIT_BIT_VTC_HASHES) != 0) attributes.add("vtcHashes");
      return "Cannot build CacheKey, some of required attributes are not set " + attributes;
    }
  }
}
