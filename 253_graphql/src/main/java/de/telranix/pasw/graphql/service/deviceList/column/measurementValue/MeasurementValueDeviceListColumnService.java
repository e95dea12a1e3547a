/*
 * Manages the measurement-value columns of device lists and computes one aggregated value per
 * device for such a column. Column changes keep two records in step: a meta entry written through
 * the DAO, and a core column made or renamed by DeviceListColumnService that refers to the meta's
 * id. To compute a value, the column meta and its device list's time settings become an
 * IMeasurementValueConfig with TOTAL aggregation. A MeasurementValueCalculator is built from that
 * config, and the historical values it returns for a device must number zero or one. A static
 * Caffeine cache keeps computed values per devices string and device, and an entry expires one
 * minute after its last access.
 */
package de.telranix.pasw.graphql.service.deviceList.column.measurementValue;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod;
import de.telranix.pasw.db.core.measurement.value.calc.api.input.IMeasurementValueConfig;
import de.telranix.pasw.db.core.measurement.value.calc.api.input.MeasurementValueConfig;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.IHistoricalValue;
import de.telranix.pasw.db.core.measurement.value.calc.impl.MeasurementValueCalculator;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.graphql.helpers.ColorHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.helpers.LocaleZoneDateTimeHelper;
import de.telranix.pasw.graphql.service.device.DeviceInformationFacade;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.deviceList.DeviceListService;
import de.telranix.pasw.graphql.service.deviceList.column.DeviceListColumnService;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.DeviceListColumnAssignmentService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceMeasurementValueFilterService;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueTypeService;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeIdHelper;
import de.telranix.pasw.metadata.api.entity.deviceList.IPersistedDeviceList;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.EDeviceListColumnType;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.IPersistedDeviceListColumn;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.EMeasurementValueDeviceListColumnSource;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.IMeasurementValueDeviceListColumnMetaDao;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.IPersistedMeasurementValueDeviceListColumnMeta;
import de.telranix.pasw.metadata.impl.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.PersistedMeasurementValueDeviceListColumnMeta;
import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Helper service for the measurement value device list columns in GraphQl layer.
 *
 */
public class MeasurementValueDeviceListColumnService {
  private final static Logger LOGGER = Logger.getLogger(MeasurementValueDeviceListColumnService.class.getName());
  /**
   * These service instances are static, so every instance of this class and every static method
   * shares the same ones.
   */
  private final static DeviceListService DEVICE_LIST_SERVICE = new DeviceListService();
  private final static DeviceListColumnService DEVICE_LIST_COLUMN_SERVICE = new DeviceListColumnService();
  private static final DeviceListColumnAssignmentService ASSIGNMENT_SERVICE = new DeviceListColumnAssignmentService();
  private static final MeasurementValueTypeService MEASUREMENT_VALUE_TYPE_SERVICE = new MeasurementValueTypeService();
  private static final DeviceListDeviceMeasurementValueFilterService MEASUREMENT_VALUE_FILTER_SERVICE =
      new DeviceListDeviceMeasurementValueFilterService();
  /**
   * The outer key is the devicesString a caller passes in. The inner map goes from the device id
   * with project name to the computed total, and it holds NaN when no value exists. The calculator
   * is not part of either key.
   */
  private static final Cache<String, HashMap<String, Double>> MEASUREMENTVALUE_CACHE =
      Caffeine.newBuilder().expireAfterAccess(1, TimeUnit.MINUTES).build();

  /**
   * The DAO is looked up through DaoHelper on each call and is not kept in a field.
   */
  private IMeasurementValueDeviceListColumnMetaDao getDao() {
    return DaoHelper.getDao(IMeasurementValueDeviceListColumnMetaDao.class);
  }

  /**
   * The exception is returned, not thrown, so callers can use it inside orElseThrow. It names the
   * meta class as the class name and the id as the key.
   */
  public static MissingResourceException getMissingEntityException(String id) {
    return new MissingResourceException("The MeasurementValueDeviceListColumn '" + id
        + "' does not exist.", PersistedMeasurementValueDeviceListColumnMeta.class.toString(), id);
  }

