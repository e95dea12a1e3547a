package de.telranix.pasw.graphql.service.measurementValueCalculation;

import de.telranix.pasw.graphql.helpers.LocaleZoneDateTimeHelper;
import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.EnergyContractConditionService;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionFee.IPersistedEnergyContractConditionFee;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTariff.IPersistedEnergyContractConditionTariff;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.openide.util.Pair;

/**
 * Helps to generate TariffFrames out of the different configurations
 */
public abstract class TariffFrameHelper {

  /**
   * Position is found with indexOf, which matches by equals and returns the first hit, so two
   * equal conditions count as one. On an empty list, -1 == -1 makes this true.
   */
  private static boolean isLastCondition(List<IPersistedEnergyContractCondition> conditionsInTimeframe, IPersistedEnergyContractCondition condition) {
    return conditionsInTimeframe.indexOf(condition) == conditionsInTimeframe.size() - 1;
  }

  /**
   * Filters all tariffs within a condition, optionally restricted to the given time period ids
   */
  private static List<IPersistedEnergyContractConditionTariff> filterAllTariffsByTimePeriods(Collection<IPersistedEnergyContractConditionTariff> tariffs, String energyContractConditionId, Optional<List<String>> timePeriodIds) {
    // An empty id list counts as no restriction, the same as an absent one.
    if (timePeriodIds.isPresent() && !timePeriodIds.get().isEmpty()) {
      // When ids are given, every tariff of this condition must carry a time period id, because
      // get() is called on it.
      return tariffs.stream()
              .filter(tariff -> tariff.energyContractConditionId().equals(energyContractConditionId))
              .filter(tariff -> timePeriodIds.get().contains(tariff.timePeriodId().get())).collect(Collectors.toList());
    } else {
      return tariffs.stream()
              .filter(tariff -> tariff.energyContractConditionId().equals(energyContractConditionId))
              .collect(Collectors.toList());
    }
  }

  /**
   * Determines if a condition is an entity from which to generate a TariffFrame
   *
   * a condition is within a timeframe if it starts before or at the end of the given timeframe
   * and the next condition (if any) starts after or at the start of the given timeframe, this means
   * that there are no other conditions which could overwrite the current conditions settings
   *
   * @param currentCondition current condition object
   * @param sortedConditions conditions to consider
   * @param nextConditionIndex index of the next condition
   * @param timePeriod time period for which to consider the conditions
   *
   * @return true if the condition should be used for TariffFrame generation
   */
  private static boolean isConditionInTimeframe(IPersistedEnergyContractCondition currentCondition, List<IPersistedEnergyContractCondition> sortedConditions, int nextConditionIndex, Pair<ZonedDateTime, ZonedDateTime> timePeriod) {
    // Conditions are open-ended. Each one holds from its effectiveFrom until the next condition
    // starts, so only start dates are compared.
    String currentCondStartIso = currentCondition.effectiveFrom();
    ZonedDateTime currentCondStart = LocaleZoneDateTimeHelper.getZonedDateTimeFromIsoString(currentCondStartIso);

    // The period end is inclusive: a condition starting exactly at the end still counts.
    boolean isCurrentCondStartBeforeEndOfTimePeriod = currentCondStart.isBefore(timePeriod.second())
            || currentCondStart.isEqual(timePeriod.second());

    // An index past the end means the current condition is the latest one, so nothing later can
    // replace it within the period.
    boolean isLastCondition = nextConditionIndex >= sortedConditions.size();
    if (!isLastCondition) {
      IPersistedEnergyContractCondition nextCondition = sortedConditions.get(nextConditionIndex);

      String nextCondStartIso = nextCondition.effectiveFrom();
      ZonedDateTime nextCondStart = LocaleZoneDateTimeHelper.getZonedDateTimeFromIsoString(nextCondStartIso);

      // The period start is inclusive. Example: period from Jan 1 to Feb 1, A from Dec 1 and B
      // from Jan 1. A is kept because B starts exactly at Jan 1, and it later yields an empty
      // frame from Jan 1 to Jan 1.
      boolean isNextCondStartAfterStartOfTimePeriod = nextCondStart.isAfter(timePeriod.first())
              || nextCondStart.isEqual(timePeriod.first());

      return isCurrentCondStartBeforeEndOfTimePeriod && isNextCondStartAfterStartOfTimePeriod;

    } else {
      return isCurrentCondStartBeforeEndOfTimePeriod;
    }
  }

