/*
 * Converts persisted assignments into GraphQL entities and turns a
 * DeviceListDeviceFilterAssignmentGraphQLFilter into an in-memory predicate. The predicate is
 * built recursively. Direct fields become conditions joined by AND, nested AND filters are joined
 * by AND, and nested OR filters are joined by OR. A flag records whether any condition has been
 * added yet, which decides how the OR part is attached.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceFilterAssignment;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceFilterAssignment.IPersistedDeviceListDeviceFilterAssignment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class DeviceListDeviceFilterAssignmentHelper extends
    AbstractEntityHelper<DeviceListDeviceFilterAssignment, DeviceListDeviceFilterAssignmentGraphQLFilter, EDeviceListDeviceFilterAssignmentOrderBy>
    implements
    IEntityHelper<DeviceListDeviceFilterAssignment, DeviceListDeviceFilterAssignmentGraphQLFilter, EDeviceListDeviceFilterAssignmentOrderBy> {

    /**
     * Copies only the scalar fields and the two foreign ids. deviceList and deviceFilter are left
     * to their data fetchers.
     */
    public DeviceListDeviceFilterAssignment buildFromPersisted(final IPersistedDeviceListDeviceFilterAssignment persisted) {
        DeviceListDeviceFilterAssignment entity = new DeviceListDeviceFilterAssignment();

        entity.id = persisted.id();
        entity.deviceListId = persisted.deviceListId();
        entity.deviceFilterId = persisted.deviceFilterId();
        entity.isDisabled = persisted.isDisabled();
        entity.position = persisted.position();
        entity.concatType = persisted.concatType();

        return entity;
    }

    /**
     * Each present filter field adds one check and absent fields add nothing, so a filter with no
     * direct fields yields an empty list.
     */
    private List<Function<DeviceListDeviceFilterAssignment, Boolean>> getFilterFunctions(DeviceListDeviceFilterAssignmentGraphQLFilter filter) {
        List<Function<DeviceListDeviceFilterAssignment, Boolean>> ret = new ArrayList<>();

        filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
        filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));

        return ret;
    }

    @Override
    public Predicate<DeviceListDeviceFilterAssignment> getInputFilterPredicate(
        DeviceListDeviceFilterAssignmentGraphQLFilter filter,
        Predicate<DeviceListDeviceFilterAssignment> predicate) {
        List<Function<DeviceListDeviceFilterAssignment, Boolean>> funcs = getFilterFunctions(filter);
        // Tracks whether any condition exists so far, starting true only when a direct field was
        // set.
        Boolean isFilterApplied = !funcs.isEmpty();

        // The direct filter fields are combined with AND, nested AND/OR filters are chained onto them
        Predicate<DeviceListDeviceFilterAssignment> ret = predicate.and(funcs.stream().map(f -> (Predicate<DeviceListDeviceFilterAssignment>) e -> f.apply(e)).reduce(e -> true, Predicate::and));

        // Each nested AND filter is built from a fresh always-true base, and all of them must
        // match. An empty AND list reduces to the identity e -> true, so it adds no restriction
        // but still marks a filter as applied.
        if (filter.getAND().isPresent()) {
            Predicate<DeviceListDeviceFilterAssignment> andPredicate =
                filter.getAND().get().stream().map(and -> getInputFilterPredicate(and, (e) -> true)).reduce(e -> true, Predicate::and);

            ret = ret.and(andPredicate);
            isFilterApplied = true;
        }

        // Nested OR predicates are reduced from the identity e -> false, so an empty OR list
        // matches nothing.
        if (filter.getOR().isPresent()) {
            Predicate<DeviceListDeviceFilterAssignment> orPredicate =
                filter.getOR().get().stream().map(or -> getInputFilterPredicate(or, (e) -> true)).reduce(e -> false, Predicate::or);

            // If a condition was already added, the OR block is an alternative rather than a
            // further restriction. For example, {idIs: "a", OR: [{idIs: "b"}]} matches id "a" or
            // id "b". With no earlier condition, ret is only the incoming predicate, and OR is
            // ANDed onto it.
            ret = isFilterApplied ? ret.or(orPredicate) : ret.and(orPredicate);
            isFilterApplied = true;
        }

        return ret;
    }
}