  /**
   * The time range is chosen in this order: the column's own relative period, then the device
   * list's relative period, then the device list's absolute ISO start and end. It throws
   * IllegalArgumentException when the device list does not exist.
   */
  private static IMeasurementValueConfig getMeasurementValueConfigForMeasurementColumn(
      String deviceListId,
      IPersistedMeasurementValueDeviceListColumnMeta columnMeta,
      Optional<LocalDateTime> currentDateTime,
      Optional<Locale> locale,
      Optional<ZoneId> zoneId) {
    IPersistedDeviceList deviceList =
        DEVICE_LIST_SERVICE
            .getById(deviceListId).orElseThrow(() -> new IllegalArgumentException("DeviceList '"
                + deviceListId + "' does not exist."));
    // These two now() calls are separate. The start and end stay at the current time whenever a
    // relative period is chosen, and the config still receives them alongside that period.
    LocalDateTime timeIntervalStart = LocalDateTime.now();
    LocalDateTime timeIntervalEnd = LocalDateTime.now();
    Optional<ERelativeTimePeriod> relativeTimePeriod = Optional.empty();

    /*
     * Check whether relative time period is set by measurement value side
     */
    if (columnMeta.relativeTimePeriod().isPresent()) {
      relativeTimePeriod = columnMeta.relativeTimePeriod();

      /*
       * ... check whether relative time period is set by device list side
       */
    } else {
      Optional<ERelativeTimePeriod> relTimePeriodOfDevLi = deviceList.relativeTimePeriod();
      if (relTimePeriodOfDevLi.isPresent()) {
        relativeTimePeriod = relTimePeriodOfDevLi;
        /*
         * ... use the absolute dates of the device list
         */
      } else {
        // The device list's stored start and end strings are parsed only when neither the column
        // nor the list gives a relative period.
        timeIntervalStart =
            LocaleZoneDateTimeHelper.getLocalDateTimeFromIsoString(deviceList.timeIntervalStart());
        timeIntervalEnd =
            LocaleZoneDateTimeHelper.getLocalDateTimeFromIsoString(deviceList.timeIntervalEnd());
      }
    }
    // Aggregation is always on with period TOTAL, so one calculation is meant to give a single
    // value over the whole range. Time base and online recording are left empty.
    return MeasurementValueConfig
        .builder()
        .valueId(columnMeta.valueId())
        .typeId(columnMeta.typeId())
        .measuringType(columnMeta.measuringType())
        .timeIntervalStart(timeIntervalStart)
        .timeIntervalEnd(timeIntervalEnd)
        .relativeTimePeriod(relativeTimePeriod)
        .currentDateTime(currentDateTime)
        .locale(locale)
        .zoneId(zoneId)
        .timePeriodAsTariffId(columnMeta.timePeriodAsTariffId())
        .isAggregated(true)
        .aggregationTimePeriod(Optional.of(EMeasurementValueAggregationTimePeriod.TOTAL))
        .aggregationFunction(columnMeta.aggregationFunction())
        .timeBase(Optional.empty())
        .isOnlineRecorded(Optional.empty())
        .isAbsolute(columnMeta.isAbsolute())
        .build();
  }

  /**
   * The calculator is built once per column so that a caller can pass it to
   * getMeasurementValueByCalculatorAndDeviceInformation for many devices.
   */
  public static MeasurementValueCalculator getMeasurementValueCalculator(
      String deviceListId,
      IPersistedMeasurementValueDeviceListColumnMeta columnMeta,
      Optional<LocalDateTime> currentDateTime,
      Optional<Locale> locale,
      Optional<ZoneId> zoneId) {
    IMeasurementValueConfig measurementValueConfig =
        getMeasurementValueConfigForMeasurementColumn(deviceListId, columnMeta, currentDateTime,
            locale, zoneId);
    return new MeasurementValueCalculator(measurementValueConfig);
  }

