package de.telranix.pasw.demo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

/**
 * Describes a time interval with a shift.
 */
@Value.Immutable
@JsonSerialize
@TelranixStyle
interface IShiftedInterval {
    /**
     * See {@link IInterval#start()}.
     *
     * @return The {@link ShiftedInterval}'s start
     */
    Long start();

    /**
     * See {@link IInterval#end()}.
     *
     * @return The ShiftedInterval's end
     */
    Long end();

    /**
     * The shift of the interval.
     *
     * @return The ShiftedInterval's shift
     */
    Long shift();
}
