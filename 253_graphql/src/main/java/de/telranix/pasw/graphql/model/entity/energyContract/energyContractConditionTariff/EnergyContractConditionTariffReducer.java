/*
 * Turns stored tariffs into GraphQL models and narrows them using the query's default arguments,
 * through the inherited reduceListByDefaultArgs. The filter predicate is built here.
 * getInputFilterPredicate first joins the filter's own conditions with AND, then its AND list,
 * then its OR list, calling itself for each nested filter.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff;

import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTariff.IPersistedEnergyContractConditionTariff;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class EnergyContractConditionTariffReducer
        extends AbstractEntityHelper<EnergyContractConditionTariff, EnergyContractConditionTariffFilter, EEnergyContractConditionTariffOrderBy>
        implements IEntityHelper<EnergyContractConditionTariff, EnergyContractConditionTariffFilter, EEnergyContractConditionTariffOrderBy> {


    public List<EnergyContractConditionTariff> getReducedList(
            final IDefaultQueryArgs<EEnergyContractConditionTariffOrderBy, EnergyContractConditionTariffFilter> defaultArgs,
            final Collection<IPersistedEnergyContractConditionTariff> input) {

        // Every stored tariff is converted first, so filtering and ordering work on the model
        // fields.
        return this.reduceListByDefaultArgs(
                input.stream()
                        .map(EnergyContractConditionTariffBuilder::buildFromPersisted)
                        .collect(Collectors.toList()),
                defaultArgs
        );
    }

    private List<Function<EnergyContractConditionTariff, Boolean>> getFilterFunctions(final EnergyContractConditionTariffFilter filter) {
        final List<Function<EnergyContractConditionTariff, Boolean>> ret = new ArrayList<>();

        // Each present condition adds one function and an absent one adds none, so a filter with
        // no fields gives an empty list.
        filter.idIs.ifPresent(s -> ret.add(e -> e.id.equals(s)));
        filter.idIsIn.ifPresent(strings -> ret.add(e -> strings.contains(e.id)));

        return ret;
    }

    @Override
    public Predicate<EnergyContractConditionTariff> getInputFilterPredicate(
            final EnergyContractConditionTariffFilter filter,
            final Predicate<EnergyContractConditionTariff> predicate
    ) {
        final List<Function<EnergyContractConditionTariff, Boolean>> funcs = this.getFilterFunctions(filter);
        boolean isFilterApplied = !funcs.isEmpty();

        // Folding from an always-true predicate means that with no own conditions, ret matches
        // exactly what the passed predicate matches.
        Predicate<EnergyContractConditionTariff> ret = predicate.and(funcs.stream()
                .map(f -> (Predicate<EnergyContractConditionTariff>) e -> f.apply(e))
                .reduce(t -> true, Predicate::and));

        // AND
        if (filter.getAND().isPresent()) {
            final Predicate<EnergyContractConditionTariff> andPredicate = filter
                    .getAND()
                    .get()
                    .stream()
                    .map(and -> this.getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and);

            // Without own conditions, the AND result replaces ret, and the passed-in predicate
            // with it.
            ret = isFilterApplied
                    ? ret.and(andPredicate)
                    : andPredicate;
            isFilterApplied = true;
        }

        // OR
        if (filter.getOR().isPresent()) {
            final Predicate<EnergyContractConditionTariff> orPredicate = filter
                    .getOR()
                    .get()
                    .stream()
                    .map(or -> this.getInputFilterPredicate(or, e -> true))
                    .reduce(e -> false, Predicate::or);

            // The OR list widens the match instead of narrowing it. For example, own idIs "a" plus
            // OR [idIs "b"] matches tariffs "a" and "b".
            ret = isFilterApplied
                    ? ret.or(orPredicate)
                    : orPredicate;
        }

        return ret;
    }
}
