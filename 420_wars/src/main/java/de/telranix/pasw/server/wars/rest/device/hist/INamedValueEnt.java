/*
 * Immutable JSON record of one named interval's value, coverage fraction and bounds, with an
 * optional interval that may be null.
 */
package de.telranix.pasw.server.wars.rest.device.hist;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize
@TelranixStyle
public interface INamedValueEnt {
	String name();
	long startTime();
	long endTime();
	double value();
	double fraction();

	@Nullable
	IInterval interval();
}
