package de.telranix.pasw.db.core.measurement.value.calc.api.values;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Optional;

import org.immutables.value.Value;
import org.openide.util.Pair;

/**
 * One calculated value with the interval (start and end in nanoseconds) it was calculated from,
 * the share of that interval covered by data and the interval in which it occurred.
 */
@TelranixStyle
@Value.Immutable
public interface IHistoricalValue {

    Double value();

    Pair<Long, Long> interval();

    Optional<Double> weight();

    Optional<Pair<Long, Long>> occurrenceInterval();
}
