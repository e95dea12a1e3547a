/*
 * Builds DeviceListDeviceFilter objects from stored rows, turns a DeviceListDeviceGraphQLFilter
 * input into a predicate, and finds or creates the filter row for a device list.
 * getInputFilterPredicate combines the field tests from getFilterFunctions with nested AND and OR
 * inputs by recursing into each of them. getOrCreateFilterForDeviceListId reads through the DAO
 * and falls back to the shared service to insert a row.
 */
package de.telranix.pasw.graphql.model.entity.device.filter;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceFilterService;
import de.telranix.pasw.metadata.api.entity.device.filter.IDeviceListDeviceFilterDao;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedDeviceListDeviceFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class DeviceListDeviceFilterHelper extends AbstractEntityHelper<
                                                                        DeviceListDeviceFilter, 
                                                                        DeviceListDeviceGraphQLFilter, 
                                                                        EDeviceListDeviceFilterOrderBy>
{

  private static final DeviceListDeviceFilterService SERVICE = new DeviceListDeviceFilterService();

  /**
   * Copies only id and deviceListId; nested filter lists are left to their field fetchers.
   */
  public DeviceListDeviceFilter buildFromPersisted(IPersistedDeviceListDeviceFilter persisted)
  {
    DeviceListDeviceFilter entity = new DeviceListDeviceFilter();
    entity.id = persisted.id();
    entity.deviceListId = persisted.deviceListId();

    return entity;
  }

  /**
   * Each present input field adds one test and absent fields add none, so an input holding only
   * AND or OR yields an empty list.
   */
  private List<Function<DeviceListDeviceFilter, Boolean>> getFilterFunctions(DeviceListDeviceGraphQLFilter filter)
  {
    List<Function<DeviceListDeviceFilter, Boolean>> ret = new ArrayList<>();
    
    // Case-sensitive exact match: for idIs "f1" only an entity with id "f1" passes.
    filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
    // Tests membership in the given list; an empty list matches nothing.
    filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));

    return ret;
  }
  
  @Override
  public Predicate<DeviceListDeviceFilter> getInputFilterPredicate(DeviceListDeviceGraphQLFilter filter, Predicate<DeviceListDeviceFilter> predicate)
  {
    List<Function<DeviceListDeviceFilter, Boolean>> funcs = getFilterFunctions(filter);
    // Tracks whether ret already holds a real condition, so the AND and OR steps below know
    // whether to combine with ret or replace it.
    Boolean isFilterApplied = !funcs.isEmpty();
    
    // The reduce starts from an always-true identity, so an input with no field tests leaves ret
    // equal to predicate.
    Predicate<DeviceListDeviceFilter> ret = predicate.and(funcs.stream()
        .map(f -> (Predicate<DeviceListDeviceFilter>) e -> f.apply(e)).reduce(t -> true, Predicate::and));

    if (filter.getAND().isPresent())
    {
      // Each AND element is evaluated on its own with an always-true base, and the results are
      // joined with and; an empty AND list reduces to true.
      Predicate<DeviceListDeviceFilter> andPredicate = filter.getAND().get().stream().map(and -> getInputFilterPredicate(and, e -> true))
          .reduce(e -> true, Predicate::and);
      
      // With no field tests, ret is replaced by the AND result.
      ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
      isFilterApplied = true;
    }

    // OR is joined with "or", not "and", inside the caller's predicate. For idIs "a" and OR [x, y],
    // the result is predicate && (id == "a" || x || y). An empty OR list reduces to false and,
    // alone, matches nothing.
    if (filter.getOR().isPresent())
    {
      Predicate<DeviceListDeviceFilter> orPredicate = filter.getOR().get().stream().map(or -> getInputFilterPredicate(or, e -> true))
          .reduce(e -> false, Predicate::or);
      ret = predicate.and(isFilterApplied ? ret.or(orPredicate) : orPredicate);
      isFilterApplied = true;
    }

    return ret;
  }

  /**
   * Returns the first stored filter for the list, or creates one. The new row is saved first
   * because the initial isMeasurementDevice filter is created against the id that the service
   * returns.
   */
  public DeviceListDeviceFilter getOrCreateFilterForDeviceListId(String deviceListId)
  {
    IDeviceListDeviceFilterDao dao = DaoHelper.getDao(IDeviceListDeviceFilterDao.class);
    return dao.readEntriesWhereColumnIs("deviceListId", deviceListId).stream()
        .map(entity -> buildFromPersisted(entity)).findFirst().orElseGet(() -> 
    {
      IPersistedDeviceListDeviceFilter newDeviceListDeviceFilter = PersistedDeviceListDeviceFilter.builder().deviceListId(deviceListId).build();
      DeviceListDeviceFilter deviceListDeviceFilter = buildFromPersisted(SERVICE.create(newDeviceListDeviceFilter));
      
      SERVICE.createInitialIsMeasurementDeviceFilter(deviceListDeviceFilter.id());
      
      return deviceListDeviceFilter;
    });
  }
}
