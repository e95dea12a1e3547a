/*
 * Narrows a device list's device assignments to those that pass every filter stored for the list.
 * filterAssignments looks up the list's device filter and loads its sub-filters through static
 * service instances: value lists for four column types, serial number, two yes/no flags, IP
 * address or hostname, and measurement values. It then streams the map entries through one
 * predicate per filter and collects the survivors into a new map. Each measurement value filter is
 * first resolved to its column assignment, then to the column and its measurement meta, so that
 * predicate receives the device list id and the meta for each filter. The pass or fail test for
 * each entry happens in the *FilterHelper predicates.
 */
package de.telranix.pasw.graphql.service.deviceList.filter;

import de.telranix.pasw.graphql.service.device.DeviceInformationFacade;
import de.telranix.pasw.graphql.service.deviceList.column.DeviceListColumnService;
import de.telranix.pasw.graphql.service.deviceList.column.measurementValue.MeasurementValueDeviceListColumnService;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.DeviceListColumnAssignmentService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceIpAddressOrHostnameFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceMeasurementValueFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.PrimitiveDeviceListDeviceFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.PrimitiveDeviceListDeviceValueFilterService;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceIpAddressOrHostnameFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.IPersistedDeviceListColumn;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.measurementValueDeviceListColumnMeta.IPersistedMeasurementValueDeviceListColumnMeta;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumnAssignment.IPersistedDeviceListColumnAssignment;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.openide.util.Pair;

public class FilterHelper {

  /**
   * These service instances are created once when the class loads and are shared by every call to
   * filterAssignments.
   */
  private static final PrimitiveDeviceListDeviceValueFilterService PRIMITIVE_DEVICE_VALUE_FILTER_SERVICE = new PrimitiveDeviceListDeviceValueFilterService();

  private static final PrimitiveDeviceListDeviceFilterService PRIMITIVE_DEVICE_FILTER_SERVICE = new PrimitiveDeviceListDeviceFilterService();

  private static final DeviceListDeviceIpAddressOrHostnameFilterService IP_ADDRESS_AND_HOSTNAME_FILTER_SERVICE = new DeviceListDeviceIpAddressOrHostnameFilterService();

  private static final DeviceListDeviceMeasurementValueFilterService MEASUREMENT_FILTER_SERVICE = new DeviceListDeviceMeasurementValueFilterService();

  private static final DeviceListColumnAssignmentService DEVICE_LIST_COLUMN_ASSIGNMENT_SERVICE = new DeviceListColumnAssignmentService();

  private static final MeasurementValueDeviceListColumnService MEASUREMENT_VALUE_DEVICE_LIST_COLUMN_SERVICE = new MeasurementValueDeviceListColumnService();

  private static final DeviceListColumnService DEVICE_LIST_COLUMN_SERVICE = new DeviceListColumnService();

  private FilterHelper(){
  }

  /**
   * Package-private, so other classes in this package can see it; filterAssignments uses it to
   * find the device filter that belongs to a device list.
   */
  static final DeviceListDeviceFilterService SERVICE = new DeviceListDeviceFilterService();

