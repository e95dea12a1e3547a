/*
 * Defines an immutable JSON value holding a value, its weight and an optional interval, filled by
 * RefactorHelper from aggregation results.
 */
package de.telranix.pasw.server.wars.rest.device.hist.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
@JsonSerialize
public interface IWeightedValue {
    double weight();
    double value();
    Optional<IInterval> interval();
}
