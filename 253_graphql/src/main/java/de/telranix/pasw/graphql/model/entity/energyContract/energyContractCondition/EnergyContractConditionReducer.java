/*
 * Converts persisted conditions into entities and narrows them according to the query arguments.
 * getReducedList builds each entity and passes the list, with the arguments, to
 * reduceListByDefaultArgs from the base helper. The overridden getInputFilterPredicate turns a
 * filter, including nested AND and OR filters, into one Predicate.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition;

import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class EnergyContractConditionReducer extends AbstractEntityHelper<EnergyContractCondition, EnergyContractConditionFilter, EEnergyContractConditionOrderBy>
        implements IEntityHelper<EnergyContractCondition, EnergyContractConditionFilter, EEnergyContractConditionOrderBy> {

    public List<EnergyContractCondition> getReducedList(IDefaultQueryArgs<EEnergyContractConditionOrderBy, EnergyContractConditionFilter> defaultArgs, Collection<IPersistedEnergyContractCondition> input) {
        return this.reduceListByDefaultArgs(
                input.stream()
                        .map(EnergyContractConditionBuilder::buildFromPersisted)
                        .collect(Collectors.toList()),
                defaultArgs
        );
    }

    /**
     * Returns one function for each id field that is set. If neither idIs nor idIsIn is present,
     * the list is empty. idIs uses exact, case-sensitive equals, unlike the case-insensitive
     * ordering.
     */
    private List<Function<EnergyContractCondition, Boolean>> getFilterFunctions(EnergyContractConditionFilter filter) {
        List<Function<EnergyContractCondition, Boolean>> ret = new ArrayList<>();
        // Own filter properties
        filter.idIs.ifPresent(s -> ret.add(e -> e.id.equals(s)));
        filter.idIsIn.ifPresent(strings -> ret.add(e -> strings.contains(e.id)));
        return ret;
    }

    @Override
    public Predicate<EnergyContractCondition> getInputFilterPredicate(EnergyContractConditionFilter filter, Predicate<EnergyContractCondition> predicate) {
        List<Function<EnergyContractCondition, Boolean>> funcs = this.getFilterFunctions(filter);

        boolean isFilterApplied = !funcs.isEmpty();
        Predicate<EnergyContractCondition> ret = predicate.and(funcs.stream()
                .map(f -> (Predicate<EnergyContractCondition>) e -> f.apply(e))
                .reduce(t -> true, Predicate::and)
        );

        // Each AND entry is built recursively from an always-true start and joined with and, so an
        // empty AND list means true. If the filter set no id field of its own, the AND predicate
        // replaces ret instead of being combined with it.
        if (filter.getAND().isPresent()) {
            Predicate<EnergyContractCondition> andPredicate = filter.getAND().get().stream()
                    .map(and -> this.getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and);
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }

        // OR entries are joined with or from an always-false start, so an empty OR list matches
        // nothing on its own. If other conditions are already applied, they are ORed with the
        // list. For example, idIs "a" with OR [idIs "b"] matches id a or id b.
        if (filter.getOR().isPresent()) {
            Predicate<EnergyContractCondition> orPredicate = filter.getOR().get().stream()
                    .map(or -> this.getInputFilterPredicate(or, e -> true))
                    .reduce(e -> false, Predicate::or);
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
        }
        return ret;
    }
}
