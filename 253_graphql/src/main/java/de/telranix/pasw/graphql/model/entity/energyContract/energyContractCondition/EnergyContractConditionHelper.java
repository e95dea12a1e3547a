package de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContract;
import de.telranix.pasw.metadata.api.entity.energyContractCondition.IEnergyContractConditionDao;
import de.telranix.pasw.metadata.api.entity.energyContractCondition.IPersistedEnergyContractCondition;

import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class EnergyContractConditionHelper extends AbstractEntityHelper<
        EnergyContractCondition,
        EnergyContractConditionFilter,
        EEnergyContractConditionOrderBy> implements IEntityHelper<
            EnergyContractCondition,
            EnergyContractConditionFilter,
            EEnergyContractConditionOrderBy
        > {

    public EnergyContractCondition buildFromPersisted(IPersistedEnergyContractCondition persisted) {
        final EnergyContractCondition condition = new EnergyContractCondition();
        condition.id = persisted.id();
        condition.energyContractId = persisted.energyContractId();
        condition.contractPartnerName = persisted.contractPartnerName();
        condition.contractPeriod = persisted.contractPeriod();
        condition.customerNumber = persisted.customerNumber();
        condition.createdAt = persisted.createdAt();
        condition.createdByUserId = persisted.createdByUserId();
        condition.lastUpdatedAt = persisted.lastUpdatedAt();
        condition.carbonEmission = persisted.carbonEmission();
        condition.carbonPricePerTonne = persisted.carbonPricePerTonne();
        condition.conditionEffectiveFrom = persisted.conditionEffectiveFrom();
        condition.netCalorificValue = persisted.netCalorificValue();
        condition.grossCalorificValue = persisted.grossCalorificValue();
        condition.conversionFactor = persisted.conversionFactor();
        return condition;
    }

    /**
     * Same scheme as the contract filter: one condition per present field, and none for absent
     * fields.
     */
    private List<Function<EnergyContractCondition, Boolean>> getFilterFunctions(EnergyContractConditionFilter filter) {
        List<Function<EnergyContractCondition, Boolean>> ret = new ArrayList<>();
        filter.idIs.ifPresent(s -> ret.add(e -> e.id.equals(s)));
        filter.idIsIn.ifPresent(s -> ret.add(e -> s.contains(e.id)));
        filter.energyContractIdIs.ifPresent(s -> ret.add(e -> e.energyContractId.equals(s)));
        filter.energyContractIdIsIn.ifPresent(s -> ret.add(e -> s.contains(e.energyContractId)));
        return ret;
    }

    @Override
    public Predicate<EnergyContractCondition> getInputFilterPredicate(
            EnergyContractConditionFilter filter,
            Predicate<EnergyContractCondition> predicate) {
        // Field conditions are ANDed with the passed predicate, AND groups are ANDed in, and the
        // OR group is ORed with everything before it. An empty OR list reduces to always-false.
        List<Function<EnergyContractCondition, Boolean>> funcs = getFilterFunctions(filter);
        boolean isFilterApplied = ! funcs.isEmpty();
        Predicate<EnergyContractCondition> ret = predicate.and(funcs.stream()
                .map(f -> (Predicate<EnergyContractCondition>) f::apply) // typecast the lambda
                .reduce(t -> true, Predicate::and));

        if (filter.getAND().isPresent()) {
            Predicate<EnergyContractCondition> andPredicate = filter.getAND().get().stream()
                    .map(and -> getInputFilterPredicate(and, e -> true))
                    .reduce(e -> true, Predicate::and);
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }
        if (filter.getOR().isPresent()) {
            Predicate<EnergyContractCondition> orPredicate = filter.getOR().get().stream()
                    .map(or -> getInputFilterPredicate(or, e -> true))
                    .reduce(e -> false, Predicate::or);
            // OR is the last step, so isFilterApplied is not updated here.
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
        }

        return ret;
    }

    /**
     * Matches on the energyContractId column. A contract with no conditions gives an empty list.
     */
    public List<EnergyContractCondition> getConditionsFromContract(EnergyContract contractForDevice) {
        IEnergyContractConditionDao energyContractConditionDao = DaoHelper.getDao(IEnergyContractConditionDao.class);
        return energyContractConditionDao.readEntriesWhereColumnIs("energyContractId", contractForDevice.id).stream()
                .map(this::buildFromPersisted)
                .collect(Collectors.toList());
    }

    /**
     * This function checks the DB if there is already an condition for a given contract assigned with the same
     * <code>conditionEffectiveFrom</code> date.
     * @param energyContractId of the contract wich should be checked
     * @param conditionEffectiveFrom this is the date which should be checked
     * @return a list of persisted contract conditions with the same effective from date as <code>conditionEffectiveFrom</code>
     */
    public static List<IPersistedEnergyContractCondition> getAssignedConditionsWithSameEffectiveFromDate(String energyContractId, Optional<String> conditionEffectiveFrom) {
        IEnergyContractConditionDao dao = DaoHelper.getDao(IEnergyContractConditionDao.class);

        // The match is plain string equality. An absent conditionEffectiveFrom is replaced by
        // LocalDate.toString of the first day of the year, in ISO yyyy-MM-dd form, so stored
        // values only match when written in that exact format.
        return dao.readEntriesWhereColumnIs("energyContractId", energyContractId).stream()
                .filter(condition -> {
                    //In case that no conditionEffectiveFrom is defined, we assume that it is the 1 January of the current year.
                    if (condition.conditionEffectiveFrom().equals(conditionEffectiveFrom.orElseGet(() -> LocalDate.now().with(TemporalAdjusters.firstDayOfYear()).toString()))) {
                        return true;
                    }
                    return false;
                })
                .collect(Collectors.toList());
    }

    /**
     * Use this function if you want to check if there is a condition already assigned with the same <code>conditionEffectiveFrom</code> date.
     * If you want to gather the already stored conditions from the database, use the function {@link EnergyContractConditionHelper#getAssignedConditionsWithSameEffectiveFromDate}
     * @param energyContractId of the contract wich should be checked
     * @param conditionEffectiveFrom this is the date which should be checked
     * @return true if there is a condition which is already assigned, otherwise return false.
     */
    public static boolean hasConditionsWithSameEffectiveFromDateAssigned(String energyContractId, Optional<String> conditionEffectiveFrom) {
        // True as soon as at least one condition of the contract has the same effective date.
        return getAssignedConditionsWithSameEffectiveFromDate(energyContractId, conditionEffectiveFrom).size() > 0;
    }
}
