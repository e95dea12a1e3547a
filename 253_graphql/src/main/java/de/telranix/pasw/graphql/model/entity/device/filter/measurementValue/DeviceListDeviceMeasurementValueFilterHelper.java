/*
 * Converts measurement-value filters between stored records, mutation input and GraphQL entities,
 * and builds the in-memory predicate used to filter lists of these entities.
 * getInputFilterPredicate turns the direct id conditions of a GraphQL filter into predicates and
 * ANDs them with the incoming predicate. It then folds in nested AND and OR filters by calling
 * itself with an always-true start predicate.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.measurementValue;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.mutation.upsert.UpsertDeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedDeviceListDeviceMeasurementValueFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class DeviceListDeviceMeasurementValueFilterHelper extends AbstractEntityHelper<DeviceListDeviceMeasurementValueFilter, DeviceListDeviceMeasurementValueGraphQLFilter, EDeviceListDeviceMeasurementValueFilterOrderBy> {

  public DeviceListDeviceMeasurementValueFilter buildFromPersisted(IPersistedDeviceListDeviceMeasurementValueFilter persisted) {
    DeviceListDeviceMeasurementValueFilter entity = new DeviceListDeviceMeasurementValueFilter();

    // id, isActive, columnFilterType and deviceListDeviceFilterId are fields inherited from the
    // superclass; the rest are declared on the entity.
    entity.id = persisted.id();
    entity.isActive = persisted.isActive();
    entity.deviceListColumnAssignmentId = persisted.deviceListColumnAssignmentId();
    entity.threshold1 = persisted.threshold1();
    entity.threshold2 = persisted.threshold2();
    entity.comparisonType = persisted.comparisonType();
    entity.columnFilterType = persisted.columnFilterType();
    entity.deviceListDeviceFilterId = persisted.deviceListDeviceFilterId();

    return entity;
  }

  /**
   * The column filter type is always MEASUREMENT_VALUE and no id is set, so each call describes a
   * record tied to the given parent filter id.
   */
  public IPersistedDeviceListDeviceMeasurementValueFilter buildFromMutationInput(String deviceListDeviceFilterId, UpsertDeviceListDeviceMeasurementValueFilter.Input input) {
    return PersistedDeviceListDeviceMeasurementValueFilter.builder()
            .deviceListDeviceFilterId(deviceListDeviceFilterId)
            .threshold1(input.threshold1)
            .threshold2(input.threshold2)
            .comparisonType(input.comparisonType)
            .deviceListColumnAssignmentId(input.deviceListColumnAssignmentId)
            .isActive(input.isActive)
            .columnFilterType(EDeviceListColumnFilterType.MEASUREMENT_VALUE)
            .build();
  }

  public List<IPersistedDeviceListDeviceMeasurementValueFilter> buildFromMutationInputList(String deviceListDeviceFilterId, List<UpsertDeviceListDeviceMeasurementValueFilter.Input> inputList) {
    // Produces one record per input, in input order; an empty list yields an empty list.
    return inputList.stream().map(input -> buildFromMutationInput(deviceListDeviceFilterId, input)).collect(Collectors.toList());
  }

  private List<Function<DeviceListDeviceMeasurementValueFilter, Boolean>> getFilterFunctions(DeviceListDeviceMeasurementValueGraphQLFilter filter) {
    List<Function<DeviceListDeviceMeasurementValueFilter, Boolean>> ret = new ArrayList<>();

    // Each present condition adds one function and absent ones add nothing, so a filter with
    // neither yields an empty list.
    filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
    filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));


    return ret;
  }

  @Override
  public Predicate<DeviceListDeviceMeasurementValueFilter> getInputFilterPredicate(DeviceListDeviceMeasurementValueGraphQLFilter filter, Predicate<DeviceListDeviceMeasurementValueFilter> predicate) {
    // Example: {idIs: "a", OR: [{idIs: "b"}, {idIs: "c"}]} gives ret = predicate AND id=="a", then
    // ret OR (id=="b" OR id=="c"). Entities with id a, b or c match, and b and c match even when
    // the incoming predicate rejects them.
    List<Function<DeviceListDeviceMeasurementValueFilter, Boolean>> funcs = getFilterFunctions(filter);
    Boolean isFilterApplied = !funcs.isEmpty(); // not applied if there are no direct filters

    // gather predicates from direct filters
    Predicate<DeviceListDeviceMeasurementValueFilter> ret = predicate.and(funcs.stream().map(f -> (Predicate<DeviceListDeviceMeasurementValueFilter>) e -> f.apply(e))
            // and predicates together
            .reduce(t -> true, Predicate::and));

    // With no direct condition set, ret is replaced by the AND result, so the predicate argument
    // is not kept in that case; an empty AND list reduces to always true.
    if (filter.getAND().isPresent()) {
      Predicate<DeviceListDeviceMeasurementValueFilter> andPredicate = filter.getAND().get().stream()
              // recursively get predicates from AND filters
              .map(and -> getInputFilterPredicate(and, e -> true))
              // and predicates together
              .reduce(e -> true, Predicate::and);

      // use andPredicate individually (if it's the only one) or use it together with the existing predicate
      ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
      isFilterApplied = true; // is now applied
    }

    if (filter.getOR().isPresent()) {
      // An empty OR list reduces to always false. After direct or AND conditions it leaves them
      // unchanged, but used alone it matches nothing.
      Predicate<DeviceListDeviceMeasurementValueFilter> orPredicate = filter.getOR().get().stream()
              // recursively get predicates from OR filters
              .map(or -> getInputFilterPredicate(or, e -> true))
              // or predicates together
              .reduce(e -> false, Predicate::or);

      // use it individually (if it's the only one) or use it together with the existing predicate
      ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
      isFilterApplied = true; // is now applied
    }

    // A filter with no conditions and no AND or OR returns the incoming predicate combined with
    // always true, so the incoming predicate's result is unchanged.
    return ret;
  }

}
