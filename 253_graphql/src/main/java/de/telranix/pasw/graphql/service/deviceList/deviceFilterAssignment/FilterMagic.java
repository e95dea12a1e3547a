/*
 * Narrows a collection of device-list device assignments to the devices that pass every enabled
 * filter assigned to their device list. getFilterPredicateList turns each enabled filter
 * assignment into a predicate according to the filter's type, and applyAllFilters combines those
 * predicates with logical and. A regex filter becomes an or over its configured device properties;
 * each property is read from the device as a string and matched against the regex.
 */
package de.telranix.pasw.graphql.service.deviceList.deviceFilterAssignment;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.service.device.DevicePropertyHelper;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.deviceFilter.DeviceFilterService;
import de.telranix.pasw.metadata.api.entity.deviceFilter.EDeviceFilterDeviceProperty;
import de.telranix.pasw.metadata.api.entity.deviceFilter.IPersistedDeviceFilter;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.openide.util.NotImplementedException;

public class FilterMagic {

  private static final DeviceListDeviceFilterAssignmentService FILTER_ASSIGNMENT_SERVICE = new DeviceListDeviceFilterAssignmentService();

  private static final DeviceFilterService DEVICE_FILTER_SERVICE = new DeviceFilterService();

  private static String getStringValueFromDeviceForFilter(DeviceInformation di, EDeviceFilterDeviceProperty property) {
    return DevicePropertyHelper.getStringValue(
            di,
            property.name()
    );
  }

  /**
   * The device is looked up by id on every test, so a missing device throws from inside the
   * stream. String.matches needs the whole value to match: regex "ab.*" accepts "abc" but not
   * "xabc".
   */
  private static Predicate<IPersistedDeviceListDeviceAssignment> getPredicateForRegexProp(String regexString, EDeviceFilterDeviceProperty prop) {
    return
            deviceAssignment ->
                    getStringValueFromDeviceForFilter(
                            DeviceService.getById(deviceAssignment.deviceId())
                                    .orElseThrow(() -> DeviceService.getMissingEntityException(deviceAssignment.deviceId())),
                            prop
                    ).matches(regexString);
  }

  private static Predicate<IPersistedDeviceListDeviceAssignment> getPredicateForRegexFilter(IPersistedDeviceFilter filter) {
    // If no properties are configured, the reduce yields nothing and the fallback accepts every
    // device.
    var meta = DEVICE_FILTER_SERVICE.getMetaForRegexFilter(filter);

    // a device matches if any of the configured properties matches the regex
    return meta.deviceProperties()
            .stream()
            .map(prop -> getPredicateForRegexProp(meta.regexString(), prop))
            .reduce(Predicate::or)
            .orElse(e -> true);
  }

  private static Predicate<IPersistedDeviceListDeviceAssignment> getPredicateForMeasurementValueFilter(IPersistedDeviceFilter filter) {
    var meta = DEVICE_FILTER_SERVICE.getMetaForMeasurementValueFilter(filter);

    meta.measurementValueConfigId();

    throw new NotImplementedException("TODO: calculate values based on deviceListColumn instead");
  }

  /**
   * All assignments are taken to belong to one list, because the list id comes from the first
   * element only. An empty input returns no predicates without reading anything.
   */
  private static List<Predicate<IPersistedDeviceListDeviceAssignment>> getFilterPredicateList(Collection<IPersistedDeviceListDeviceAssignment> input) {
    if (input.isEmpty()) {
      return Collections.emptyList();
    }

    String deviceListId = input.iterator().next().deviceListId();

    // Disabled assignments are dropped before their filters are looked up; an assignment whose
    // filter no longer exists throws MissingResourceException.
    return FILTER_ASSIGNMENT_SERVICE.getAllByDeviceListId(deviceListId)
            .stream()
            .filter(it -> !it.isDisabled())
            .map(filterAssignment -> {
              var filter = DeviceListDeviceFilterAssignmentService.getFilterByFilterAssignment(filterAssignment);

              return switch (filter.type()) {
                case REGEX -> getPredicateForRegexFilter(filter);
                case MEASUREMENT_VALUE -> getPredicateForMeasurementValueFilter(filter);
                default -> throw new IllegalArgumentException("Unknown device filter type " + filter.type());
              };
            })
            .collect(Collectors.toList());
  }

  /**
   * The predicate list is built once, when the argument to filter is evaluated, before any element
   * is tested. With no enabled filters, the fallback e -> true keeps every assignment; with
   * filters A and B, an assignment is kept only if both accept it.
   */
  public static Collection<IPersistedDeviceListDeviceAssignment> applyAllFilters(Collection<IPersistedDeviceListDeviceAssignment> input) {
    return input.stream()
            .filter(
                    getFilterPredicateList(input).stream()
                            .reduce(Predicate::and)
                            .orElse(e -> true)
            )
            .collect(Collectors.toList());
  }
}
