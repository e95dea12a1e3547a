/*
 * Builds the predicate that filters norms. Exact-match checks for name and classification are
 * ANDed onto the given predicate, then nested AND filters are folded in through recursion, and
 * finally nested OR filters are ORed on. It overrides the filter hook of the shared entity helper.
 */
package de.telranix.pasw.graphql.model.entity.norm;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class NormHelper
    extends
    AbstractEntityHelper<Norm, NormFilter, ENormOrderBy> {
    
    private List<Function<Norm, Boolean>> getFilterFunctions(final NormFilter filter) {
        final List<Function<Norm, Boolean>> ret = new ArrayList<>();
        
        // Names are compared case-sensitively here, unlike the case-insensitive name sort order.
        filter.nameIs.ifPresent(f -> ret.add(e -> e.name.equals(f)));
        
        filter.classificationIs.ifPresent(f -> ret.add(e -> e.classification.equals(f)));
        
        return ret;
    }
    
    @Override
    public Predicate<Norm> getInputFilterPredicate(
        final NormFilter filter,
        final Predicate<Norm> predicate
    ) {
        final List<Function<Norm, Boolean>> funcs = getFilterFunctions(filter);
        
        // Records whether ret already holds conditions that must be combined with, rather than
        // replaced by, a merged group.
        Boolean isFilterApplied = !funcs.isEmpty();
        
        Predicate<Norm> ret = predicate.and(
            funcs
                .stream()
                .map(f -> (Predicate<Norm>) f::apply)
                .reduce(t -> {
                    return true;
                }, Predicate::and)
        );
        
        if (filter.getAND().isPresent()) {
            final Predicate<Norm> andPredicate = filter.getAND()
                .get()
                .stream()
                .map(and -> getInputFilterPredicate(and, e -> {
                    return true;
                }))
                .reduce(e -> {
                    return true;
                }, Predicate::and);
            
            // When there are no field conditions, the AND group replaces ret and the incoming
            // predicate is dropped.
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }
        
        if (filter.getOR().isPresent()) {
            final Predicate<Norm> orPredicate = filter.getOR()
                .get()
                .stream()
                .map(or -> getInputFilterPredicate(or, e -> {
                    return true;
                }))
                .reduce(e -> {
                    // With an always-false identity, an empty OR list matches no norm. With
                    // earlier conditions, nameIs X plus OR [classificationIs Y] matches name X or
                    // classification Y.
                    return false;
                }, Predicate::or);
            
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }
        
        return ret;
    }
}
