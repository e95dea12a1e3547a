/*
 * Translates values read from the old persisted device-list format into the new metadata,
 * measurement and time enums and ID strings. Every method is a stateless static mapping, so calls
 * can come in any order. Most enum conversions are switch expressions without a default, so adding
 * a constant to an old enum fails compilation until it is handled here. Inputs with no counterpart
 * throw IllegalArgumentException, and a null passed to any switch throws NullPointerException. The
 * ID helpers split old composite IDs into pairs and rejoin them with "/", and two helpers convert
 * between epoch milliseconds and ISO-8601 UTC strings.
 */
package de.telranix.pasw.graphql.service.deviceList.migration.devli1;

import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.EFilterInfo;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.ELimitFilterOption;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.EMeasurementType;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.ETimeSelection;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.IDateRange;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.ISorting;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.EMeasurementValueComparisonType;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.EPrimitiveDeviceListColumnProperty;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.EDeviceListSortingOrder;
import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;
import de.telranix.pasw.value.core.measure.api.EScalingFactor;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Pair;

/**
 * Abstract with only static members, so callers reach every conversion through the class name
 * rather than an instance.
 */
abstract class DataConverter {
  private static final Logger LOGGER = Logger.getLogger(DataConverter.class.getName());

  /**
   * Old filter kinds map one-to-one onto new column filter types; FIL_COST_CENTER has no
   * counterpart and throws, matching the same rejection in DataParser.parseFilterValue.
   */
  @SuppressWarnings("rawtypes")
  static EDeviceListColumnFilterType getFilterTypeByFilterInfo(EFilterInfo eFilterInfo) {
    return switch (eFilterInfo) {
      case FIL_PROJECT_NAME -> EDeviceListColumnFilterType.PROJECT;
      case FIL_TYPE -> EDeviceListColumnFilterType.DEVICE_TYPE;
      case FIL_IS_MEASUREMENT_DEVICE -> EDeviceListColumnFilterType.IS_MEASUREMENT_DEVICE;
      case FIL_CUSTOM_VALUE_CONSTRAINTS -> EDeviceListColumnFilterType.MEASUREMENT_VALUE;
      case FIL_IP_ADDRESS -> EDeviceListColumnFilterType.IP_ADDRESS_AND_HOSTNAME;
      case FIL_IGNORE_HOSTNAME -> EDeviceListColumnFilterType.IS_DEVICE_WITHOUT_HOSTNAME;
      case FIL_CONNECTION_TYPE -> EDeviceListColumnFilterType.CONNECTION_TYPE;
      case FIL_ENTITY_OR_SERVICE -> EDeviceListColumnFilterType.INSTANCE;
      case FIL_SERIAL_NUMBER -> EDeviceListColumnFilterType.SERIAL_NUMBER;
      case FIL_COST_CENTER -> throw new IllegalArgumentException("Unsupported eFilterInfo" + eFilterInfo.name());
    };
  }

  /**
   * Pairs the new measuring type with an aggregation function; ENERGY_CONSUMPTION is the one case
   * with an empty Optional, so callers cannot assume the second element is present. Example: MIN
   * yields (MIN, Optional[MIN]).
   */
  static Pair<EMeasurementValueMeasuringType, Optional<EMeasurementValueAggregationFunction>> transformMeasurementType(
    EMeasurementType measurementType) {
    return switch (measurementType) {
      case ENERGY_CONSUMPTION -> Pair.of(
        EMeasurementValueMeasuringType.ENERGY_CONSUMPTION,
        Optional.<EMeasurementValueAggregationFunction>empty()
      );
      case ENERGY_COUNTER_READING -> Pair.of(
        EMeasurementValueMeasuringType.ENERGY_COUNTER_READING,
        Optional.of(EMeasurementValueAggregationFunction.LAST)
      );
      case AVG -> Pair.of(EMeasurementValueMeasuringType.AVG, Optional.of(EMeasurementValueAggregationFunction.ARITH_MEAN));
      case MIN -> Pair.of(EMeasurementValueMeasuringType.MIN, Optional.of(EMeasurementValueAggregationFunction.MIN));
      case MAX -> Pair.of(EMeasurementValueMeasuringType.AVG, Optional.of(EMeasurementValueAggregationFunction.MAX));
      case MAX_MAX -> Pair.of(EMeasurementValueMeasuringType.MAX, Optional.of(EMeasurementValueAggregationFunction.MAX));
    };
  }

