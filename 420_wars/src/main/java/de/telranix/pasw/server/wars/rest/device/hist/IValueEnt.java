/*
 * Declares an immutable, Jackson-serializable record pairing one double value with its start and
 * end times.
 */
package de.telranix.pasw.server.wars.rest.device.hist;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@JsonSerialize
@Value.Immutable
@TelranixStyle
public interface IValueEnt {
	public double value();
	public long startTime();
	public long endTime();
	
}
