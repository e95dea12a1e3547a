/*
 * Builds a predicate over AuxiliaryMaterial from a MediumFilter for the shared entity helper. Each
 * criterion that is present becomes one test, and these tests are joined with AND onto the
 * incoming predicate. Nested AND and OR filters become predicates by calling the same method
 * recursively with an always-true base.
 */
package de.telranix.pasw.graphql.model.entity.medium.auxiliaryMaterial;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.medium.MediumFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class AuxiliaryMaterialReducer
        extends AbstractEntityHelper<AuxiliaryMaterial, MediumFilter, EAuxiliaryMaterialOrderBy> {

    private List<Function<AuxiliaryMaterial, Boolean>> getFilterFunctions(final MediumFilter filter) {
        // Each present criterion adds one test, so a filter with no criteria yields an empty list.
        final List<Function<AuxiliaryMaterial, Boolean>> ret = new ArrayList<>();
        filter.idIs.ifPresent(s -> ret.add(e -> e.id.equals(s)));
        filter.idIsIn.ifPresent(s -> ret.add(e -> s.contains(e.id)));
        filter.nameIs.ifPresent(s -> ret.add(e -> e.name.equals(s)));
        filter.nameIsIn.ifPresent(s -> ret.add(e -> s.contains(e.name)));
        return ret;
    }

    @Override
    public Predicate<AuxiliaryMaterial> getInputFilterPredicate(final MediumFilter filter, final Predicate<AuxiliaryMaterial> predicate) {
        final List<Function<AuxiliaryMaterial, Boolean>> funcs = getFilterFunctions(filter);
        boolean isFilterApplied = !funcs.isEmpty();
        Predicate<AuxiliaryMaterial> ret = predicate
                .and(funcs.stream()
                        .map(f -> (Predicate<AuxiliaryMaterial>) f::apply)
                        .reduce(t -> true, Predicate::and)
                );
        if (filter.getAND().isPresent()) {
            final Predicate<AuxiliaryMaterial> andPredicate = filter.getAND().get().stream()
                    .map(and -> this.getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and);
            // With no field condition, the AND predicate is combined with the passed predicate.
            ret = ret.and(andPredicate);
            isFilterApplied = true;
        }
        if (filter.getOR().isPresent()) {
            final Predicate<AuxiliaryMaterial> orPredicate = filter.getOR().get().stream()
                    .map(or -> this.getInputFilterPredicate(or, e -> true))
                    .reduce(e -> false, Predicate::or);
            // If a field or AND condition was applied, the OR group widens the result. Otherwise
            // the OR group alone narrows the incoming predicate: {OR:[{idIs:a},{idIs:b}]} gives
            // predicate and (id a or id b). An empty OR list reduces to always-false.
            ret = isFilterApplied
                    ? ret.or(orPredicate)
                    : predicate.and(orPredicate);
        }
        return ret;
    }

}
