package de.telranix.pasw.demo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

/**
 * Describes a time interval.
 */
@Value.Immutable
@JsonSerialize
@TelranixStyle
interface IInterval {
    /**
     * First timestamp.
     *
     * @return The Interval's start
     */
    Long start();

    /**
     * Last timestamp.
     *
     * @return The Interval's end
     */
    Long end();
}
