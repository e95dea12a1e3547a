/*
 * Splits a requested time window into one frame per contract condition that falls inside it. Each
 * frame carries the prices of that condition's tariffs for the requested time periods, the fees
 * booked to that condition, and its carbon data. Frame boundaries come from the conditions'
 * effective dates and are clipped to the criterion window.
 */
package de.telranix.pasw.graphql.service.measurementValue.energyValue;

import de.telranix.pasw.graphql.helpers.TimeConversionHelper;
import de.telranix.pasw.graphql.model.entity.measurementValue.energyValue.input.EnergyValueCriterion;
import de.telranix.pasw.graphql.service.energyContractCondition.EnergyContractConditionService;
import de.telranix.pasw.graphql.service.energyContractCondition.EnergyContractConditionTariffService;
import de.telranix.pasw.metadata.api.entity.energyContractCondition.IPersistedEnergyContractCondition;
import de.telranix.pasw.metadata.api.entity.energyContractConditionFee.IPersistedEnergyContractConditionFee;
import de.telranix.pasw.metadata.api.entity.energyContractConditionTariff.IPersistedEnergyContractConditionTariff;

import java.text.ParseException;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class TariffFrameWithPrice extends TariffFrame {

    /**
     * Shared for all calls; it is used only to filter tariffs by condition and time period.
     */
    private static final EnergyContractConditionTariffService TARIFF_SERVICE = new EnergyContractConditionTariffService();

    private final List<TimePeriodWithPrice> m_TimePeriodsWithPrice;

    private final Collection<IPersistedEnergyContractConditionFee> m_ConditionFees;

    public List<TimePeriodWithPrice> getM_TimePeriodsWithPrice() {
        return m_TimePeriodsWithPrice;
    }

    public Collection<IPersistedEnergyContractConditionFee> getM_ConditionFees() {
        return m_ConditionFees;
    }

    public TariffFrameWithPrice(List<TimePeriodWithPrice> timePeriodsWithPrice, long conditionStart, long conditionEnd,
            Collection<IPersistedEnergyContractConditionFee> feesForCondition, Optional<Double> conditionCarbonEmission,
            Double conditionCarbonPricePerTonne) {
        super(conditionStart, conditionEnd, conditionCarbonEmission, conditionCarbonPricePerTonne);
        m_TimePeriodsWithPrice = timePeriodsWithPrice;
        m_ConditionFees = feesForCondition;
    }

    public static List<TariffFrameWithPrice> getTariffFrames(
            Collection<IPersistedEnergyContractCondition> conditions,
            Collection<IPersistedEnergyContractConditionTariff> allTariffs,
            EnergyValueCriterion criterion,
            Collection<IPersistedEnergyContractConditionFee> allFees) {

        // The contract conditions are first narrowed to those in the criterion's window. Frames
        // follow the order of the returned list.
        EnergyContractConditionService energyContractConditionService = new EnergyContractConditionService();
        final List<IPersistedEnergyContractCondition> conditionsInTimeframe;
        try {
            conditionsInTimeframe = energyContractConditionService.getConditionsInTimeframe(
                    conditions,
                    criterion.timePeriodStart,
                    criterion.timePeriodEnd);

        } catch (ParseException e) {
            // Parse failures become java.lang.Error, so callers don't have to declare
            // ParseException. The message carries the conditions and the window.
            throw new Error("Error fetching conditions in timeframe for " + conditions + " with start "
                    + criterion.timePeriodStart + " and end " + criterion.timePeriodEnd);
        }

        return conditionsInTimeframe
                // split criterion timeframe into pieces based on conditions
                .stream().map(condition -> {
                    // Keeps the tariffs belonging to this condition, further limited by the
                    // optional time period ids, and reduces each to its price and time period id.
                    List<TimePeriodWithPrice> tps = TARIFF_SERVICE
                            .filterAllTariffsByTimePeriods(allTariffs, condition.id(), criterion.timePeriodIds)
                            .stream()
                            .map(tariff -> new TimePeriodWithPrice(tariff.price(), tariff.timePeriodId()))
                            .collect(Collectors.toList());
                    Long convertedStartDate;
                    // The default end is the criterion end, and it is kept only by the last frame.
                    Long convertedEndDate = criterion.timePeriodEnd;

                    try {
                        convertedStartDate = TimeConversionHelper.convertDateStringToEpoch(condition
                                .conditionEffectiveFrom());
                    } catch (ParseException e1) {
                        throw new Error(
                                "Error parsing start date of current condition " + condition.conditionEffectiveFrom()
                                        + " " + e1);
                    }

                    // if condition is not at end of list
                    if (conditionsInTimeframe.indexOf(condition) + 1 < conditionsInTimeframe.size()) {
                        // Position is found with indexOf, so each frame ends where the next list
                        // element takes effect. For example, with window 1000–5000 and conditions
                        // effective at 500 and 3000, the frames are [1000, 3000] and [3000, 5000].
                        IPersistedEnergyContractCondition nextCondition = conditionsInTimeframe
                                .get(conditionsInTimeframe.indexOf(condition) + 1);
                        try {
                            convertedEndDate = TimeConversionHelper
                                    .convertDateStringToEpoch(
                                            nextCondition.conditionEffectiveFrom());
                        } catch (ParseException e1) {
                            throw new Error("Error parsing end date " + condition.conditionEffectiveFrom() + " " + e1);
                        }
                    }

                    // The first condition may take effect before the window opens (500 in the
                    // example above), so its start is clipped to the criterion start. A single
                    // condition yields exactly the criterion window, and an empty list yields no
                    // frames.
                    if (conditionsInTimeframe.indexOf(condition) == 0) {
                        convertedStartDate = criterion.timePeriodStart;
                    }

                    // Fees are matched to the condition by id, so a fee whose condition is outside
                    // the window is dropped.
                    List<IPersistedEnergyContractConditionFee> feesForCondition = allFees.stream()
                            .filter(fee -> fee.energyContractConditionId().equals(condition.id()))
                            .collect(Collectors.toList());
                    return new TariffFrameWithPrice(tps, convertedStartDate, convertedEndDate, feesForCondition,
                            condition.carbonEmission(), condition.carbonPricePerTonne());
                })
                .collect(Collectors.toList());
    }

}
