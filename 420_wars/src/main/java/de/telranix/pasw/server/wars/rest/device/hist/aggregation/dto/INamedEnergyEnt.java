/*
 * Declares the five values of one named energy entry; Immutables generates NamedEnergyEnt from it,
 * whose builder requires all five.
 */
package de.telranix.pasw.server.wars.rest.device.hist.aggregation.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@JsonSerialize
@Value.Immutable
@TelranixStyle
public interface INamedEnergyEnt
{
    String name();

    double value();

    double fraction();

    long startTime();

    long endTime();
}
