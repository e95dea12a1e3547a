/*
 * Converts persisted assignments into GraphQL objects and hands them, with the query's default
 * arguments, to the inherited reduceListByDefaultArgs. Filters are turned into predicates
 * recursively: the simple conditions of one filter are ANDed, the AND children are combined with
 * it by AND, and the OR children are joined with OR to the result. Each nested filter starts from
 * an always-true base.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment;

import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractDeviceAssignment.IPersistedEnergyContractDeviceAssignment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Implementation of a {@link IEntityHelper} for {@link EnergyContractDeviceAssignment}.
 */
public class EnergyContractDeviceAssignmentReducer extends AbstractEntityHelper<EnergyContractDeviceAssignment, EnergyContractDeviceAssignmentFilter, EEnergyContractDeviceAssignmentOrderBy> implements IEntityHelper<EnergyContractDeviceAssignment, EnergyContractDeviceAssignmentFilter, EEnergyContractDeviceAssignmentOrderBy> {
    /**
     * Every persisted element is converted before reducing, so the whole input collection is
     * materialised as GraphQL objects.
     */
    public List<EnergyContractDeviceAssignment> getReducedList(IDefaultQueryArgs<EEnergyContractDeviceAssignmentOrderBy, EnergyContractDeviceAssignmentFilter> defaultArgs, Collection<IPersistedEnergyContractDeviceAssignment> input) {
        return reduceListByDefaultArgs(
                input.stream().map(EnergyContractDeviceAssignmentBuilder::buildFromPersisted).collect(Collectors.toList()),
                defaultArgs);
    }

    /**
     * Builds one function per condition that is present. A filter with no simple conditions yields
     * an empty list.
     */
    private List<Function<EnergyContractDeviceAssignment, Boolean>> getFilterFunctions(EnergyContractDeviceAssignmentFilter filter) {
        List<Function<EnergyContractDeviceAssignment, Boolean>> ret = new ArrayList<>();

        // Exact match using String.equals, so it is case-sensitive, unlike the id ordering.
        filter.idIs.ifPresent(s -> ret.add(e -> e.id.equals(s)));

        // An empty idIsIn list matches no assignment.
        filter.idIsIn.ifPresent(strings -> ret.add(e -> strings.contains(e.id)));

        // Reads the list again from the filter instead of using the lambda parameter, but both
        // refer to the same list.
        filter.deviceIdIsIn.ifPresent(strings -> ret.add(e -> filter.deviceIdIsIn.get().contains(e.deviceId)));

        return ret;
    }

    @Override
    public Predicate<EnergyContractDeviceAssignment> getInputFilterPredicate(
            EnergyContractDeviceAssignmentFilter filter,
            Predicate<EnergyContractDeviceAssignment> predicate
    ) {
        List<Function<EnergyContractDeviceAssignment, Boolean>> funcs = getFilterFunctions(filter);
        // Records whether ret already has its own conditions, which decides below whether AND/OR
        // children are combined with ret or replace it.
        boolean isFilterApplied = !funcs.isEmpty();
        // Reducing from t -> true means that with no simple conditions ret behaves like the
        // incoming predicate alone.
        Predicate<EnergyContractDeviceAssignment> ret = predicate
                .and(
                        funcs.stream()
                                .map(f -> (Predicate<EnergyContractDeviceAssignment>) f::apply)
                                .reduce((t -> true), Predicate::and)
                );

        // All AND children must hold, and an empty AND list is always true. When no simple
        // condition was set, ret is replaced by andPredicate, so the passed-in predicate is not
        // kept.
        if (filter.getAND().isPresent()) {
            final Predicate<EnergyContractDeviceAssignment> andPredicate = filter.getAND().get().stream()
                    .map(and -> getInputFilterPredicate(and, e -> true))
                    .reduce((e -> true), Predicate::and);

            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }
        // Joined by OR starting from e -> false, so an empty OR list alone matches nothing.
        // Example: {idIs:"a", OR:[{idIs:"b"}]} gives ret = (id=="a") or (false or id=="b"),
        // matching ids "a" and "b".
        if (filter.getOR().isPresent()) {
            final Predicate<EnergyContractDeviceAssignment> orPredicate = filter.getOR().get().stream()
                    .map(or -> getInputFilterPredicate(or, e -> true))
                    .reduce((e -> false), Predicate::or);

            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
        }

        return ret;
    }
}
