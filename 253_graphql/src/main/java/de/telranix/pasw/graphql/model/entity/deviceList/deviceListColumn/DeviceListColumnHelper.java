/*
 * Builds GraphQL column objects from persisted columns and turns a DeviceListColumnFilter into a
 * predicate over them. buildFromPersisted hands each persisted column to the primitive or
 * measurement-value sub-helper according to its type. getInputFilterPredicate takes the id checks
 * from getFilterFunctions and joins them with AND. It then folds in the nested AND and OR filters
 * by calling itself on each one with an always-true base predicate.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.measurementValueDeviceListColumn.MeasurementValueDeviceListColumnHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn.PrimitiveDeviceListColumnHelper;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.IPersistedDeviceListColumn;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class DeviceListColumnHelper extends AbstractEntityHelper<IDeviceListColumn, DeviceListColumnFilter, EDeviceListColumnOrderBy>
  implements IEntityHelper<IDeviceListColumn, DeviceListColumnFilter, EDeviceListColumnOrderBy>
{
  private static final PrimitiveDeviceListColumnHelper PRIMITIVE_COLUMN_HELPER = new PrimitiveDeviceListColumnHelper();
  private static final MeasurementValueDeviceListColumnHelper MEASUREMENT_VALUE_COLUMN_HELPER = new MeasurementValueDeviceListColumnHelper();

  public IDeviceListColumn buildFromPersisted(final IPersistedDeviceListColumn persisted)
  {
    switch(persisted.type())
    {
      case PRIMITIVE:
        return PRIMITIVE_COLUMN_HELPER.buildFromPersisted(persisted);
      case MEASUREMENT_VALUE:
        return MEASUREMENT_VALUE_COLUMN_HELPER.buildFromPersisted(persisted);
    }

    // Reached for any type that has no case above. A null type instead makes the switch throw
    // NullPointerException before this line.
    throw new IllegalArgumentException("Unknown EDeviceListColumnType " + persisted.type());
  }

  private List<Function<IDeviceListColumn, Boolean>> getFilterFunctions(final DeviceListColumnFilter filter)
  {
    final List<Function<IDeviceListColumn, Boolean>> ret = new ArrayList<>();

    // Each present criterion adds one check. An idIsIn with an empty list matches no column.
    filter.idIs.ifPresent(f -> ret.add(e -> e.id().equals(f)));
    filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id())));

    return ret;
  }

  @Override
  public Predicate<IDeviceListColumn> getInputFilterPredicate(final DeviceListColumnFilter filter, final Predicate<IDeviceListColumn> predicate)
  {
    final List<Function<IDeviceListColumn, Boolean>> funcs = getFilterFunctions(filter);
    boolean isFilterApplied = !funcs.isEmpty();

    // The own id checks are ANDed onto the given predicate. With no checks, the reduce yields its
    // always-true identity, so ret behaves exactly like predicate.
    @SuppressWarnings("PMD.ShortVariable")
    Predicate<IDeviceListColumn> ret = predicate.and(funcs.stream()
      .map(f -> (Predicate<IDeviceListColumn>)f::apply)
      .reduce(predicate1 -> true, Predicate::and));

    if(filter.getAND().isPresent())
    {
      final Predicate<IDeviceListColumn> andPredicate = filter.getAND()
        .get()
        .stream()
        .map(and -> getInputFilterPredicate(and, predicate2 -> true))
        .reduce(e -> true, Predicate::and);
      // When neither idIs nor idIsIn is set, the AND result replaces ret entirely, so the incoming
      // predicate no longer takes part.
      ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
      isFilterApplied = true;
    }

    if(filter.getOR().isPresent())
    {
      final Predicate<IDeviceListColumn> orPredicate = filter.getOR()
        .get()
        .stream()
        .map(or -> getInputFilterPredicate(or, predicate3 -> true))
        .reduce(e -> false, Predicate::or);
      // OR is joined to everything built so far, not just to the nested filters. For example,
      // {idIs:"a", OR:[{idIs:"b"}]} gives (predicate and id == "a") or id == "b". An empty OR list
      // reduces to always-false.
      ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
      isFilterApplied = true;
    }

    return ret;
  }
}
