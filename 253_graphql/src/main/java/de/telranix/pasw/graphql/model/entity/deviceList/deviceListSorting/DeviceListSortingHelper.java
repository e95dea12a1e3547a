/*
 * Converts persisted device list sortings into GraphQL objects and turns a filter argument into a
 * predicate over those objects. The resolver builds the objects here and passes them with the
 * query arguments to the list reduction inherited from the abstract helper. The predicate is built
 * recursively, so AND and OR lists can nest to any depth.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.IPersistedDeviceListSorting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class DeviceListSortingHelper extends AbstractEntityHelper<DeviceListSorting, DeviceListSortingFilter, EDeviceListSortingOrderBy> implements IEntityHelper<DeviceListSorting, DeviceListSortingFilter, EDeviceListSortingOrderBy>{

    /**
     * Copies the four persisted values one by one; the column assignment is left for its own
     * fetcher to resolve.
     */
    public DeviceListSorting buildFromPersisted(IPersistedDeviceListSorting persisted) {
        DeviceListSorting entity = new DeviceListSorting();
        entity.id = persisted.id();
        entity.deviceListColumnAssignmentId = persisted.deviceListColumnAssignmentId();
        entity.position = persisted.position();
        entity.order = persisted.order();
        return entity;
    }

    /**
     * Adds one check per set criterion, so a filter with neither idIs nor idIsIn yields an empty
     * list.
     */
    private List<Function<DeviceListSorting, Boolean>> getFilterFunctions(DeviceListSortingFilter filter) {
        List<Function<DeviceListSorting, Boolean>> ret = new ArrayList<>();
        filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
        filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));
        return ret;
    }

    @Override
    public Predicate<DeviceListSorting> getInputFilterPredicate(DeviceListSortingFilter filter, Predicate<DeviceListSorting> predicate) {
        List<Function<DeviceListSorting, Boolean>> funcs = getFilterFunctions(filter);
        
        // Records whether the filter had direct criteria; this decides below whether the AND and
        // OR results are combined with ret or replace it.
        boolean isFilterApplied = !funcs.isEmpty();

        // Starts from the caller's predicate and ANDs every direct check; the always-true identity
        // means that with no checks the result behaves like the caller's predicate.
        Predicate<DeviceListSorting> ret = predicate
            .and(
                funcs.stream()
                .<Predicate<DeviceListSorting>>map(f -> f::apply)
                .reduce(
                    _entity -> true,
                    Predicate::and
                )
            );

        // Each nested filter is evaluated from an always-true base, and all of them must hold.
        // When no direct criterion was set, ret becomes the AND predicate alone, without the
        // caller's predicate.
        if (filter.getAND().isPresent()) {
            Predicate<DeviceListSorting> andPredicate = filter.getAND().get()
                    .stream()
                    .map(and -> getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and);

            ret =  isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }

        // Nested OR filters reduce from always-false, so an empty OR list matches nothing. The
        // result is joined with OR: with idIs "a" and OR [idIs "b"], an entity with id "b" passes.
        if (filter.getOR().isPresent()) {
            Predicate<DeviceListSorting> orPredicate = filter.getOR().get()
                    .stream()
                    .map(or -> getInputFilterPredicate(or, e -> true))
                    .reduce(e -> false, Predicate::or);

            ret =  isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }

        return ret;
    }

}