  /**
   * ENTIRE_TIME_SPAN and CUSTOM both yield Optional.empty, so an empty result does not tell which
   * of the two was stored; every other constant maps to the same-named relative period.
   */
  static Optional<ERelativeTimePeriod> transformTimeSelection(ETimeSelection timeSelection) {
    return switch (timeSelection) {
      case TODAY -> Optional.of(ERelativeTimePeriod.TODAY);
      case YESTERDAY -> Optional.of(ERelativeTimePeriod.YESTERDAY);
      case DAY_BEFORE_YESTERDAY -> Optional.of(ERelativeTimePeriod.DAY_BEFORE_YESTERDAY);
      case THIS_WEEK -> Optional.of(ERelativeTimePeriod.THIS_WEEK);
      case LAST_WEEK -> Optional.of(ERelativeTimePeriod.LAST_WEEK);
      case LAST_7_DAYS -> Optional.of(ERelativeTimePeriod.LAST_7_DAYS);
      case LAST_14_DAYS -> Optional.of(ERelativeTimePeriod.LAST_14_DAYS);
      case LAST_30_DAYS -> Optional.of(ERelativeTimePeriod.LAST_30_DAYS);
      case THIS_MONTH -> Optional.of(ERelativeTimePeriod.THIS_MONTH);
      case LAST_MONTH -> Optional.of(ERelativeTimePeriod.LAST_MONTH);
      case THIS_QUARTER -> Optional.of(ERelativeTimePeriod.THIS_QUARTER);
      case LAST_QUARTER -> Optional.of(ERelativeTimePeriod.LAST_QUARTER);
      case THIS_YEAR -> Optional.of(ERelativeTimePeriod.THIS_YEAR);
      case LAST_YEAR -> Optional.of(ERelativeTimePeriod.LAST_YEAR);
      case LAST_3_YEARS -> Optional.of(ERelativeTimePeriod.LAST_3_YEARS);
      case LAST_5_YEARS -> Optional.of(ERelativeTimePeriod.LAST_5_YEARS);
      case LAST_10_YEARS -> Optional.of(ERelativeTimePeriod.LAST_10_YEARS);
      case ENTIRE_TIME_SPAN -> Optional.empty();
      case CUSTOM -> Optional.empty();
    };
  }

  /**
   * Maps each limit option to the comparison type of the same name.
   */
  static EMeasurementValueComparisonType getComparisonTypeByLimitFilterOption(ELimitFilterOption limitFilterOption) {
    return switch (limitFilterOption) {
      case MORE_THAN -> EMeasurementValueComparisonType.MORE_THAN;
      case MORE_THAN_OR_EQUAL -> EMeasurementValueComparisonType.MORE_THAN_OR_EQUAL;
      case LESS_THAN -> EMeasurementValueComparisonType.LESS_THAN;
      case LESS_THAN_OR_EQUAL -> EMeasurementValueComparisonType.LESS_THAN_OR_EQUAL;
      case OUT_OF_RANGE -> EMeasurementValueComparisonType.OUT_OF_RANGE;
      case IN_RANGE -> EMeasurementValueComparisonType.IN_RANGE;
    };
  }

  /**
   * Same mapping as transformTimeSelection, but this enum has no ENTIRE_TIME_SPAN, so only CUSTOM
   * gives an empty result.
   */
  static Optional<ERelativeTimePeriod> transformTimePeriod(IDateRange.ETimePeriod timePeriod) {
    return switch (timePeriod) {
      case TODAY -> Optional.of(ERelativeTimePeriod.TODAY);
      case YESTERDAY -> Optional.of(ERelativeTimePeriod.YESTERDAY);
      case DAY_BEFORE_YESTERDAY -> Optional.of(ERelativeTimePeriod.DAY_BEFORE_YESTERDAY);
      case THIS_WEEK -> Optional.of(ERelativeTimePeriod.THIS_WEEK);
      case LAST_WEEK -> Optional.of(ERelativeTimePeriod.LAST_WEEK);
      case LAST_7_DAYS -> Optional.of(ERelativeTimePeriod.LAST_7_DAYS);
      case LAST_14_DAYS -> Optional.of(ERelativeTimePeriod.LAST_14_DAYS);
      case LAST_30_DAYS -> Optional.of(ERelativeTimePeriod.LAST_30_DAYS);
      case THIS_MONTH -> Optional.of(ERelativeTimePeriod.THIS_MONTH);
      case LAST_MONTH -> Optional.of(ERelativeTimePeriod.LAST_MONTH);
      case THIS_QUARTER -> Optional.of(ERelativeTimePeriod.THIS_QUARTER);
      case LAST_QUARTER -> Optional.of(ERelativeTimePeriod.LAST_QUARTER);
      case THIS_YEAR -> Optional.of(ERelativeTimePeriod.THIS_YEAR);
      case LAST_YEAR -> Optional.of(ERelativeTimePeriod.LAST_YEAR);
      case LAST_3_YEARS -> Optional.of(ERelativeTimePeriod.LAST_3_YEARS);
      case LAST_5_YEARS -> Optional.of(ERelativeTimePeriod.LAST_5_YEARS);
      case LAST_10_YEARS -> Optional.of(ERelativeTimePeriod.LAST_10_YEARS);
      case CUSTOM -> Optional.empty();
    };
  }