  /**
   * When the facade has no device information, it throws the device missing-entity exception with
   * the id "unknown". Otherwise the value comes from the cache when present, or is computed and
   * cached. For example, with the key "A", device d1 is computed first, which gives {d1: v1}. Then
   * d2 is computed and added. A later call for d1 returns v1 without using the calculator. A cache
   * hit returns the stored value whichever calculator produced it.
   */
  public static Double getMeasurementValueByCalculatorAndDeviceInformation(
      MeasurementValueCalculator calculator,
      DeviceInformationFacade deviceInformationFacade,
      String devicesString)
      throws StorageException {
    if (deviceInformationFacade.getDeviceInformation().isEmpty()) {
      throw DeviceService.getMissingEntityException("unknown");
    }
    DeviceInformation deviceInformation = deviceInformationFacade.getDeviceInformation().get();
    HashMap<String, Double> cacheDeviceMeasurementMap =
        MEASUREMENTVALUE_CACHE.getIfPresent(devicesString);
    String deviceId = deviceInformationFacade.getDeviceIdWithProjectName();

    // reuse the cached per-device values stored under this key
    if (cacheDeviceMeasurementMap != null) {
      // A stored NaN is a hit too, so a device without values is not calculated again while the
      // entry lives.
      if (cacheDeviceMeasurementMap.containsKey(deviceId)) {
        return cacheDeviceMeasurementMap.get(deviceId);
      }
      Double value = getAggregatedMeasurementValueOfDeviceInformationFacade(calculator, deviceInformation);
      cacheDeviceMeasurementMap.put(deviceId, value);
      // The map has already been changed in place. Putting it back stores the same map again under
      // the key.
      MEASUREMENTVALUE_CACHE.put(devicesString, cacheDeviceMeasurementMap);

      return value;

    } else {
      // On a miss, a new map starts with just this device. It replaces any entry that expired in
      // the meantime.
      Double value = getAggregatedMeasurementValueOfDeviceInformationFacade(calculator, deviceInformation);
      HashMap<String, Double> newDeviceMeasurementMap = new HashMap<String, Double>();
      newDeviceMeasurementMap.put(deviceId, value);
      MEASUREMENTVALUE_CACHE.put(devicesString, newDeviceMeasurementMap);

      return value;
    }
  }


  /**
   * Method to calculate total value over entire survey range of a measurement value
   * device list column for a specific device.
   * 
   * @param columnMeta of the measurement value device list column.
   * @param deviceListId of the parent device list of the given column.
   * @param deviceId of the device that should be used for calculation.
   * @param locale of the user, e.g. de_DE.
   * @param zoneId of the user, e.g. CET.
   * @return aggregated total value.
   * @throws StorageException
   * @throws MissingResourceException
   */
  public static Double getMeasurementValueByMeasurementValueDeviceListColumnMeta(
      IPersistedMeasurementValueDeviceListColumnMeta columnMeta,
      String deviceListId,
      String deviceId,
      Optional<LocalDateTime> currentDateTime,
      Optional<Locale> locale,
      Optional<ZoneId> zoneId)
      throws StorageException {

    // Each call builds a new config and calculator and does not touch the cache. Repeated calls
    // for the same column redo the whole calculation.
    IMeasurementValueConfig measurementValueConfig =
        MeasurementValueDeviceListColumnService.getMeasurementValueConfigForMeasurementColumn(
            deviceListId,
            columnMeta,
            currentDateTime,
            locale,
            zoneId);
    MeasurementValueCalculator calculator = new MeasurementValueCalculator(measurementValueConfig);

    // The device is loaded by id. An unknown id raises the device missing-entity exception before
    // any calculation runs.
    DeviceInformation di = DeviceService.getById(deviceId)
        .orElseThrow(() -> DeviceService.getMissingEntityException(deviceId));
    List<IHistoricalValue> values = calculator.getHistoricalValues(di).values();

    int countOfValues = values.size();
    Double value;
    // No value gives NaN, one value is returned as is, and more than one contradicts TOTAL
    // aggregation, so it throws.
    if (countOfValues == 0) {
      value = Double.NaN;
    } else if (countOfValues == 1) {
      value = values.get(0).value();
    } else {
      throw new IllegalStateException("Expected 0 or 1 value for TOTAL aggregation. But got "
          + countOfValues + ".");
    }

    // The message is built with String.format even when FINE logging is off. A NaN value prints as
    // "NaN".
    LOGGER.log(
        Level.FINE, String.format("Calculated TOTAL aggregated measurement value for column %s of "
            + "device %s. Value is %f.", columnMeta.id(), deviceId, value));

    return value;
  }

