package de.telranix.pasw.db.core.measurement.value.calc.api.values;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;
import org.openide.util.Pair;

/**
 * The intervals of the stored values together with the time base and recording kind they were
 * read from.
 */
@TelranixStyle
@Value.Immutable
public interface IDatabaseIntervalsWithTimeBase {

    List<Pair<Long, Long>> intervals();

    Optional<Integer> timeBase();

    Optional<Boolean> isOnlineRecorded();
}