  /**
   * Matching is exact and case-sensitive. Known ids without a new column, such as "cost_center",
   * and unknown ids, such as "foo", both throw IllegalArgumentException and differ only in the
   * message.
   */
  static EPrimitiveDeviceListColumnProperty getPrimitivePropertyByFavoriteColumnId(String column_id) {
    return switch (column_id) {
      case "id" -> EPrimitiveDeviceListColumnProperty.ID;
      case "name" -> EPrimitiveDeviceListColumnProperty.NAME;
      case "description" -> EPrimitiveDeviceListColumnProperty.DESCRIPTION;
      case "name_comb_description" -> EPrimitiveDeviceListColumnProperty.NAME_AND_DESCRIPTION;
      case "serial_nr" -> EPrimitiveDeviceListColumnProperty.SERIAL_NUMBER;
      case "entity_or_service" -> EPrimitiveDeviceListColumnProperty.INSTANCE_NAME;
      case "type" -> EPrimitiveDeviceListColumnProperty.TYPENAME;
      case "connection_type" -> EPrimitiveDeviceListColumnProperty.CONNECTION_TYPE_NAME;
      case "project_name" -> EPrimitiveDeviceListColumnProperty.PROJECT_NAME;
      case "icon_url" -> EPrimitiveDeviceListColumnProperty.ICON;
      case "last_reading" -> EPrimitiveDeviceListColumnProperty.LAST_READING;
      case "next_reading" -> EPrimitiveDeviceListColumnProperty.NEXT_READING;
      case "firmware" -> EPrimitiveDeviceListColumnProperty.FIRMWARE_VERSION;
      case "ip_address" -> EPrimitiveDeviceListColumnProperty.IP_ADDRESS_OR_HOSTNAME;
      case "mac" -> EPrimitiveDeviceListColumnProperty.MAC_ADDRESS;
      case "is_measurement_device", "unique_id", "checked", "is_supported_by_device_config", "custom_column", "cost_center" ->
        throw new IllegalArgumentException("Unsupported column_id: " + column_id);
      default -> throw new IllegalArgumentException("Unknown column_id: " + column_id);
    };
  }

  /**
   * Case-sensitive: "KILO" gives KILO, while "kilo" or an empty string throws
   * IllegalArgumentException.
   */
  static EScalingFactor getScalingFactorFromString(String scaling) {
    return switch (scaling) {
      case "MILLI" -> EScalingFactor.MILLI;
      case "KILO" -> EScalingFactor.KILO;
      case "MEGA" -> EScalingFactor.MEGA;
      case "NONE" -> EScalingFactor.NONE;
      default -> throw new IllegalArgumentException("Unknown scaling: " + scaling);
    };
  }

  /**
   * An empty Optional stays empty; a present list is converted element by element in order, so
   * ["KILO","NONE"] gives [KILO, NONE], and one unknown string aborts the whole conversion with
   * IllegalArgumentException.
   */
  static Optional<List<EScalingFactor>> getScalingFactorsFromSelectedScalings(Optional<List<String>> optSelectedScalings) {
    return optSelectedScalings.map(
      strings -> strings.stream().map(DataConverter::getScalingFactorFromString).collect(Collectors.toList())
    );
  }

  /**
   * Unlike the other enum conversions, this is a statement switch with a default, so a new
   * constant still compiles and fails at runtime instead.
   */
  static EDeviceListSortingOrder getSortingOrder(ISorting.ESortingOrder sortingOrder) {
    switch (sortingOrder) {
      case ASC:
        return EDeviceListSortingOrder.ASC;
      case DESC:
        return EDeviceListSortingOrder.DESC;
      default:
        throw new IllegalArgumentException("Unknown sortingOrder: " + sortingOrder);
    }
  }