  /**
   * Only the meta entry is deleted. The core column that refers to it is not changed here.
   */
  public void deleteMetaById(String id) {
    this.getDao().deleteEntry(id);
  }

  /**
   * All columns are loaded and then filtered in memory to the MEASUREMENT_VALUE type. The result
   * is a new list.
   */
  public Collection<IPersistedDeviceListColumn> getAllColumns() {
    return DEVICE_LIST_COLUMN_SERVICE.getAll().stream()
        .filter(it -> it.type() == EDeviceListColumnType.MEASUREMENT_VALUE)
        .collect(Collectors.toList());
  }

  public IPersistedMeasurementValueDeviceListColumnMeta getMetaForColumn(
      IPersistedDeviceListColumn column) {
    // It fails fast for other column types, because their metaId points into a different meta
    // store.
    if (column.type() != EDeviceListColumnType.MEASUREMENT_VALUE) {
      throw new IllegalArgumentException("The column '" + column.id() + "' is of invalid type.");
    }
    // A column of the right type whose meta cannot be read gives IllegalStateException, not a
    // missing-resource error.
    return this.getDao().readEntry(column.metaId()).orElseThrow(() -> new IllegalStateException(
        "Meta '" + column.metaId() + "' for column '" + column.id() + "' not found."));
  }

  /**
   * It checks that the value and type ids form a known measurement value type and that any bar
   * color is valid hex before anything is written. Absent options get defaults: HISTORICAL source,
   * 1000 ms live interval, not absolute, 2 decimal places, and both header flags false.
   */
  public IPersistedDeviceListColumn createColumn(ICreateMeasurementValueColumnInput input) {
    String valueId = input.valueId();
    String typeId = input.typeId();
    String valueTypeId = MeasurementValueTypeIdHelper.getIdByValueTypeId(valueId, typeId);
    if (MEASUREMENT_VALUE_TYPE_SERVICE.getById(valueTypeId).isEmpty()) {
      throw new IllegalArgumentException(String.format("Invalid valueType %s", valueTypeId));
    }
    final Optional<String> optBarColor = input.barColor();
    if (optBarColor.isPresent() && !ColorHelper.isValidHexColor(optBarColor.get())) {
      throw new IllegalArgumentException(
          "The string '" + optBarColor.get() + "' is not a valid HEX color.");
    }

    PersistedMeasurementValueDeviceListColumnMeta meta =
        PersistedMeasurementValueDeviceListColumnMeta.builder()
            .valueId(input.valueId())
            .typeId(input.typeId())
            .measuringType(input.measuringType())
            .source(
                input.source().orElse(EMeasurementValueDeviceListColumnSource.HISTORICAL))
            .relativeTimePeriod(input.relativeTimePeriod())
            .timePeriodAsTariffId(input.timePeriodAsTariffId())
            .aggregationFunction(input.aggregationFunction())
            .liveValueUpdateIntervalMs(input.liveValueUpdateIntervalMs().orElse(1000))
            .isAbsolute(input.isAbsolute().orElse(false))
            .decimalPlaces(input.decimalPlaces().orElse(2))
            .scalingFactors(input.scalingFactors())
            .isOutputAsDisplayedInColumnHeader(
                input.isOutputAsDisplayedInColumnHeader().orElse(false))
            .isTimeSpanDisplayedInColumnHeader(
                input.isTimeSpanDisplayedInColumnHeader().orElse(false))
            .barRepresentationType(input.barRepresentationType())
            .barColor(optBarColor)
            .build();

    // The meta must be persisted first, because the core column is created with the generated meta
    // id.
    IPersistedMeasurementValueDeviceListColumnMeta persistedMeta =
        this.getDao().createEntry(meta);
    return DEVICE_LIST_COLUMN_SERVICE.createColumnForMeta(EDeviceListColumnType.MEASUREMENT_VALUE,
        persistedMeta.id(), input.name());
  }

