/*
 * Holds one aggregation interval's start and end as raw long values, together with the
 * contract-condition intervals already clipped to that span.
 * ContractConditionUtil.genAggregatedContractConditionFrames builds one instance per non-empty
 * aggregation interval. Nothing changes any field after construction.
 */
package de.telranix.pasw.graphql.service.measurementValueCalculation;

import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;

import java.util.List;

import org.openide.util.Pair;

public class AggregatedContractConditionFrames {

    private final long intervalStart;
    private final long intervalEnd;
    /**
     * Ordered by effective-from, because the caller builds it that way; this class does not check
     * the order.
     */
    private final List<Pair<ZonedDateTimeInterval, IPersistedEnergyContractCondition>> sortedContractConditionIntervals;

    public AggregatedContractConditionFrames(Pair<Long, Long> aggregationInterval, List<Pair<ZonedDateTimeInterval, IPersistedEnergyContractCondition>> contractConditionIntervals) {
        // Unboxing Long to long throws NullPointerException if either bound of the pair is null.
        this.intervalStart = aggregationInterval.first();
        this.intervalEnd = aggregationInterval.second();
        // Stored as the caller's list itself, not a copy and not re-sorted.
        this.sortedContractConditionIntervals = contractConditionIntervals;
    }

    public List<Pair<ZonedDateTimeInterval, IPersistedEnergyContractCondition>> getSortedContractConditionIntervals() {
        return sortedContractConditionIntervals;
    }

    public long getIntervalStart() {
        return intervalStart;
    }

    public long getIntervalEnd() {
        return intervalEnd;
    }
}