  /**
   * All filter data is loaded once per call, before streaming, so every entry is tested against
   * the same data with no per-entry service queries.
   */
  public static Map<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade> filterAssignments(final Map<IPersistedDeviceListDeviceAssignment, DeviceInformationFacade> deviceInformationFacadeMap, final String deviceListId) {

    final var optDeviceListDeviceFilterId = SERVICE.getByDeviceListId(deviceListId);
    // With no device filter, the caller's own map is returned, not a copy, so caller and result
    // share one instance.
    if (optDeviceListDeviceFilterId.isEmpty()) {
      return deviceInformationFacadeMap;
    }
    final var deviceListDeviceFilterId = optDeviceListDeviceFilterId.get().id();
    // These four lists are already reduced to active filters. The serial number, flag and IP or
    // hostname filters below are passed on without an isActive check in this class.
    final var activeFilterValuesMap = getActiveIPersistedPrimitiveDeviceListDeviceValueFilters(deviceListDeviceFilterId);
    final var serialNumberValueFilter = getActiveSerialNumberValueFilter(deviceListDeviceFilterId);

    final var measurementDeviceFilter = getMeasurementDeviceFilter(deviceListDeviceFilterId);
    final var ipAddressOrHostNameFilter = getIpAddressOrHostNameFilter(deviceListDeviceFilterId);
    final var isDeviceWithoutHostnameFilter = getIsDeviceWithoutHostnameFilter(deviceListDeviceFilterId);

    // This is a three-step chain. Each measurement filter maps to its column assignment, the
    // assigned columns load in one batch, and then each filter maps to the assignment's device
    // list id plus the column's measurement meta. A filter whose assignment is not found maps to
    // Optional.empty.
    final var measurementValueFilters = getMeasurementFilters(deviceListDeviceFilterId);
    final var measurementValueFilterAssignmentsMap = getAssignmentsByMeasurementValueFilterMap(measurementValueFilters);
    final var deviceListColumns = getDeviceListColumns(measurementValueFilterAssignmentsMap.values());
    final var measurementValueFiltersWithDeviceListIdAndColumnMetaMap = getDeviceListIdAndMetaColumnByDeviceListColumnsAndMeasurementValueFilterAssignmentMap(deviceListColumns, measurementValueFilterAssignmentsMap);

    // An entry is dropped at the first stage that fails; for example, an entry outside the project
    // list never reaches the serial number test. All four value-list keys were put into
    // activeFilterValuesMap, so get never returns null here, and a type with no active filters
    // passes an empty value list. Keys come from the source map and are unique, so toMap cannot
    // hit a duplicate key. The result is a new map that is not guaranteed to keep any ordering of
    // the input.
    return deviceInformationFacadeMap.entrySet().stream()
      .filter(deviceInformationFacadeEntry -> ValueListFilterHelper.filterPredicate.test(new ValueListFilterPayload(getFilterValueList(activeFilterValuesMap.get(EDeviceListColumnFilterType.PROJECT)), EDeviceListColumnFilterType.PROJECT), deviceInformationFacadeEntry))
      .filter(deviceInformationFacadeEntry -> ValueListFilterHelper.filterPredicate.test(new ValueListFilterPayload(getFilterValueList(activeFilterValuesMap.get(EDeviceListColumnFilterType.DEVICE_TYPE)), EDeviceListColumnFilterType.DEVICE_TYPE), deviceInformationFacadeEntry))
      .filter(deviceInformationFacadeEntry -> ValueListFilterHelper.filterPredicate.test(new ValueListFilterPayload(getFilterValueList(activeFilterValuesMap.get(EDeviceListColumnFilterType.CONNECTION_TYPE)), EDeviceListColumnFilterType.CONNECTION_TYPE), deviceInformationFacadeEntry))
      .filter(deviceInformationFacadeEntry -> ValueListFilterHelper.filterPredicate.test(new ValueListFilterPayload(getFilterValueList(activeFilterValuesMap.get(EDeviceListColumnFilterType.INSTANCE)), EDeviceListColumnFilterType.INSTANCE), deviceInformationFacadeEntry))
      .filter(deviceInformationFacadeEntry -> ValueFilterHelper.filterPredicate.test(new ValueFilterPayload(EDeviceListColumnFilterType.SERIAL_NUMBER, serialNumberValueFilter), deviceInformationFacadeEntry))
      .filter(deviceInformationFacadeEntry -> BooleanFilterHelper.filterPredicate.test(new BooleanFilterPayload(EDeviceListColumnFilterType.IS_MEASUREMENT_DEVICE, measurementDeviceFilter), deviceInformationFacadeEntry))
      .filter(deviceInformationFacadeEntry -> BooleanFilterHelper.filterPredicate.test(new BooleanFilterPayload(EDeviceListColumnFilterType.IS_DEVICE_WITHOUT_HOSTNAME, isDeviceWithoutHostnameFilter), deviceInformationFacadeEntry))

      .filter(deviceInformationFacadeEntry -> IpAddressOrHostnameFilterHelper.filterPredicate.test(new IpAddressOrHostnameFilterPayload(EDeviceListColumnFilterType.IP_ADDRESS_AND_HOSTNAME, ipAddressOrHostNameFilter), deviceInformationFacadeEntry))
      .filter(deviceInformationFacadeEntry -> MeasurementValueFilterHelper.filterPredicate.test(new MeasurementValueFilterPayload(measurementValueFilters, measurementValueFiltersWithDeviceListIdAndColumnMetaMap), deviceInformationFacadeEntry))

      .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

  }

  /**
   * Example: filter F whose assignment A has deviceListId L and column C becomes F ->
   * Optional.of(Pair(L, meta of C)), while a filter with no assignment becomes F ->
   * Optional.empty. A present assignment whose column is missing from deviceListColumns throws,
   * which aborts the whole filterAssignments call.
   */
  private static Map<IPersistedDeviceListDeviceMeasurementValueFilter, Optional<Pair<String, IPersistedMeasurementValueDeviceListColumnMeta>>> getDeviceListIdAndMetaColumnByDeviceListColumnsAndMeasurementValueFilterAssignmentMap(
    final Collection<IPersistedDeviceListColumn> deviceListColumns,
    final Map<IPersistedDeviceListDeviceMeasurementValueFilter, Optional<IPersistedDeviceListColumnAssignment>> measurementValueFilterAssignmentsMap) {
    return measurementValueFilterAssignmentsMap.entrySet()
      .stream().collect(Collectors.toMap(
        Map.Entry::getKey,
        entry -> {
          if (entry.getValue().isPresent()) {
            final var deviceListColumn = getiPersistedDeviceListColumn(deviceListColumns, entry.getValue().get());
            final var deviceListColumnMeta = getDeviceListColumnMeta(deviceListColumn);
            return Optional.of(Pair.of(entry.getValue().get().deviceListId(), deviceListColumnMeta));
          }
          return Optional.empty();
        }
      ));
  }

