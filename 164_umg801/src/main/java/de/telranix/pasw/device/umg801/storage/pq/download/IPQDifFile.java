package de.telranix.pasw.device.umg801.storage.pq.download;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.value.core.measure.api.IEvent;
import de.telranix.pasw.value.core.measure.api.ISequence;
import de.telranix.pasw.value.core.measure.api.ITransient;

import java.util.List;

import javax.annotation.Nullable;

import org.apache.commons.lang3.tuple.Pair;
import org.immutables.value.Value;

/**
 * PQDIF file parsed into an optional event ({@link IEvent}), an optional transient ({@link ITransient}) and a
 * collection of sequences ({@link ISequence}).
 *
 * The measureGroupIds are taken from the fixed mappings in {@link PQDifMappings}.
 */
@Value.Immutable
@TelranixStyle
public interface IPQDifFile {

    /**
     * Creation time in nanoseconds, exactly as passed to PQDifFileParser.parse.
     */
    long creationTime();

    /**
     * Null when no observation carried an event; the Integer is the measure group id of its
     * trigger channel.
     */
    @Nullable
    Pair<IEvent, Integer> event();

    @Nullable
    Pair<ITransient, Integer> Transient();

    /**
     * The Integer is the measure group id of the series phase; the list is empty when no series
     * held data.
     */
    List<Pair<ISequence, Integer>> sequences();

}
