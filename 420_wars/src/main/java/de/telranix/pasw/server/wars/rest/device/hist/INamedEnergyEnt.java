/*
 * Immutable JSON record of one named interval: energy value, coverage fraction and start and end
 * times.
 */
package de.telranix.pasw.server.wars.rest.device.hist;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize
@TelranixStyle
public interface INamedEnergyEnt {
	String name();
	double value();
	double fraction();
	long startTime();
	long endTime();
}
