package de.telranix.pasw.server.wars.rest.device.hist.aggregation.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.server.wars.rest.device.hist.IInterval;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * The interface {@link INamedValueEnt} represents JAX-RS entities for communication of list of values via
 * JAX-RS.
 */
@JsonSerialize
@Value.Immutable
@TelranixStyle
public interface INamedValueEnt
{
    /**
     * Returns the line name as ID.
     *
     * @return The line name.
     */
    String name();

    /**
     * The start time of the value's validity (UTC ns).
     *
     * @return The start time.
     */
    long startTime();

    /**
     * The end time of the value's validity (UTC ns).
     *
     * @return The end time.
     */
    long endTime();

    /**
     * Returns the aggregated value.
     *
     * @return the value
     */
    double value();

    /**
     * Returns the fraction, e.g. the portion of time where the value is available.
     *
     * @return The fraction.
     */
    double fraction();

    /**
     * Returns the optional occurrence interval of the value.
     *
     * @return The occurrence interval of the value.
     */
    @Nullable
    IInterval interval();
}