  /**
   * The instant is attached to the system zone, but ISO_INSTANT always prints UTC with a Z suffix,
   * so the zone does not change the output: 1500 becomes "1970-01-01T00:00:01.500Z".
   */
  static String formatEpochToIso8601Utc(long value) {
    final ZoneId zoneId = ZoneId.systemDefault();
    final Date date = new Date(value);
    final Instant instant = date.toInstant();
    return instant.atZone(zoneId).format(DateTimeFormatter.ISO_INSTANT);
  }

  /**
   * Inverse of formatEpochToIso8601Utc for millisecond values: formatting 1500 and parsing the
   * result gives 1500 back.
   */
  static long formatIso8601UtcToEpoch(String value) {
    final Instant instant = Instant.parse(value);
    // Fractional seconds are kept to the millisecond, so "1970-01-01T00:00:01.500Z" becomes 1500. The
    // input must carry an offset or Z, or Instant.parse throws DateTimeParseException.
    return instant.toEpochMilli();
  }

  /**
   * Splits "<project>_<number>" at the last underscore, so project names may contain underscores:
   * "my_proj_7" gives ("my_proj", 7).
   */
  static Pair<String, Integer> spliterateOldDeviceId(final String deviceId) {
    final String delimiter = "_";
    // One exception is built up front and reused by both early checks.
    final IllegalArgumentException malformedEx = new IllegalArgumentException("Malformed deviceId " + deviceId);
    if (!deviceId.contains(delimiter)) {
      throw malformedEx;
    }
    // String.split drops trailing empty strings, so "proj_" yields only ["proj"] and fails the
    // length check, while "_5" passes with an empty project name.
    final String[] parts = deviceId.split(delimiter);
    if (parts.length < 2) {
      throw malformedEx;
    }
    try {
      final String projectName = String.join(delimiter, Arrays.copyOfRange(parts, 0, parts.length - 1));
      // The last segment must be a base-10 int; "proj_abc" or a value beyond the int range raises
      // NumberFormatException, rethrown as IllegalArgumentException with the cause attached.
      final Integer numericDeviceId = Integer.parseInt(parts[parts.length - 1], 10);
      return Pair.of(projectName, numericDeviceId);
    } catch (ArrayIndexOutOfBoundsException | NumberFormatException ex) {
      throw new IllegalArgumentException("Malformed deviceId " + deviceId, ex);
    }
  }

  /**
   * Example: "my_proj_7" becomes "my_proj/7"; malformed input propagates the
   * IllegalArgumentException from the split unchanged.
   */
  static String getNewDeviceIdFromOldDeviceId(final String oldDeviceId) {
    final Pair<String, Integer> ids = spliterateOldDeviceId(oldDeviceId);
    return String.format("%s/%s", ids.first(), ids.second());
  }

  /**
   * Requires exactly one colon: "alice:42" gives ("alice", 42L), "a:b:3" splits into three parts
   * and fails, and "alice:" splits into one part and fails.
   */
  static Pair<String, Long> spliterateOldUserId(final String userId) throws IllegalArgumentException {
    final String delimiter = ":";
    final IllegalArgumentException malformedEx = new IllegalArgumentException("Malformed userId " + userId);
    if (!userId.contains(delimiter)) {
      throw malformedEx;
    }
    final String[] parts = userId.split(delimiter);
    if (parts.length != 2) {
      throw malformedEx;
    }
    try {
      // The second part is parsed as a base-10 long, so "alice:x" ends up as an
      // IllegalArgumentException wrapping the NumberFormatException.
      return Pair.of(parts[0], Long.parseLong(parts[1], 10));
    } catch (ArrayIndexOutOfBoundsException | NumberFormatException ex) {
      throw new IllegalArgumentException("Malformed userId " + userId, ex);
    }
  }

  /**
   * Example: "alice:42" becomes "alice/42"; any parse failure is rethrown with a message naming
   * the old ID and the original exception kept as the cause.
   */
  static String getNewUserIdByOldUserId(String oldUserId) throws IllegalArgumentException {
    try {
      final Pair<String, Long> ids = spliterateOldUserId(oldUserId);
      return String.format("%s/%s", ids.first(), ids.second());
    } catch (IllegalArgumentException ex) {
      throw new IllegalArgumentException(
        "Unable to retrieve new user ID from old user ID. Malformed user ID '" + oldUserId + "'.",
        ex
      );
    }
  }
}
