/*
 * Creates DeviceMeasurementValueFilter objects from persisted device filters and applies GraphQL
 * filter arguments to them. buildFromPersisted joins the persisted filter with its meta record
 * fetched through DeviceFilterService. getInputFilterPredicate turns the argument into a predicate
 * the same way DeviceFilterHelper does. doesMatch evaluates a constraint type against two numbers.
 */
package de.telranix.pasw.graphql.model.entity.deviceFilter.deviceMeasurementValueFilter;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.service.deviceFilter.DeviceFilterService;
import de.telranix.pasw.metadata.api.entity.deviceFilter.IPersistedDeviceFilter;
import de.telranix.pasw.metadata.api.entity.deviceFilter.deviceMeasurementValueFilterMeta.EDeviceMeasurementValueFilterMetaConstraintType;
import de.telranix.pasw.metadata.api.entity.deviceFilter.deviceMeasurementValueFilterMeta.IPersistedDeviceMeasurementValueFilterMeta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class DeviceMeasurementValueFilterHelper extends AbstractEntityHelper<DeviceMeasurementValueFilter, DeviceMeasurementValueFilterGraphQLFilter, EDeviceMeasurementValueFilterOrderBy>
    implements IEntityHelper<DeviceMeasurementValueFilter, DeviceMeasurementValueFilterGraphQLFilter, EDeviceMeasurementValueFilterOrderBy> {

  private static final DeviceFilterService SERVICE = new DeviceFilterService();

  public List<Device> reduceDevices(List<Device> devices, DeviceMeasurementValueFilter filter) {
    // Uses a fixed placeholder value instead of the device's actual measurement value.
    return devices.stream()
        .filter(it -> {
          Double existingValue = 42.00;
          return doesMatch(existingValue, filter.constraintType, filter.constraintValue);
        })
        .collect(Collectors.toList());
  }

  /**
   * existingValue is the left side: with 3.0 against 5.0, IS_LOWER_THAN gives true. EQUALS uses
   * Objects.equals, so two nulls match and NaN equals NaN; the other cases unbox and throw
   * NullPointerException on null.
   */
  private Boolean doesMatch(Double existingValue, EDeviceMeasurementValueFilterMetaConstraintType constraintType,
      Double value) {
    // A null constraintType makes the switch itself throw NullPointerException before the default
    // case is reached.
    switch (constraintType) {
      case EQUALS:
        return Objects.equals(existingValue, value);
      case IS_LOWER_THAN:
        return existingValue < value;
      case IS_HIGHER_THAN:
        return existingValue > value;
      case IS_LOWER_THAN_OR_EQUALS:
        return existingValue <= value;
      case IS_HIGHER_THAN_OR_EQUALS:
        return existingValue >= value;
      default:
        throw new IllegalArgumentException("Unknown type for DeviceMeasurementValueConstraintFilter '"
            + constraintType + "'.");
    }
  }

  /**
   * id and name come from the persisted filter, while settings id, constraint type and value come
   * from the meta record, which is dereferenced directly.
   */
  public DeviceMeasurementValueFilter buildFromPersisted(IPersistedDeviceFilter persisted) {
    final DeviceMeasurementValueFilter entity = new DeviceMeasurementValueFilter();
    final IPersistedDeviceMeasurementValueFilterMeta meta = SERVICE.getMetaForMeasurementValueFilter(persisted);
    entity.id = persisted.id();
    entity.name = persisted.name();
    entity.measurementValueSettingsId = meta.measurementValueConfigId();
    entity.constraintType = meta.constraintType();
    entity.constraintValue = meta.constraintValue();
    return entity;
  }

  /**
   * Reads the id field directly; an empty idIsIn list rejects every filter.
   */
  private List<Function<DeviceMeasurementValueFilter, Boolean>> getFilterFunctions(
      DeviceMeasurementValueFilterGraphQLFilter filter) {
    List<Function<DeviceMeasurementValueFilter, Boolean>> ret = new ArrayList<>();
    filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
    filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));
    return ret;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Predicate<DeviceMeasurementValueFilter> getInputFilterPredicate(DeviceMeasurementValueFilterGraphQLFilter filter,
      Predicate<DeviceMeasurementValueFilter> predicate) {
    final List<Function<DeviceMeasurementValueFilter, Boolean>> funcs = getFilterFunctions(filter);
    Boolean isFilterApplied = !funcs.isEmpty();

    Predicate<DeviceMeasurementValueFilter> ret = predicate.and(funcs.stream()
        .map(f -> (Predicate<DeviceMeasurementValueFilter>) e -> f.apply(e))
        .reduce(t -> true, Predicate::and));
    // AND filter
    if (filter.getAND().isPresent()) {
      final Predicate<DeviceMeasurementValueFilter> andPredicate = filter.getAND().get().stream()
          .map(and -> getInputFilterPredicate(and, e -> true))
          .reduce(e -> true, Predicate::and);
      ret = isFilterApplied
          ? ret.and(andPredicate)
          : andPredicate;
      isFilterApplied = true;
    }
    // OR filter
    if (filter.getOR().isPresent()) {
      // Folded from an always-false identity; with a prior condition the result is that condition
      // or any entry, so idIs x with OR [idIs y] accepts x and y.
      final Predicate<DeviceMeasurementValueFilter> orPredicate = filter.getOR().get().stream()
          .map(or -> getInputFilterPredicate(or, e -> true))
          .reduce(e -> false, Predicate::or);
      ret = isFilterApplied
          ? ret.or(orPredicate)
          : orPredicate;
      isFilterApplied = true;
    }

    return ret;
  }
}
