/*
 * Turns persisted condition taxes into GraphQL entities and narrows the list by the query's
 * filter, leaving ordering and the other default arguments to the inherited
 * reduceListByDefaultArgs. Filters are compiled into predicates recursively: the id criteria of
 * one filter level are ANDed together, then combined with that level's nested AND and OR lists.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax;

import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTax.IPersistedEnergyContractConditionTax;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class EnergyContractConditionTaxReducer extends AbstractEntityHelper<EnergyContractConditionTax, EnergyContractConditionTaxFilter, EEnergyContractConditionTaxOrderBy> implements IEntityHelper<EnergyContractConditionTax, EnergyContractConditionTaxFilter, EEnergyContractConditionTaxOrderBy> {
    public List<EnergyContractConditionTax> getReducedList(IDefaultQueryArgs<EEnergyContractConditionTaxOrderBy, EnergyContractConditionTaxFilter> defaultArgs, Collection<IPersistedEnergyContractConditionTax> input) {
        return reduceListByDefaultArgs(input.stream()
            .map(EnergyContractConditionTaxBuilder::buildFromPersisted).collect(Collectors.toList()), defaultArgs);
    }

    private List<Function<EnergyContractConditionTax, Boolean>> getFilterFunctions(EnergyContractConditionTaxFilter filter) {
        List<Function<EnergyContractConditionTax, Boolean>> ret = new ArrayList<>();

        // idIs compares exactly and is case-sensitive, unlike the case-insensitive id ordering;
        // idIsIn matches when its list contains the id.
        filter.idIs.ifPresent(s -> ret.add(e -> e.id.equals(s)));
        filter.idIsIn.ifPresent(strings -> ret.add(e -> strings.contains(e.id)));

        return ret;
    }

    @Override
    public Predicate<EnergyContractConditionTax> getInputFilterPredicate(EnergyContractConditionTaxFilter filter, Predicate<EnergyContractConditionTax> predicate) {
        List<Function<EnergyContractConditionTax, Boolean>> funcs = getFilterFunctions(filter);
        boolean isFilterApplied = !funcs.isEmpty();

        // Folding from an always-true predicate means that a filter with no id criteria leaves the
        // incoming predicate unchanged.
        Predicate<EnergyContractConditionTax> ret = predicate
            .and(funcs.stream()
                .map(f -> (Predicate<EnergyContractConditionTax>) e -> f.apply(e))
                .reduce(t -> true, Predicate::and)
            );

        if (filter.getAND().isPresent()) {
            Predicate<EnergyContractConditionTax> andPredicate = filter.getAND()
                .get()
                .stream()
                .map(and -> getInputFilterPredicate(and, e -> true))
                .reduce(e -> true, Predicate::and);

            // If this level had no id criteria, the AND list replaces ret and the incoming
            // predicate is dropped. An empty AND list reduces to always true.
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }

        if (filter.getOR().isPresent()) {
            Predicate<EnergyContractConditionTax> orPredicate = filter.getOR()
                .get()
                .stream()
                .map(or -> getInputFilterPredicate(or, e -> true))
                .reduce(e -> false, Predicate::or);

            // The OR list is ORed with everything built so far, so {idIs: "a", OR: [{idIs: "b"}]}
            // matches ids a and b. An empty OR list standing alone reduces to always false and
            // matches nothing.
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
        }

        return ret;
    }
}
