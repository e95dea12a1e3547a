package de.telranix.pasw.demo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

/**
 * Arguments for the {@code getValues} request.
 */
@Value.Immutable
@JsonSerialize
@TelranixStyle
interface IGetValuesArguments {
    /**
     * First timestamp.
     *
     * @return The first timestamp
     */
    Long start();

    /**
     * Last timestamp.
     *
     * @return The last timestamp
     */
    Long end();

    /**
     * Limits the amount of data points to be queried.
     *
     * @return The requested limit
     */
    Integer limit();

    /**
     * Skips the specified number of data points.
     *
     * @return The requested offset
     */
    Integer offset();
}
