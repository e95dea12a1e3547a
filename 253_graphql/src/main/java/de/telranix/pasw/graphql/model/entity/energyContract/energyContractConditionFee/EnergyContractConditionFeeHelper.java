/*
 * Supports the GraphQL layer for energy contract condition fees. It copies persisted fee records
 * into GraphQL fee objects and turns fee filter inputs into predicates. It also counts the fees of
 * one condition and builds new persisted fees from create input. getInputFilterPredicate combines
 * the field checks from getFilterFunctions with nested AND and OR sub-filters, calling itself for
 * each sub-filter. The DAO is fetched from DaoHelper on each call rather than held in a field.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.mutation.create.CreateEnergyContractConditionFee;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.metadata.api.entity.energyContractConditionFee.IEnergyContractConditionFeeDao;
import de.telranix.pasw.metadata.api.entity.energyContractConditionFee.IPersistedEnergyContractConditionFee;
import de.telranix.pasw.metadata.impl.entity.energyContractConditionFee.PersistedEnergyContractConditionFee;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class EnergyContractConditionFeeHelper
    extends AbstractEntityHelper<EnergyContractConditionFee, EnergyContractConditionFeeFilter, EEnergyContractConditionFeeOrderBy>
    implements IEntityHelper<EnergyContractConditionFee, EnergyContractConditionFeeFilter, EEnergyContractConditionFeeOrderBy> {

    /**
     * Each field is copied one to one. No other field of the GraphQL fee is set here.
     */
    public EnergyContractConditionFee buildFromPersisted(IPersistedEnergyContractConditionFee persisted) {
        EnergyContractConditionFee conditionFee = new EnergyContractConditionFee();
        conditionFee.id = persisted.id();
        conditionFee.energyContractConditionId = persisted.energyContractConditionId();
        conditionFee.name = persisted.name();
        conditionFee.price = persisted.price();
        conditionFee.referencePeriod = persisted.referencePeriod();
        conditionFee.createdAt = persisted.createdAt();
        conditionFee.createdByUserId = persisted.createdByUserId();
        conditionFee.lastUpdatedAt = persisted.lastUpdatedAt();
        return conditionFee;
    }

    /**
     * Each present filter field adds one check: idIs needs an exact id match, and idIsIn needs the
     * id to be in the given collection. Absent fields add nothing, so a filter with neither field
     * gives an empty list.
     */
    private List<Function<EnergyContractConditionFee, Boolean>> getFilterFunctions(EnergyContractConditionFeeFilter filter) {
        List<Function<EnergyContractConditionFee, Boolean>> ret = new ArrayList<>();
        filter.idIs.ifPresent(s -> ret.add(e -> e.id.equals(s)));
        filter.idIsIn.ifPresent(s -> ret.add(e -> s.contains(e.id)));
        return ret;
    }

    @Override
    public Predicate<EnergyContractConditionFee> getInputFilterPredicate(EnergyContractConditionFeeFilter filter,
                                                                         Predicate<EnergyContractConditionFee> predicate) {
        List<Function<EnergyContractConditionFee, Boolean>> funcs = getFilterFunctions(filter);
        boolean isFilterApplied = !funcs.isEmpty();
        // The field checks are folded with AND from an always-true seed and then ANDed onto the
        // caller's predicate. An empty list therefore leaves the caller's predicate in effect
        // unchanged.
        Predicate<EnergyContractConditionFee> ret = predicate.and(funcs.stream().map(f -> (Predicate<EnergyContractConditionFee>) e -> f.apply(e))
            .reduce(t -> true, Predicate::and));
        if (filter.getAND().isPresent()) {
            // Each AND sub-filter is built recursively on an always-true base, and all of them
            // must hold. An empty AND list yields always-true.
            Predicate<EnergyContractConditionFee> andPredicate = filter.getAND().get().stream().map(and -> getInputFilterPredicate(and, e -> true))
                .reduce(e -> true, Predicate::and);
            // When no field check was present, the AND predicate replaces ret outright, so the
            // incoming predicate is not kept in that case.
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }
        if (filter.getOR().isPresent()) {
            // OR sub-filters are folded from an always-false seed. An empty OR list therefore
            // matches nothing, while a single matching sub-filter is enough.
            Predicate<EnergyContractConditionFee> orPredicate = filter.getOR().get().stream().map(or -> getInputFilterPredicate(or, e -> true))
                .reduce(e -> false, Predicate::or);
            // Example: {idIs:"a", OR:[{idIs:"b"}]} becomes (predicate and id=="a") or id=="b". The
            // OR widens the earlier checks instead of narrowing them.
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
        }
        return ret;
    }

    /**
     * The result equals the number of rows the DAO returns for this condition id. Mapping each row
     * does not change the count.
     */
    public int getAssignedFeeCount(String energyContractConditionId) {
        IEnergyContractConditionFeeDao dao = DaoHelper.getDao(IEnergyContractConditionFeeDao.class);
        return dao.readEntriesWhereColumnIs("energyContractConditionId", energyContractConditionId).stream()
            .map(this::buildFromPersisted)
            .collect(Collectors.toList()).size();
    }

    /**
     * createdAt is the current moment in ISO-8601 form from Instant.toString. Neither id nor
     * lastUpdatedAt is set here. currentUser must be non-null because id() is called on it.
     */
    public PersistedEnergyContractConditionFee buildPersistedFeeForCondition(CreateEnergyContractConditionFee.ConditionInput input, User currentUser,
                                                                            String energyContractConditionId) {
        return PersistedEnergyContractConditionFee.builder()
            .name(input.name)
            .price(input.price)
            .referencePeriod(input.referencePeriod)
            .energyContractConditionId(energyContractConditionId)
            .createdByUserId(currentUser.id())
            .createdAt(Instant.now().toString())
            .build();
    }
}
