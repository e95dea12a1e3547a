package de.telranix.pasw.db.core.measurement.value.calc.api.values;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Optional;

import org.immutables.value.Value;
import org.openide.util.Pair;

/**
 * Value aggregated over an interval, with the weight of the data it was aggregated from and the
 * interval in which it occurred.
 */
@TelranixStyle
@Value.Immutable
public interface IAggregatedValue {

    Double value();

    Double weight();

    Optional<Pair<Long, Long>> occurrenceInterval();
}