  /**
   * The copy goes through createColumn, so the stored value type and bar color are checked again.
   * The result is a new meta and a new column; the source column is left unchanged.
   */
  public IPersistedDeviceListColumn copyColumn(ICopyMeasurementValueColumnInput input) {
    IPersistedDeviceListColumn column =
        DEVICE_LIST_COLUMN_SERVICE.getById(input.columnId()).orElseThrow(() -> DeviceListColumnService
            .getMissingEntityException(input.columnId()));
    IPersistedMeasurementValueDeviceListColumnMeta meta =
        this.getMetaForColumn(column);

    CreateMeasurementValueColumnInput.Builder builder =
        CreateMeasurementValueColumnInput.builder().valueId(meta.valueId())
            .typeId(meta.typeId())
            .measuringType(meta.measuringType()).name(column.name())
            .source(Optional.of(meta.source()))
            .relativeTimePeriod(meta.relativeTimePeriod())
            .timePeriodAsTariffId(meta.timePeriodAsTariffId())
            .aggregationFunction(meta.aggregationFunction())
            .liveValueUpdateIntervalMs(Optional.of(meta.liveValueUpdateIntervalMs()))
            .isAbsolute(Optional.of(meta.isAbsolute()))
            .decimalPlaces(Optional.of(meta.decimalPlaces()))
            .scalingFactors(meta.scalingFactors())
            .isOutputAsDisplayedInColumnHeader(
                Optional.of(meta.isOutputAsDisplayedInColumnHeader()))
            .isTimeSpanDisplayedInColumnHeader(
                Optional.of(meta.isTimeSpanDisplayedInColumnHeader()))
            .barRepresentationType(meta.barRepresentationType())
            .barColor(meta.barColor());

    // The copy keeps the source column's name unless the input gives a new one.
    input.name().ifPresent(builder::name);

    return createColumn(builder.build());
  }