  /**
   * Called once per filter that has an assignment, so N matched filters cause N meta lookups.
   */
  private static IPersistedMeasurementValueDeviceListColumnMeta getDeviceListColumnMeta(final IPersistedDeviceListColumn deviceListColumn) {
    return MEASUREMENT_VALUE_DEVICE_LIST_COLUMN_SERVICE.getMetaForColumn(deviceListColumn);
  }

  /**
   * Linear search by id that takes the first column whose id equals the assignment's
   * deviceListColumnId. If none matches, it throws DeviceListColumnService's missing-entity
   * exception.
   */
  private static IPersistedDeviceListColumn getiPersistedDeviceListColumn(final Collection<IPersistedDeviceListColumn> deviceListColumns, final IPersistedDeviceListColumnAssignment measurementValueAssignment) {
    return deviceListColumns.stream()
      .filter(deviceListColumn -> deviceListColumn.id().equals(measurementValueAssignment.deviceListColumnId()))
      .findFirst()
      .orElseThrow(() -> DeviceListColumnService.getMissingEntityException(measurementValueAssignment.deviceListColumnId()));
  }

  /**
   * Only assignments that were found contribute column ids, because empty Optionals are skipped.
   * The ids, duplicates included, load in a single getByIds call.
   */
  private static Collection<IPersistedDeviceListColumn> getDeviceListColumns(final Collection<Optional<IPersistedDeviceListColumnAssignment>> measurementValueAssignments) {
    final var measurementValueAssignmentsIds = measurementValueAssignments.stream()
      .filter(Optional::isPresent)
      .map(Optional::get)
      .map(IPersistedDeviceListColumnAssignment::deviceListColumnId)
      .collect(Collectors.toList());
    return DEVICE_LIST_COLUMN_SERVICE.getByIds(measurementValueAssignmentsIds);
  }

  /**
   * Loads all referenced assignments in one batch, then pairs each filter with the first
   * assignment whose id equals the filter's deviceListColumnAssignmentId, or with Optional.empty
   * when none matches. The matching costs filters times assignments comparisons. Two equal filters
   * in the input would make toMap throw IllegalStateException on the duplicate key.
   */
  private static Map<IPersistedDeviceListDeviceMeasurementValueFilter, Optional<IPersistedDeviceListColumnAssignment>> getAssignmentsByMeasurementValueFilterMap(final Collection<IPersistedDeviceListDeviceMeasurementValueFilter> measurementValueFilters) {
    final var assignmentIds = measurementValueFilters.stream().map(IPersistedDeviceListDeviceMeasurementValueFilter::deviceListColumnAssignmentId).collect(Collectors.toList());
    final var measurementValueAssignments = DEVICE_LIST_COLUMN_ASSIGNMENT_SERVICE.getByIds(assignmentIds);
    return measurementValueFilters.stream().collect(
      Collectors.toMap(
        measurementValueFilter -> measurementValueFilter,
        measurementValueFilter -> measurementValueAssignments.stream().filter(assignment -> assignment.id().equals(measurementValueFilter.deviceListColumnAssignmentId())).findFirst())
    );
  }

  /**
   * No isActive check is applied to these filters in this class; the collection goes to
   * MeasurementValueFilterHelper as returned.
   */
  private static Collection<IPersistedDeviceListDeviceMeasurementValueFilter> getMeasurementFilters(final String deviceListDeviceFilterId) {
    return MEASUREMENT_FILTER_SERVICE.getAllByDeviceListDeviceFilterId(deviceListDeviceFilterId);
  }

  /**
   * Uses the same primitive filter service as getMeasurementDeviceFilter; the two lookups differ
   * only in the column filter type passed.
   */
  private static Optional<IPersistedPrimitiveDeviceListDeviceFilter> getIsDeviceWithoutHostnameFilter(final String deviceListDeviceFilterId) {
    return PRIMITIVE_DEVICE_FILTER_SERVICE.getByDeviceListDeviceFilterId(deviceListDeviceFilterId, EDeviceListColumnFilterType.IS_DEVICE_WITHOUT_HOSTNAME);
  }