  /**
   * Returns the conditions to consider for TariffFrame generation
   * @param conditions conditions to loop
   * @param timePeriod timeperiod for which to consider the conditions
   * @return conditions to consider for TariffFrame generation
   */
  static List<IPersistedEnergyContractCondition> getConditionsInTimeframe(Collection<IPersistedEnergyContractCondition> conditions, Pair<ZonedDateTime, ZonedDateTime> timePeriod) {
    List<IPersistedEnergyContractCondition> conditionsInTimeframe = new ArrayList<>();

    // The successor check in isConditionInTimeframe takes index i + 1 as the next condition, so
    // the list must be in ascending effectiveFrom order.
    List<IPersistedEnergyContractCondition> sortedConditions = conditions.stream()
            .sorted(EnergyContractConditionService.EFFECTIVE_FROM_ASC_COMPARATOR).toList();

    // The result keeps the sorted order, and getTariffFrames relies on it to link each frame to
    // the next one.
    for (int i = 0; i < sortedConditions.size(); i++) {
      IPersistedEnergyContractCondition currentCondition = sortedConditions.get(i);
      if (isConditionInTimeframe(currentCondition, sortedConditions, i + 1, timePeriod)) {
        conditionsInTimeframe.add(currentCondition);
      }
    }

    return conditionsInTimeframe;
  }

  /**
   * Generates TariffFrames from the given timePeriod and the configuration conditions and tariffs
   * @param timePeriod timePeriod which the TariffFrames get created around
   * @param conditions configuration conditions
   * @param allTariffs configuration tariffs
   * @param allFees configuration fees
   * @param timePeriodIds tariff time periods to consider
   * @return list of TariffFrames
   */
  public static List<TariffFrameWithPrice> getTariffFrames(Pair<ZonedDateTime, ZonedDateTime> timePeriod,
                                           Collection<IPersistedEnergyContractCondition> conditions,
                                           Collection<IPersistedEnergyContractConditionTariff> allTariffs,
                                           Collection<IPersistedEnergyContractConditionFee> allFees,
                                           Optional<List<String>> timePeriodIds) {
      // Frames are contiguous. Each one ends where the next condition starts, and together they
      // cover the whole time period.
      List<IPersistedEnergyContractCondition> conditionsInTimeframe = getConditionsInTimeframe(conditions, timePeriod);

      return conditionsInTimeframe.stream()
            .map(condition -> {

              List<TimePeriodWithPrice> timePeriodsWithPrice = filterAllTariffsByTimePeriods(allTariffs, condition.id(), timePeriodIds).stream()
                      .map(tariff -> new TimePeriodWithPrice(tariff.price(), tariff.timePeriodId()))
                      .collect(Collectors.toList());

              // The first condition may have started before the period, so its frame is clipped to
              // the period start. Example: period from Jan 1 to Feb 1, conditions from Dec 1 and
              // Jan 15 give the frames Jan 1 to Jan 15 and Jan 15 to Feb 1.
              ZonedDateTime start = conditionsInTimeframe.indexOf(condition) == 0 ? timePeriod.first()
                      : LocaleZoneDateTimeHelper.getZonedDateTimeFromIsoString(condition.effectiveFrom());

              // The last frame ends at the period end. Any other frame ends at the next
              // condition's effectiveFrom.
              ZonedDateTime end = !isLastCondition(conditionsInTimeframe, condition) ?
                      LocaleZoneDateTimeHelper.getZonedDateTimeFromIsoString(conditionsInTimeframe.get(conditionsInTimeframe.indexOf(condition) + 1).effectiveFrom())
                      : timePeriod.second();

              // Fees are matched by condition id only and are not filtered by timePeriodIds,
              // unlike tariffs.
              List<IPersistedEnergyContractConditionFee> feesForCondition = allFees.stream()
                      .filter(fee -> fee.energyContractConditionId().equals(condition.id()))
                      .collect(Collectors.toList());

              return new TariffFrameWithPrice(timePeriodsWithPrice, Pair.of(start, end), feesForCondition, condition.carbonDioxideEmissionFactor(), condition.carbonDioxidePricePerTon());
            }).collect(Collectors.toList());
  }

}