  /**
   * Unlike create, update starts from the stored meta. For decimal places, for example, an input
   * with none sets 2 even if the meta held 4. Measuring type and bar color keep their stored
   * values when absent. The remaining optional fields are taken from the input as given and
   * replace the stored values.
   */
  public IPersistedDeviceListColumn updateColumn(IUpdateMeasurementValueColumnInput input) {
    String id = input.id();
    final Optional<String> optBarColor = input.barColor();
    // The color is checked before any lookup, so an invalid color fails even for an unknown column
    // id.
    if (optBarColor.isPresent() && !ColorHelper.isValidHexColor(optBarColor.get())) {
      throw new IllegalArgumentException(
          "The string '" + optBarColor.get() + "' is not a valid HEX color.");
    }
    IPersistedDeviceListColumn column =
        DEVICE_LIST_COLUMN_SERVICE.getById(id).orElseThrow(() -> DeviceListColumnService
            .getMissingEntityException(id));
    IPersistedMeasurementValueDeviceListColumnMeta meta =
        this.getMetaForColumn(column);
    
    // A missing source is treated as HISTORICAL, not as the stored source.
    final EMeasurementValueDeviceListColumnSource source =
        input.source().orElse(EMeasurementValueDeviceListColumnSource.HISTORICAL);

    // A live source removes the measurement value filters of all assignments of the column
    if (source.equals(EMeasurementValueDeviceListColumnSource.LIVE)) {
      // The filters are deleted before the meta is written. If a later step throws, they stay
      // deleted.
      ASSIGNMENT_SERVICE.getAllByDeviceListColumnId(id)
          .forEach(assignment -> MEASUREMENT_VALUE_FILTER_SERVICE.deleteAllByDeviceListColumnAssignmentId(assignment.id()));
    }

    PersistedMeasurementValueDeviceListColumnMeta.Builder builder =
        PersistedMeasurementValueDeviceListColumnMeta.builder().from(meta);
    input.measuringType().ifPresent(builder::measuringType);
    builder.source(source);
    builder.liveValueUpdateIntervalMs(input.liveValueUpdateIntervalMs().orElse(1000));
    builder.isAbsolute(input.isAbsolute().orElse(false));
    builder.decimalPlaces(input.decimalPlaces().orElse(2));
    builder.isOutputAsDisplayedInColumnHeader(input.isOutputAsDisplayedInColumnHeader().orElse(false));
    builder.isTimeSpanDisplayedInColumnHeader(input.isTimeSpanDisplayedInColumnHeader().orElse(false));
    builder.aggregationFunction(input.aggregationFunction());
    builder.scalingFactors(input.scalingFactors());
    builder.barRepresentationType(input.barRepresentationType());
    builder.relativeTimePeriod(input.relativeTimePeriod());
    builder.timePeriodAsTariffId(input.timePeriodAsTariffId());
    optBarColor.ifPresent(builder::barColor);

    // The meta is written first, and then the core column's name is updated through the column
    // service.
    this.getDao().updateEntry(builder.build());

    return DEVICE_LIST_COLUMN_SERVICE.updateCoreColumn(id, input.name());
  }

  /**
   * The create input is converted into an update of an existing column. Its value id and type id
   * are not carried over, so the stored ones stay. Measuring type is wrapped as present, so it
   * always replaces the stored one.
   */
  public IPersistedDeviceListColumn updateColumnByCreateInput(String columnId, ICreateMeasurementValueColumnInput input) {
    IUpdateMeasurementValueColumnInput updateInput =
        UpdateMeasurementValueColumnInput.builder().id(columnId)
            .measuringType(Optional.of(input.measuringType())).name(input.name())
            .source(input.source()).relativeTimePeriod(input.relativeTimePeriod())
            .timePeriodAsTariffId(input.timePeriodAsTariffId())
            .aggregationFunction(input.aggregationFunction())
            .liveValueUpdateIntervalMs(input.liveValueUpdateIntervalMs())
            .isAbsolute(input.isAbsolute()).decimalPlaces(input.decimalPlaces())
            .scalingFactors(input.scalingFactors())
            .isOutputAsDisplayedInColumnHeader(input.isOutputAsDisplayedInColumnHeader())
            .isTimeSpanDisplayedInColumnHeader(input.isTimeSpanDisplayedInColumnHeader())
            .barRepresentationType(input.barRepresentationType())
            .barColor(input.barColor()).build();
    return updateColumn(updateInput);
  }
  
  /**
   * It follows the same zero, one or more rule as
   * getMeasurementValueByMeasurementValueDeviceListColumnMeta, but without logging. The cached
   * path uses it for devices that are not yet in the cache.
   */
  private static Double getAggregatedMeasurementValueOfDeviceInformationFacade(MeasurementValueCalculator calculator, DeviceInformation di) throws StorageException, IllegalStateException {

    List<IHistoricalValue> values = calculator.getHistoricalValues(di).values();

    int countOfValues = values.size();
    Double value;
    if (countOfValues == 0) {
      value = Double.NaN;
    } else if (countOfValues == 1) {
      value = values.get(0).value();
    } else {
      throw new IllegalStateException("Expected 0 or 1 value for TOTAL aggregation. But got " + countOfValues + ".");
    }

    return value;
  }
}