  private static Optional<IPersistedDeviceListDeviceIpAddressOrHostnameFilter> getIpAddressOrHostNameFilter(final String deviceListDeviceFilterId) {
    return IP_ADDRESS_AND_HOSTNAME_FILTER_SERVICE.getByDeviceListDeviceFilterId(deviceListDeviceFilterId, EDeviceListColumnFilterType.IP_ADDRESS_AND_HOSTNAME);
  }

  private static Optional<IPersistedPrimitiveDeviceListDeviceFilter> getMeasurementDeviceFilter(final String deviceListDeviceFilterId) {
    return PRIMITIVE_DEVICE_FILTER_SERVICE.getByDeviceListDeviceFilterId(deviceListDeviceFilterId, EDeviceListColumnFilterType.IS_MEASUREMENT_DEVICE);
  }

  /**
   * No isActive check is made here, unlike the value-list filters. The Optional goes to
   * ValueFilterHelper exactly as the service returns it.
   */
  private static Optional<IPersistedPrimitiveDeviceListDeviceValueFilter> getActiveSerialNumberValueFilter(final String deviceListDeviceFilterId) {
    return PRIMITIVE_DEVICE_VALUE_FILTER_SERVICE.getByDeviceListDeviceFilterId(deviceListDeviceFilterId, EDeviceListColumnFilterType.SERIAL_NUMBER);
  }

  /**
   * Collect all active filters by column filter type.
   *
   * @param deviceListDeviceFilterId Device list filter id
   * @return EnumMap by type and all active filters for the type
   */
  private static EnumMap<EDeviceListColumnFilterType, Collection<IPersistedPrimitiveDeviceListDeviceValueFilter>> getActiveIPersistedPrimitiveDeviceListDeviceValueFilters(final String deviceListDeviceFilterId) {
    // EnumMap keeps its keys in enum declaration order. Only the four value-list types are put, so
    // get for any other type returns null.
    final var result = new EnumMap<EDeviceListColumnFilterType, Collection<IPersistedPrimitiveDeviceListDeviceValueFilter>>(EDeviceListColumnFilterType.class);

    // One service query per type, so every filtered call makes four queries for value-list
    // filters.
    result.put(EDeviceListColumnFilterType.PROJECT, getAllActiveIPersistedPrimitiveDeviceListDeviceValueFilters(deviceListDeviceFilterId, EDeviceListColumnFilterType.PROJECT));
    result.put(EDeviceListColumnFilterType.DEVICE_TYPE, getAllActiveIPersistedPrimitiveDeviceListDeviceValueFilters(deviceListDeviceFilterId, EDeviceListColumnFilterType.DEVICE_TYPE));
    result.put(EDeviceListColumnFilterType.CONNECTION_TYPE, getAllActiveIPersistedPrimitiveDeviceListDeviceValueFilters(deviceListDeviceFilterId, EDeviceListColumnFilterType.CONNECTION_TYPE));
    result.put(EDeviceListColumnFilterType.INSTANCE, getAllActiveIPersistedPrimitiveDeviceListDeviceValueFilters(deviceListDeviceFilterId, EDeviceListColumnFilterType.INSTANCE));

    return result;
  }

  /**
   * For example, three stored PROJECT filters with one inactive give a two-element list. The
   * result is always a new list built by the collector, never null.
   */
  private static Collection<IPersistedPrimitiveDeviceListDeviceValueFilter> getAllActiveIPersistedPrimitiveDeviceListDeviceValueFilters(final String deviceListDeviceFilterId, final EDeviceListColumnFilterType columnFilterType) {
    return getAllIPersistedPrimitiveDeviceListDeviceValueFilters(deviceListDeviceFilterId, columnFilterType).stream()
      .filter(IPersistedPrimitiveDeviceListDeviceFilter::isActive)
      .collect(Collectors.toList());
  }

  /**
   * Receives whichever of the four value-list column types the caller passes and forwards it
   * unchanged.
   */
  private static Collection<IPersistedPrimitiveDeviceListDeviceValueFilter> getAllIPersistedPrimitiveDeviceListDeviceValueFilters(final String deviceListDeviceFilterId, final EDeviceListColumnFilterType projectColumn) {
    return PRIMITIVE_DEVICE_VALUE_FILTER_SERVICE.getAllByDeviceListDeviceFilterIdAndColumnFilterType(deviceListDeviceFilterId, projectColumn);
  }

  /**
   * Keeps each filter's value in the collection's order, duplicates included. Active DEVICE_TYPE
   * filters with values a and b give [a, b], and an empty input gives an empty list.
   */
  private static Collection<String> getFilterValueList(final Collection<IPersistedPrimitiveDeviceListDeviceValueFilter> iPersistedPrimitiveDeviceListDeviceValueFilters) {
    return iPersistedPrimitiveDeviceListDeviceValueFilters.stream().map(IPersistedPrimitiveDeviceListDeviceValueFilter::value).collect(Collectors.toList());
  }

}
