/*
 * Splits aggregation intervals into the spans where each energy-contract condition applies, and
 * builds calculator frames for those conditions. Conditions are loaded for a contract, keyed by
 * their effective-from time and sorted. Each condition then runs until the next one starts, and
 * the last one runs until ZONEDATETIME_MAX. Every aggregation interval is intersected with these
 * spans. A caller can then pass each span's condition to genContractConditionFrame to get a
 * calculator for a value group and unit.
 */
package de.telranix.pasw.graphql.service.measurementValueCalculation;

import de.telranix.pasw.db.core.measurement.value.calc.impl.datetime.DateTimeHelper;
import de.telranix.pasw.graphql.helpers.LocaleZoneDateTimeHelper;
import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.EnergyContractConditionService;
import de.telranix.pasw.graphql.service.measurementValueCalculation.energyCalculation.EnergyCalculatorFactory;
import de.telranix.pasw.graphql.service.measurementValueType.EnergyOrAuxiliaryValueGroup;
import de.telranix.pasw.metadata.api.entity.energyContract.IPersistedEnergyContract;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.openide.util.Pair;

public class ContractConditionUtil {

    /**
     * Computed once, at class load, as the current time plus 100 years, and used as the open end
     * of the newest condition. Parts of an aggregation interval beyond it get no condition.
     */
    private static final ZonedDateTime ZONEDATETIME_MAX = ZonedDateTime.now().plusYears(100);
    /**
     * One shared service instance is used by every static call.
     */
    private static final EnergyContractConditionService ENERGY_CONTRACT_CONDITION_SERVICE = new EnergyContractConditionService();

    /**
     * Energy groups get a calculator chosen by medium category and unit, auxiliary groups by
     * category only. A group that is neither is rejected.
     */
    public static ContractConditionFrame genContractConditionFrame(IPersistedEnergyContractCondition contractCondition, ZonedDateTimeInterval interval, EnergyOrAuxiliaryValueGroup group, String unit) {
        if (group.isEnergyValueGroup()) {
            return new ContractConditionFrame(interval,
                    EnergyCalculatorFactory.genEnergyCalculatorForEnergyValueGroup(contractCondition, group.getMediumCategory(), unit),
                    contractCondition.id()
            );
        } else if (group.isAuxiliaryValueGroup()) {
            return new ContractConditionFrame(interval,
                    EnergyCalculatorFactory.genAuxiliaryCalculatorForAuxiliaryValueGroup(contractCondition, group.getMediumCategory()),
                    contractCondition.id()
            );
        } else {
            throw new IllegalArgumentException("Unknown energy or auxiliary value group");
        }
    }

    /**
     * Parses the ISO string without its own zone and places it in the JVM's default zone.
     * Comparisons with the UTC aggregation bounds still work, because ZonedDateTime ordering
     * compares instants first.
     */
    private static ZonedDateTime getZonedDateTimeWithZoneOverride(String input) {
        return LocaleZoneDateTimeHelper.getLocalDateTimeFromIsoString(input).atZone(ZoneId.systemDefault());
    }

    /**
     * Returns an unmodifiable list, because it comes from Stream.toList. Two conditions with the
     * same effective-from later make the ZonedDateTimeInterval constructor throw.
     */
    private static List<Pair<ZonedDateTime, IPersistedEnergyContractCondition>> sortedContractConditions(String contractId) {
        return ENERGY_CONTRACT_CONDITION_SERVICE
                .getAllByEnergyContractId(contractId)
                .stream()
                .map(it -> Pair.of(getZonedDateTimeWithZoneOverride(it.effectiveFrom()), it))
                .sorted(Comparator.comparing(Pair::first)).toList();
    }

    /**
     * Example: condition A from Jan 1 and B from Mar 1 give A [Jan 1, Mar 1) and B [Mar 1, MAX).
     * With an aggregation of Feb 1 to Apr 1, the result is A [Feb 1, Mar 1] and B [Mar 1, Apr 1].
     * Time before the first condition has no entry. An empty input list gives an empty result.
     */
    public static List<Pair<ZonedDateTimeInterval, IPersistedEnergyContractCondition>> genContractConditionIntervals(Pair<Long, Long> intervalPair, List<Pair<ZonedDateTime, IPersistedEnergyContractCondition>> sortedContractConditionPairs) {
        final List<Pair<ZonedDateTimeInterval, IPersistedEnergyContractCondition>> conditionsForInterval = new ArrayList<>();
        // Both Long values go through DateTimeHelper.nsToLocalDateTime and are read as UTC. Equal
        // bounds would throw here, so callers must drop zero-length intervals first.
        final ZonedDateTimeInterval interval = new ZonedDateTimeInterval(DateTimeHelper.nsToLocalDateTime(intervalPair.first()).atZone(ZoneOffset.UTC), DateTimeHelper.nsToLocalDateTime(intervalPair.second()).atZone(ZoneOffset.UTC));
        // Holds the previous condition, whose span ends where the current one begins.
        Pair<ZonedDateTime, IPersistedEnergyContractCondition> last = null;

        final List<Pair<ZonedDateTimeInterval, IPersistedEnergyContractCondition>> intervalContractConditionPairs = new ArrayList<>();

        for (final var ccp : sortedContractConditionPairs) {

            if (last == null) {
                last = ccp;
                continue;
            }

            intervalContractConditionPairs.add(Pair.of(new ZonedDateTimeInterval(last.first(), ccp.first()), last.second()));
            last = ccp;
        }
        // The newest condition is open-ended. If its effective-from lies after ZONEDATETIME_MAX,
        // the constructor throws.
        if (last != null) {
            intervalContractConditionPairs.add(Pair.of(new ZonedDateTimeInterval(last.first(), ZONEDATETIME_MAX), last.second()));
        }

        for (final var ccp : intervalContractConditionPairs) {
            // Spans that only touch the aggregation interval at one point produce no entry,
            // because intersection needs upper strictly after lower.
            ccp.first().intersection(interval).ifPresent(it -> conditionsForInterval.add(Pair.of(it, ccp.second())));
        }

        return conditionsForInterval;
    }

    public static List<AggregatedContractConditionFrames> genAggregatedContractConditionFrames(IPersistedEnergyContract energyContract, List<Pair<Long, Long>> aggregationIntervals) {
        // Conditions are fetched once and reused for every aggregation interval in the list.
        final List<Pair<ZonedDateTime, IPersistedEnergyContractCondition>> sortedContractConditionPairs = sortedContractConditions(energyContract.id());
        final List<AggregatedContractConditionFrames> aggregatedContractConditionFrames = new ArrayList<>();

        for (final var aggregationInterval : aggregationIntervals) {
            // A start greater than its end fails the whole call, not just that interval.
            if (aggregationInterval.first() > aggregationInterval.second()) {
                throw new IllegalStateException("Aggregation interval start '" + aggregationInterval.first() + "' is before end '" + aggregationInterval.second() + "'.");
            } else if (aggregationInterval.first().equals(aggregationInterval.second())) {
                // Zero-length intervals are skipped because ZonedDateTimeInterval rejects them. So
                // the result can hold fewer entries than aggregationIntervals.
                continue;
            }
            final var contractConditionIntervals = genContractConditionIntervals(aggregationInterval, sortedContractConditionPairs);
            aggregatedContractConditionFrames.add(new AggregatedContractConditionFrames(aggregationInterval, contractConditionIntervals));
        }

        return aggregatedContractConditionFrames;
    }
}
