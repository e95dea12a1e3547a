package de.telranix.pasw.db.core.measurement.value.calc.api;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.IHistoricalValue;

import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;
import org.openide.util.Pair;

/**
 * Result of a measurement value calculation: the values with their unit, the calculated interval
 * (start and end in nanoseconds) and, where known, the time base and aggregation used.
 */
@TelranixStyle
@Value.Immutable
public interface IMeasurementValueCalculationResult {

    String valueUnit();

    List<IHistoricalValue> values();

    Pair<Long, Long> interval();

    Optional<Integer> timeBase();

    Optional<Boolean> isOnlineRecorded();

    Optional<EMeasurementValueAggregationTimePeriod> aggregationTimePeriod();

    Optional<EMeasurementValueAggregationFunction> aggregationFunction();
}
