/*
 * Serves the GraphQL side of energy contract condition tariffs. It converts persisted tariff rows
 * into GraphQL tariff objects and builds predicates from tariff filter input. It reads all tariffs
 * or the tariffs of one condition, and prepares a new persisted tariff from create input.
 * Filtering works by recursion: field checks from getFilterFunctions are joined with predicates
 * built from each nested AND or OR sub-filter. getAssignedTariffCount reuses
 * getTariffsByCondition, so both read through the same DAO query.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.mutation.create.CreateEnergyContractConditionTariff;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.metadata.api.entity.energyContractConditionTariff.IEnergyContractConditionTariffDao;
import de.telranix.pasw.metadata.api.entity.energyContractConditionTariff.IPersistedEnergyContractConditionTariff;
import de.telranix.pasw.metadata.impl.entity.energyContractConditionTariff.PersistedEnergyContractConditionTariff;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class EnergyContractConditionTariffHelper
        extends AbstractEntityHelper<EnergyContractConditionTariff, EnergyContractConditionTariffFilter, EEnergyContractConditionTariffOrderBy>
        implements IEntityHelper<EnergyContractConditionTariff, EnergyContractConditionTariffFilter, EEnergyContractConditionTariffOrderBy> {

    /**
     * This is a straight field copy from the persisted record, including timePeriodId. No other
     * field of the GraphQL tariff is set.
     */
    public EnergyContractConditionTariff buildFromPersisted(IPersistedEnergyContractConditionTariff persisted) {
        EnergyContractConditionTariff conditionTariff = new EnergyContractConditionTariff();
        conditionTariff.id = persisted.id();
        conditionTariff.energyContractConditionId = persisted.energyContractConditionId();
        conditionTariff.name = persisted.name();
        conditionTariff.price = persisted.price();
        conditionTariff.timePeriodId = persisted.timePeriodId();
        conditionTariff.createdAt = persisted.createdAt();
        conditionTariff.createdByUserId = persisted.createdByUserId();
        conditionTariff.lastUpdatedAt = persisted.lastUpdatedAt();
        return conditionTariff;
    }

    /**
     * Only idIs (exact id equality) and idIsIn (membership in a collection) contribute checks. A
     * filter without them produces an empty list.
     */
    private List<Function<EnergyContractConditionTariff, Boolean>> getFilterFunctions(EnergyContractConditionTariffFilter filter) {
        List<Function<EnergyContractConditionTariff, Boolean>> ret = new ArrayList<>();
        filter.idIs.ifPresent(s -> ret.add(e -> e.id.equals(s)));
        filter.idIsIn.ifPresent(s -> ret.add(e -> s.contains(e.id)));
        return ret;
    }

    @Override
    public Predicate<EnergyContractConditionTariff> getInputFilterPredicate(
        EnergyContractConditionTariffFilter filter,Predicate<EnergyContractConditionTariff> predicate){
        List<Function<EnergyContractConditionTariff, Boolean>> funcs = getFilterFunctions(filter);
        boolean isFilterApplied = !funcs.isEmpty();
        // Folding from an always-true seed means an empty list adds no condition on top of the
        // caller's predicate.
        Predicate<EnergyContractConditionTariff> ret = predicate.and(funcs.stream()
            .map(f -> (Predicate<EnergyContractConditionTariff>) e -> f.apply(e))
            .reduce(t -> true, Predicate::and));
        if (filter.getAND().isPresent()){
            // Every AND sub-filter is turned into a predicate recursively on an always-true base,
            // and all must match. An empty AND list gives always-true.
            Predicate<EnergyContractConditionTariff> andPredicate=filter.getAND().get().stream()
                .map(and-> getInputFilterPredicate(and, e->true))
                .reduce(e->true,Predicate::and);
            // If there were no field checks, the AND predicate replaces ret, so the caller's
            // predicate is dropped. From here on, any OR part is joined to what has been built so
            // far.
            ret=isFilterApplied?ret.and(andPredicate):andPredicate;
            isFilterApplied=true;
        }
        if (filter.getOR().isPresent()){
            // OR sub-filters fold from always-false, so an empty OR list matches no tariff.
            Predicate<EnergyContractConditionTariff> orPredicate=filter.getOR().get().stream()
                .map(or-> getInputFilterPredicate(or, e->true))
                .reduce(e->false,Predicate::or);
            // The OR is applied last and joined with or. Example: {idIsIn:["x","y"],
            // AND:[{idIs:"x"}], OR:[{idIs:"z"}]} gives ((predicate and id in [x,y]) and id=="x")
            // or id=="z".
            ret=isFilterApplied?ret.or(orPredicate):orPredicate;
        }
        return ret;
    }

    /**
     * Every stored tariff row is read and mapped, with no filtering.
     */
    public List<EnergyContractConditionTariff> getAllTariffs() {
        IEnergyContractConditionTariffDao dao = DaoHelper.getDao(IEnergyContractConditionTariffDao.class);
        return dao.readAllEntries().stream()
            .map(this::buildFromPersisted)
            .collect(Collectors.toList());
    }

    /**
     * Only rows whose energyContractConditionId column equals the argument are returned, each
     * mapped to a GraphQL tariff.
     */
    public List<EnergyContractConditionTariff> getTariffsByCondition(String energyContractConditionId) {
        IEnergyContractConditionTariffDao dao = DaoHelper.getDao(IEnergyContractConditionTariffDao.class);
        return dao.readEntriesWhereColumnIs("energyContractConditionId", energyContractConditionId).stream()
            .map(this::buildFromPersisted)
            .collect(Collectors.toList());
    }

    /**
     * This loads and maps the full list only to take its size.
     */
    public int getAssignedTariffCount(String energyContractConditionId) {
        return getTariffsByCondition(energyContractConditionId).size();
    }

    /**
     * createdAt is stamped with the current instant as an ISO-8601 string. id and lastUpdatedAt
     * are left unset by this builder chain. currentUser must not be null because its id() is read.
     */
    public PersistedEnergyContractConditionTariff buildPersistedTariffForCondition(
        CreateEnergyContractConditionTariff.ConditionInput input,User currentUser,String energyContractConditionId){
        return PersistedEnergyContractConditionTariff.builder()
            .name(input.name)
            .price(input.price)
            .timePeriodId(input.timePeriodId)
            .energyContractConditionId(energyContractConditionId)
            .createdByUserId(currentUser.id())
            .createdAt(Instant.now().toString())
            .build();
    }
}
