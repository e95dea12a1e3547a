/*
 * Converts persisted primitive device value filters into GraphQL objects and turns a query's
 * filter input into a predicate over them. Direct id criteria are collected as functions and
 * joined with AND. Nested AND and OR inputs are resolved by recursion and then combined with that
 * result. OR is applied last, so it widens whatever came before it.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceValueFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Helper class for PrimitiveDeviceValueFilter
 * 
 *
 */

public class PrimitiveDeviceValueFilterHelper 
 extends AbstractEntityHelper<PrimitiveDeviceValueFilter, 
			  PrimitiveDeviceValueFilterFilter, 
			  EPrimitiveDeviceValueFilterOrderBy> {

	
	/**
	 * Build a GraphQL object from a persisted object
	 * @param persisted
	 * 		the input object
	 * @return GraphQL object
	 */
	public PrimitiveDeviceValueFilter buildFromPersisted(final IPersistedPrimitiveDeviceValueFilter persisted) {
		// Copies the id, active flag, column filter type and value one to one from the persisted
		// entry.
		PrimitiveDeviceValueFilter entity = new PrimitiveDeviceValueFilter();
		entity.id = persisted.id();
		entity.isActive = persisted.isActive();
		entity.columnFilterType = persisted.columnFilterType();
		entity.value = persisted.value();
		return entity; 		
	}
			
	/**
	 * Returns one test for each criterion present in the input, or an empty list when neither idIs
	 * nor idIsIn is given; the caller uses that emptiness to tell whether the input has direct
	 * criteria.
	 */
	private List<Function<PrimitiveDeviceValueFilter, Boolean>> getFilterFunctions(PrimitiveDeviceValueFilterFilter filter) {
		
		List<Function<PrimitiveDeviceValueFilter, Boolean>> ret = new ArrayList<Function<PrimitiveDeviceValueFilter, Boolean>>();
		
		filter.idIs.ifPresent(f -> ret.add(e -> e.id.equals(f)));
		filter.idIsIn.ifPresent(f -> ret.add(e -> (f.contains(e.id))));
			
		return ret;		
	}
	
	/**
	 * gets a Predicate build from a input filter
	 * @param filter
	 * 		the input filter
	 * @param predicate
	 * 		the predicate the filter conditions are combined with
	 * @return the combined predicate
	 */
	@Override
	public Predicate<PrimitiveDeviceValueFilter> getInputFilterPredicate(PrimitiveDeviceValueFilterFilter filter, Predicate<PrimitiveDeviceValueFilter> predicate) {
		
		List<Function<PrimitiveDeviceValueFilter, Boolean>> funcs = getFilterFunctions(filter);
		Boolean isFilterApplied = !funcs.isEmpty();
		
		// Own criteria are joined onto the given predicate. The reduction starts from an
		// always-true predicate, so with no criteria the result accepts exactly what the given
		// predicate accepts.
		Predicate<PrimitiveDeviceValueFilter> ret = 
				predicate.and(
					funcs.stream()
						.map(f -> (Predicate<PrimitiveDeviceValueFilter>)e -> f.apply(e))
								.reduce(f -> true, Predicate<PrimitiveDeviceValueFilter>::and));
		
		if (filter.getAND().isPresent()) {
			Predicate<PrimitiveDeviceValueFilter> andPredicate = 
				filter.getAND().get().stream()
					.map(and -> getInputFilterPredicate(and, f -> true))
					.reduce(f -> true, Predicate<PrimitiveDeviceValueFilter>::and);
			
			// Each nested AND input is resolved against an always-true base, and the results are
			// joined by AND, so an empty AND list accepts everything. Without own criteria, the
			// AND predicate takes the place of ret instead of being joined to it.
			ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
			isFilterApplied = true;
		}
		
		// evaluate OR input filter
		if (filter.getOR().isPresent()) {
			Predicate<PrimitiveDeviceValueFilter> orPredicate = 
				filter.getOR().get().stream()
					.map(or -> getInputFilterPredicate(or, f -> true))
					.reduce(f -> false, Predicate<PrimitiveDeviceValueFilter>::or);
			
			// OR is joined to everything built so far, giving (own criteria and AND list) or any
			// OR entry. Example: idIs "a" with OR [idIs "b"] gives ret = id is a and orPredicate =
			// id is b, so ids a and b both match. An empty OR list reduces to always-false, which
			// matches nothing when it is the only condition.
			ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
			isFilterApplied = true;
		}
		return ret;		
	}

}
