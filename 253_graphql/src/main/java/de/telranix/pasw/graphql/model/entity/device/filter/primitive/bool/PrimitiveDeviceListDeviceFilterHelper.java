/*
 * Converts primitive device-list filters between the persisted form and the GraphQL entity, and
 * turns a GraphQL filter input into a predicate over entities. The build methods produce persisted
 * records from plain values or from an upsert input, and they set no id on the builder.
 * getInputFilterPredicate gathers the field conditions from getFilterFunctions and recurses into
 * the nested AND and OR filters.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.mutation.upsert.UpsertPrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedPrimitiveDeviceListDeviceFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class PrimitiveDeviceListDeviceFilterHelper
	extends AbstractEntityHelper<PrimitiveDeviceListDeviceFilter, PrimitiveDeviceListDeviceGraphQLFilter, EPrimitiveDeviceListDeviceFilterOrderBy> {


	/**
	 * Copies only the id, the flag, the column type and the parent filter id; createdAt,
	 * lastUpdatedAt and createdBy are left unassigned.
	 */
	public PrimitiveDeviceListDeviceFilter buildFromPersisted( final IPersistedPrimitiveDeviceListDeviceFilter persisted ) {
		final PrimitiveDeviceListDeviceFilter entity = new PrimitiveDeviceListDeviceFilter();
		entity.id = persisted.id();
		entity.isActive = persisted.isActive();
		entity.columnFilterType = persisted.columnFilterType();
		entity.deviceListDeviceFilterId = persisted.deviceListDeviceFilterId();

		return entity;
	}
	
	public IPersistedPrimitiveDeviceListDeviceFilter buildByValue( final String deviceListDeviceFilterId, final boolean isActive, final EDeviceListColumnFilterType columnFilterType ) {
		return PersistedPrimitiveDeviceListDeviceFilter.builder()
						.deviceListDeviceFilterId( deviceListDeviceFilterId )
						.isActive( isActive )
						.columnFilterType( columnFilterType )
						.build();
	}
	
	public IPersistedPrimitiveDeviceListDeviceFilter buildFromMutationInput( final String deviceListDeviceFilterId, final UpsertPrimitiveDeviceListDeviceFilter.InputFromDeviceListDeviceFilter input, final EDeviceListColumnFilterType columnFilterType ) {
		return PersistedPrimitiveDeviceListDeviceFilter.builder()
						.deviceListDeviceFilterId( deviceListDeviceFilterId )
						.isActive( input.isActive )
						.columnFilterType( columnFilterType )
						.build();
	}

	/**
	 * Returns one condition for each id field present in the filter, so an empty list means the
	 * filter sets no id condition. idIs compares exactly and with case, unlike the
	 * case-insensitive id ordering.
	 */
	private List<Function<PrimitiveDeviceListDeviceFilter,Boolean>> getFilterFunctions( final PrimitiveDeviceListDeviceGraphQLFilter filter ) {

		final var ret = new ArrayList<Function<PrimitiveDeviceListDeviceFilter, Boolean>>();
		filter.idIs.ifPresent( f -> ret.add( e -> e.id.equals( f ) ));
		filter.idIsIn.ifPresent( f -> ret.add( e -> f.contains( e.id ) ));

		return ret;

	}

	@Override
	public java.util.function.Predicate<PrimitiveDeviceListDeviceFilter> getInputFilterPredicate(
					final PrimitiveDeviceListDeviceGraphQLFilter filter, final Predicate<PrimitiveDeviceListDeviceFilter> predicate
	) {
		final List<Function<PrimitiveDeviceListDeviceFilter,Boolean>> funcs = getFilterFunctions( filter );
		// Records whether any field condition exists, which decides below whether the AND and OR
		// groups are joined to ret or replace it.
		var isFilterApplied = !funcs.isEmpty();
		// Joins the field conditions with AND, starting from an always-true predicate, so with no
		// conditions only the incoming predicate remains.
		Predicate<PrimitiveDeviceListDeviceFilter> ret = predicate.and( funcs.stream().map( f -> (Predicate<PrimitiveDeviceListDeviceFilter> )(e -> f.apply( e )) )
																																		 .reduce( t -> true, Predicate::and ) );

		if( filter.getAND().isPresent() ) {
			// Each nested filter is resolved recursively against an always-true base, and an empty
			// AND list reduces to always true.
			final var andPredicate = filter.getAND().get().stream().map( and -> getInputFilterPredicate( and, e -> true ) )
							.reduce( e -> true, Predicate::and );
			ret = isFilterApplied ? ret.and( andPredicate ) : andPredicate;
			isFilterApplied = true;
		}
		if( filter.getOR().isPresent() ) {
			// An empty OR list reduces to always false. With idIs "a" and OR [{idIs "b"}], the
			// result matches id "a" or id "b".
			final var orPredicate = filter.getOR().get().stream().map( or -> getInputFilterPredicate( or, e -> true ) )
							.reduce( e -> false, Predicate::or );
			// Once field conditions exist, the OR group is joined with OR, so it acts as one more
			// alternative rather than a further restriction.
			ret = isFilterApplied ? ret.or( orPredicate ) : orPredicate;
			isFilterApplied = true;
		}

		return ret;
	}

}
