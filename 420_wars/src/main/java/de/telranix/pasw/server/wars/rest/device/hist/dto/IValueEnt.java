/*
 * Defines an immutable JSON value that pairs one double reading with the start and end time it
 * covers.
 */
package de.telranix.pasw.server.wars.rest.device.hist.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
@JsonSerialize
public interface IValueEnt {

    double value();

    long startTime();

    long endTime();

}
