/*
 * GraphQL object for a device list column that shows a measurement value, carrying its calculation
 * and display settings as public fields. Most settings are exposed straight from their annotated
 * fields, while id and name reach the schema through the interface accessors id() and name(). The
 * fields valueId, typeId and timePeriodAsTariffId have no @GraphQLField, so they are not schema
 * fields. The related value type and tariff time period are served instead by valueType() and
 * timePeriodAsTariff() through their data fetchers.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.measurementValueDeviceListColumn;

import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.IDeviceListColumn;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.EDeviceListColumnAssignmentOrderBy;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueType;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueTypeResolver;
import de.telranix.pasw.graphql.model.entity.timeManagement.timePeriod.TimePeriod;
import de.telranix.pasw.graphql.model.entity.timeManagement.timePeriod.TimePeriodResolver;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.EMeasurementValueDeviceListColumnBarRepresentationType;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.EMeasurementValueDeviceListColumnSource;
import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;
import de.telranix.pasw.value.core.measure.api.EScalingFactor;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

@SuppressWarnings("PMD.FieldNamingConventions")
public class MeasurementValueDeviceListColumn implements IDeviceListColumn
{
  /**
   * id and name carry no annotation themselves; the annotated id() and name() methods publish
   * them.
   */
  public String id;
  public Optional<String> name;
  public String valueId;
  public String typeId;
  @GraphQLField
  @GraphQLNonNull
  public EMeasurementValueMeasuringType measuringType;
  @GraphQLField
  @GraphQLNonNull
  public EMeasurementValueDeviceListColumnSource source;
  @GraphQLField
  public Optional<ERelativeTimePeriod> relativeTimePeriod;
  public Optional<String> timePeriodAsTariffId;
  @GraphQLField
  public Optional<EMeasurementValueAggregationFunction> aggregationFunction;
  /**
   * These boxed values are marked non-null, so a null left in any of them breaks the schema's
   * promise and makes the field fail when it is resolved.
   */
  @GraphQLField
  @GraphQLNonNull
  public Integer liveValueUpdateIntervalMs;
  @GraphQLField
  @GraphQLNonNull
  public Boolean isAbsolute;
  @GraphQLField
  @GraphQLNonNull
  public Integer decimalPlaces;
  @GraphQLField
  public Optional<List<@GraphQLNonNull EScalingFactor>> scalingFactors;
  @GraphQLField
  @GraphQLNonNull
  public Boolean isOutputAsDisplayedInColumnHeader;
  @GraphQLField
  @GraphQLNonNull
  public Boolean isTimeSpanDisplayedInColumnHeader;
  @GraphQLField
  @GraphQLDescription("Null, if column should not display any bar.")
  public Optional<EMeasurementValueDeviceListColumnBarRepresentationType> barRepresentationType;
  @GraphQLField
  @GraphQLDescription("Color of the displayed bar as valid HEX string with 3 or 6 digits (case-insensitive). Example: '#AFFE42'.")
  public Optional<String> barColor;

  @Override
  @GraphQLField
  @GraphQLNonNull
  public @GraphQLID String id()
  {
    return id;
  }

  @Override
  @GraphQLField
  public Optional<String> name()
  {
    return name;
  }

  @Override
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(DeviceListColumnAssignmentResolver.class)
  public List<@GraphQLNonNull DeviceListColumnAssignment> deviceListAssignments(
    @GraphQLName("limit") final int limit,
    @GraphQLName("offset") final int offset,
    @GraphQLName("orderBy") final List<@GraphQLNonNull EDeviceListColumnAssignmentOrderBy> orderBy,
    @GraphQLName("filter") final DeviceListColumnAssignmentFilter filter)
  {
    return null;
  }

  /**
   * Returns null because MeasurementValueTypeResolver.Single resolves this non-null field; calling
   * the method directly yields nothing useful.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(MeasurementValueTypeResolver.Single.class)
  public MeasurementValueType valueType()
  {
    return null;
  }

  /**
   * TimePeriodResolver.OptionalSingle supplies this optional field. A direct caller of this method
   * gets null, not an empty Optional.
   */
  @GraphQLField
  @GraphQLDataFetcher(TimePeriodResolver.OptionalSingle.class)
  public Optional<TimePeriod> timePeriodAsTariff()
  {
    return null;
  }
}
