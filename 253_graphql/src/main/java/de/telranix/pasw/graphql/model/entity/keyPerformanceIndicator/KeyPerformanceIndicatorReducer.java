/*
 * Builds the filter predicate for KPI lists from a filter input. Its own criteria are ANDed
 * together, and then the nested `AND` and `OR` sub-filters are each turned into predicates by
 * recursion and attached. The sorting and the use of the predicate come from the inherited base
 * class.
 */
package de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Reduces a list of {@link KeyPerformanceIndicator} according to the given query arguments.
 */
public class KeyPerformanceIndicatorReducer extends AbstractEntityHelper<KeyPerformanceIndicator, KeyPerformanceIndicatorFilter, EKeyPerformanceIndicatorOrderBy> {

    /**
     * Adds one check for each criterion present in the filter. An empty filter gives an empty
     * list.
     */
    private List<Function<KeyPerformanceIndicator, Boolean>> getFilterFunctions(KeyPerformanceIndicatorFilter filter) {
        final List<Function<KeyPerformanceIndicator, Boolean>> ret = new ArrayList<>();

        filter.idIs.ifPresent(s -> ret.add(e -> e.id.equals(s)));
        filter.idIsIn.ifPresent(s -> ret.add(e -> s.contains(e.id)));
        filter.nameIs.ifPresent(s -> ret.add(e -> e.name.equals(s)));
        filter.nameContains.ifPresent(f -> ret.add(e -> e.name.contains(f)));

        return ret;
    }

    @Override
    public Predicate<KeyPerformanceIndicator> getInputFilterPredicate(final KeyPerformanceIndicatorFilter filter, final Predicate<KeyPerformanceIndicator> predicate) {
        final List<Function<KeyPerformanceIndicator, Boolean>> funcs = getFilterFunctions(filter);
        boolean isFilterApplied = !funcs.isEmpty();
        // Reducing from an always-true predicate means a filter with no criteria leaves
        // `predicate` unchanged.
        Predicate<KeyPerformanceIndicator> ret = predicate.and(funcs.stream().<Predicate<KeyPerformanceIndicator>>map(f -> f::apply).reduce(t -> true, Predicate::and));

        if (filter.getAND().isPresent()) {
            final Predicate<KeyPerformanceIndicator> andPredicate = filter.getAND().get().stream()
                    .map(and -> getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and);

            // If the filter had no criteria of its own, the result becomes the AND group alone
            // rather than joining it to the incoming predicate.
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }
        
        // OR is attached as an alternative to everything built so far. For example, `nameIs` "X"
        // with OR [idIs "a", idIs "b"] keeps name X, or id a, or id b.
        if (filter.getOR().isPresent()) {
            final Predicate<KeyPerformanceIndicator> orPredicate = filter.getOR().get().stream()
                    .map(or -> getInputFilterPredicate(or, e -> true))
                    .reduce(e -> false, Predicate::or);

            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }

        return ret;
    }
}
