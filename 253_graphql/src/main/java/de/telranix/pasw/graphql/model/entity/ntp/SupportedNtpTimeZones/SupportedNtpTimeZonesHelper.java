/*
 * Turns a time-zone filter into a predicate over displayable values. The private method collects
 * one test per set field (exact id, exact display name, display-name substring). The override ANDs
 * those tests onto the caller's predicate, then folds in nested AND and OR filter lists by calling
 * itself with an always-true base.
 */
package de.telranix.pasw.graphql.model.entity.ntp.SupportedNtpTimeZones;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.ntp.DisplayableNtpValue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Helper for displayable ntp values ({@link DisplayableNtpValue}).
 */
public class SupportedNtpTimeZonesHelper extends AbstractEntityHelper<DisplayableNtpValue, SupportedNtpTimeZonesFilter, ESupportedNtpTimeZonesOrderBy> {
	/**
	 * Absent fields add nothing, so an empty filter yields an empty list; these comparisons are
	 * case-sensitive, unlike the display-name sort order.
	 */
	private List<Function<DisplayableNtpValue, Boolean>> getFilterFunctions ( SupportedNtpTimeZonesFilter filter ) {
		List<Function<DisplayableNtpValue, Boolean>> ret = new ArrayList<>();

		// id 
		if ( filter.idIs.isPresent() ) {
			final String f = filter.idIs.get();
			ret.add( ( e ) -> e.id.equals( f ) );
		}

		// name
		if ( filter.displayNameIs.isPresent() ) {
			final String f = filter.displayNameIs.get();
			ret.add( ( e ) -> e.displayName.equals( f ) );
		}

		if ( filter.displayNameContains.isPresent() ) {
			final String f = filter.displayNameContains.get();
			ret.add( ( e ) -> e.displayName.contains( f ) );
		}

		return ret;
	}

	@Override
	public Predicate<DisplayableNtpValue> getInputFilterPredicate ( SupportedNtpTimeZonesFilter filter, Predicate<DisplayableNtpValue> predicate ) {
		List<Function<DisplayableNtpValue, Boolean>> funcs = getFilterFunctions( filter );
		// Stays false when no own field is set, and then a following AND or OR group replaces ret
		// outright instead of being combined with it.
		Boolean isFilterApplied = !funcs.isEmpty();
		Predicate<DisplayableNtpValue> ret = predicate.and(
			funcs
				// Map Function Type to Predicate
				.stream().map( f -> ( Predicate<DisplayableNtpValue> ) f::apply )
				// Combine functions as predicates (default identity function = true for `and` and false for `or`)
				.reduce( ( Predicate<DisplayableNtpValue> ) ( t -> true ), Predicate::and )
		);

		if ( filter.getAND().isPresent() ) {
			Predicate<DisplayableNtpValue> andPredicate = filter.getAND().get().stream()
				.map( and -> getInputFilterPredicate( and, ( e ) -> true ) )
				.reduce( ( e ) -> true, Predicate::and );
			ret = isFilterApplied ? ret.and( andPredicate ) : andPredicate;
			isFilterApplied = true;
		}

		if ( filter.getOR().isPresent() ) {
			Predicate<DisplayableNtpValue> orPredicate = filter.getOR().get().stream()
				.map( or -> getInputFilterPredicate( or, ( e ) -> true ) )
				.reduce( ( e ) -> false, Predicate::or );
			// OR is applied last and wraps everything built so far: displayNameIs plus OR [A, B]
			// gives nameMatches || A || B. An empty OR list reduces to false, which leaves a
			// combined result unchanged but makes a bare OR filter match nothing.
			ret = isFilterApplied ? ret.or( orPredicate ) : orPredicate;
			isFilterApplied = true;
		}
		return ret;
	}
}
