package de.telranix.pasw.device.core.historical.api.provider;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

/**
 * Half-open range [start, end) in epoch millis, so two ranges sharing a boundary never both
 * include the same record.
 */
@TelranixStyle
@Value.Immutable
public interface IQueryTimeRange {
    /**
     * Start of the query time range, inclusively.
     *
     * @return a UNIX timestamp in milliseconds
     */
    long getStart();

    /**
     * End of the query time range, exclusively.
     *
     * @return a UNIX timestamp in milliseconds
     */
    long getEnd();
}
