package de.telranix.pasw.graphql.service.energyContractCondition;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.helpers.TimeConversionHelper;
import de.telranix.pasw.metadata.api.entity.energyContract.IPersistedEnergyContract;
import de.telranix.pasw.metadata.api.entity.energyContractCondition.IEnergyContractConditionDao;
import de.telranix.pasw.metadata.api.entity.energyContractCondition.IPersistedEnergyContractCondition;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Selects which energy contract conditions apply in a time period and loads the conditions of a
 * contract. Conditions are ordered by their effective-from date, and each condition is taken to
 * last until the next one starts, with the last one open-ended. All dates go through
 * TimeConversionHelper to epoch values before being compared with the period bounds.
 */
public class EnergyContractConditionService {
    private static final Logger LOGGER = Logger.getLogger(EnergyContractConditionService.class.getName());

    /**
     * timePeriodStart and timePeriodEnd must be in the same epoch unit as the converter and
     * non-null, since they are unboxed in comparisons; an empty collection gives an empty list.
     */
    public List<IPersistedEnergyContractCondition> getConditionsInTimeframe(
            final Collection<IPersistedEnergyContractCondition> conditions, final Long timePeriodStart,
            final Long timePeriodEnd) throws ParseException {
        List<IPersistedEnergyContractCondition> conditionsInTimeframe = new ArrayList<>();

        // Sorting first makes index i + 1 the condition that follows, whose start date acts as the
        // end of the current one.
        List<IPersistedEnergyContractCondition> sortedConditions = getConditionsSortedByStartDateAsc(conditions);

        for (int i = 0; i < sortedConditions.size(); i++) {
            
            IPersistedEnergyContractCondition currentCondition = sortedConditions.get(i);

            if (isConditionInTimeframe(currentCondition, sortedConditions, i + 1, timePeriodStart, timePeriodEnd)) {
                conditionsInTimeframe.add(currentCondition);
            }
        }

        return conditionsInTimeframe;
    }

    private boolean isConditionInTimeframe(IPersistedEnergyContractCondition currentCondition,
            List<IPersistedEnergyContractCondition> sortedConditions, int nextConditionIndex, Long timePeriodStart,
            Long timePeriodEnd) throws ParseException {

        // A date string that fails to parse throws ParseException to the caller, though an
        // unparseable date would already have failed in the sort.
        Long convertedStartDate = TimeConversionHelper.convertDateStringToEpoch(currentCondition.conditionEffectiveFrom());

        // is this condition not the last one?
        if (nextConditionIndex < sortedConditions.size()) {
            IPersistedEnergyContractCondition nextCondition = sortedConditions.get(nextConditionIndex);

            Long convertedEndDate = TimeConversionHelper.convertDateStringToEpoch(nextCondition.conditionEffectiveFrom());
            // Overlap test with both ends inclusive; for starts 100, 200, 300 and period [150,
            // 250], the first gives 100<=250 and 200>=150, so it is included, and the second gives
            // 200<=250 and 300>=150, so it is included too.
            return convertedStartDate <= timePeriodEnd && convertedEndDate >= timePeriodStart;
        }
        // current Condition is actually the last one
        else {
            // With no successor the condition runs open-ended, so only its start is checked; in
            // the example above, start 300 > 250 excludes it.
            return convertedStartDate <= timePeriodEnd;
        }
    }

    private List<IPersistedEnergyContractCondition> getConditionsSortedByStartDateAsc(
            final Collection<IPersistedEnergyContractCondition> conditions) {
        // Comparator.comparing takes no checked exceptions, so a ParseException is logged at FINE
        // and rethrown wrapped in an Error, which ends the whole sort.
        return conditions.stream().sorted(Comparator.comparing(condition -> {
            try {
                return TimeConversionHelper.convertDateStringToEpoch(condition.conditionEffectiveFrom());
            }
            catch (ParseException e) {
                LOGGER.log(Level.FINE, "Could not parse time period string", e);

                throw new Error(e);
            }
        })).collect(Collectors.toList());
    }

    public Collection<IPersistedEnergyContractCondition> getConditionsFromContract(
            final IPersistedEnergyContract contractForDevice) {
        IEnergyContractConditionDao energyContractConditionDao = DaoHelper
                .getDao(IEnergyContractConditionDao.class);

        // Conditions are matched on the "energyContractId" column against the given contract's id;
        // a null contract throws here.
        return energyContractConditionDao.readEntriesWhereColumnIs("energyContractId", contractForDevice.id());
    }
}
