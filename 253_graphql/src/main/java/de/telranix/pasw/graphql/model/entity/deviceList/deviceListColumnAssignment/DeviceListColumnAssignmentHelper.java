/*
 * Turns persisted column assignments into GraphQL models and builds predicates from a filter
 * input. Field conditions are collected as functions and combined with AND into the caller's
 * predicate. Nested AND and OR filters are then resolved by recursive calls and joined on.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumnAssignment.IPersistedDeviceListColumnAssignment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class DeviceListColumnAssignmentHelper
    extends AbstractEntityHelper<DeviceListColumnAssignment, DeviceListColumnAssignmentFilter,
                                 EDeviceListColumnAssignmentOrderBy>
    implements IEntityHelper<DeviceListColumnAssignment, DeviceListColumnAssignmentFilter,
                             EDeviceListColumnAssignmentOrderBy> {


	public DeviceListColumnAssignment buildFromPersisted(final IPersistedDeviceListColumnAssignment persisted) {
		final DeviceListColumnAssignment entity = new DeviceListColumnAssignment();
		entity.id = persisted.id();
		entity.deviceListId = persisted.deviceListId();
		entity.deviceListColumnId = persisted.deviceListColumnId();
		entity.position = persisted.position();
		return entity;
	}


	/**
	 * Adds one function per present field condition, so an empty filter yields an empty list.
	 */
	private List<Function<DeviceListColumnAssignment, Boolean>> getFilterFunctions(
	    final DeviceListColumnAssignmentFilter filter) {

		final List<Function<DeviceListColumnAssignment, Boolean>> ret = new ArrayList<>();
		filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
		filter.idIsIn.ifPresent(f -> ret.add(e -> f.contains(e.id)));
		return ret;
	}

	@Override
	public Predicate<DeviceListColumnAssignment> getInputFilterPredicate(final DeviceListColumnAssignmentFilter filter,
	                                                                          final Predicate<DeviceListColumnAssignment> predicate) {

		final List<Function<DeviceListColumnAssignment, Boolean>> funcs = getFilterFunctions(filter);

		boolean isFilterApplied = !funcs.isEmpty();

		// Starting from an always-true identity, all field conditions are ANDed together; with
		// none, this leaves the given predicate unchanged.
		Predicate<DeviceListColumnAssignment> ret = predicate
		    .and(funcs.stream()
		        .map(f -> (Predicate<DeviceListColumnAssignment>) e -> f.apply(e))
		        .reduce(t -> true, Predicate::and));

		if (filter.getAND().isPresent()) {
			final Predicate<DeviceListColumnAssignment> andPredicate = filter.getAND().get().stream()
			    .map(and -> getInputFilterPredicate(and, e -> true))
			    .reduce(e -> true, Predicate::and);

			// If no field condition was set, the AND group alone becomes the result; an empty AND
			// list reduces to always true.
			ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
			isFilterApplied = true;
		}

		if (filter.getOR().isPresent()) {
			final Predicate<DeviceListColumnAssignment> orPredicate = filter.getOR().get().stream()
			    .map(or -> getInputFilterPredicate(or, e -> true))
			    .reduce(e -> false, Predicate::or);

			// OR is joined onto everything built so far: for idIs "a" with OR [idIs "b"], an
			// assignment with id "b" matches. An empty OR list reduces to always false.
			ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
			isFilterApplied = true;
		}

		return ret;
	}
}
