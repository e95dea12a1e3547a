package de.telranix.pasw.db.core.measurement.value.calc.api.values;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;
import org.openide.util.Pair;

/**
 * A stored value with its interval (start and end in nanoseconds) and the share of the requested
 * interval it covers.
 */
@TelranixStyle
@Value.Immutable
public interface IDatabaseValueWithWeight {

    Double value();

    Double weight();

    Pair<Long, Long> interval();
}
