/*
 * Converts persisted condition fees into GraphQL models and narrows them using the default query
 * arguments handled in AbstractEntityHelper. A filter's id conditions are combined with AND.
 * Nested AND filters are then added with AND, and nested OR filters with OR. The method recurses
 * once for each level of nesting.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee;

import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionFee.IPersistedEnergyContractConditionFee;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class EnergyContractConditionFeeReducer
    extends AbstractEntityHelper<EnergyContractConditionFee,
            EnergyContractConditionFeeFilter, EEnergyContractConditionFeeOrderBy>
    implements IEntityHelper<EnergyContractConditionFee,
            EnergyContractConditionFeeFilter, EEnergyContractConditionFeeOrderBy> {

    public List<EnergyContractConditionFee> getReducedList(
            IDefaultQueryArgs<EEnergyContractConditionFeeOrderBy, EnergyContractConditionFeeFilter> defaultArgs,
            Collection<IPersistedEnergyContractConditionFee> input
    ) {
        // Every fee is converted before any filtering or sorting.
        return reduceListByDefaultArgs(input.stream()
                .map(EnergyContractConditionFeeBuilder::buildFromPersisted)
                .collect(Collectors.toList()), defaultArgs);
    }

    private List<Function<EnergyContractConditionFee, Boolean>> getFilterFunctions(EnergyContractConditionFeeFilter filter) {
        List<Function<EnergyContractConditionFee, Boolean>> ret = new ArrayList<>();

        // Each present condition adds one check, so a filter with nothing set yields an empty
        // list.
        filter.idIs.ifPresent(s -> ret.add(e -> e.id.equals(s)));
        filter.idIsIn.ifPresent(strings -> ret.add(e -> strings.contains(e.id)));

        return ret;
    }

    @Override
    public Predicate<EnergyContractConditionFee> getInputFilterPredicate(EnergyContractConditionFeeFilter filter, Predicate<EnergyContractConditionFee> predicate) {
        var funcs= getFilterFunctions(filter);
        boolean isFilterApplied = !funcs.isEmpty();
        // Reducing from an always-true seed leaves the incoming predicate unchanged when no id
        // condition is set. For example, idIs "f1" together with idIsIn ["f1","f2"] accepts only
        // "f1".
        Predicate<EnergyContractConditionFee> ret = predicate.and(funcs.stream()
                .map((f) -> (Predicate<EnergyContractConditionFee>) e -> f.apply(e))
                .reduce((t) -> true, Predicate::and));

        if (filter.getAND().isPresent()) {
            // Each nested filter starts from an always-true predicate, so only its own conditions
            // judge it.
            Predicate<EnergyContractConditionFee> andPredicate = filter.getAND().get().stream()
                    .map((and) -> getInputFilterPredicate(and, e -> true))
                    .reduce((e) -> true, Predicate::and);

            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }
        if (filter.getOR().isPresent()) {
            Predicate<EnergyContractConditionFee> orPredicate = filter.getOR().get().stream()
                    .map((or) -> getInputFilterPredicate(or, e -> true))
                    .reduce((e) -> false, Predicate::or);

            // When earlier conditions exist, they are combined with the list by OR, so a fee
            // passes if it meets them or any OR branch.
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
        }
        return ret;
    }
}
