/*
 * Builds the filter predicate used to reduce lists of energy sources, as a subclass of the shared
 * entity helper. The field conditions of a MediumFilter are ANDed onto the given predicate. Nested
 * AND filters are then combined through recursion, and nested OR filters are ORed onto the result.
 */
package de.telranix.pasw.graphql.model.entity.medium.energySource;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.medium.MediumFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Reducer for a Medium
 */
public class EnergySourceReducer
        extends
        AbstractEntityHelper<EnergySource, MediumFilter, EEnergySourceOrderBy> {

    /**
     * Collects one check per filled filter field. An empty filter yields an empty list.
     */
    private List<Function<EnergySource, Boolean>> getFilterFunctions(MediumFilter filter) {
        final List<Function<EnergySource, Boolean>> ret = new ArrayList<>();

        filter.idIs.ifPresent(s -> {
            ret.add(e -> e.id.equals(s));
        });

        filter.idIsIn.ifPresent(s -> {
            ret.add(e -> s.contains(e.id));
        });

        filter.nameIs.ifPresent(s -> {
            ret.add(e -> e.name.equals(s));
        });

        filter.nameIsIn.ifPresent(s -> {
            ret.add(e -> s.contains(e.name));
        });

        return ret;
    }

    @Override
    public Predicate<EnergySource> getInputFilterPredicate(
            final MediumFilter filter,
            final Predicate<EnergySource> predicate
    ) {
        final List<Function<EnergySource, Boolean>> funcs = getFilterFunctions(
                filter
        );

        boolean isFilterApplied = !funcs.isEmpty();

        // Reducing from an always-true predicate means that a filter with no field conditions
        // leaves the given predicate unchanged.
        Predicate<EnergySource> ret = predicate.and(
                funcs.stream()
                        .map(f -> (Predicate<EnergySource>) f::apply)
                        .reduce(t -> {
                            return true;
                        }, Predicate::and)
        );

        if (filter.getAND()
                .isPresent()) {
            // Each nested filter starts from an always-true predicate, and the always-true
            // identity makes an empty AND list match everything.
            Predicate<EnergySource> andPredicate = filter.getAND()
                    .get()
                    .stream()
                    .map(and -> getInputFilterPredicate(and, e -> {
                        return true;
                    }))
                    .reduce(e -> {
                        return true;
                    }, Predicate::and);

            // When there are no field conditions, the AND group replaces ret, so the predicate
            // passed in is not carried over.
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }

        if (filter.getOR()
                .isPresent()) {
            // The OR identity is always-false, so an empty OR list adds no matches.
            Predicate<EnergySource> orPredicate = filter.getOR()
                    .get()
                    .stream()
                    .map((or) -> {
                        return (Predicate) getInputFilterPredicate(or, e -> {
                            return true;
                        });
                    })
                    .reduce(e -> {
                        return false;
                    }, Predicate::or);

            // Field conditions and AND groups are ORed with the OR group, not ANDed. For example,
            // nameIs Gas with OR [idIs a] matches name Gas or id a.
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
        }

        return ret;
    }

}
