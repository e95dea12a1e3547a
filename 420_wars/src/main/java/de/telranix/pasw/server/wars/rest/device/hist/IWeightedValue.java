/*
 * Declares an immutable, Jackson-serializable record of a double value with its double weight and
 * an interval that may be absent.
 */
package de.telranix.pasw.server.wars.rest.device.hist;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Optional;

import org.immutables.value.Value;

@JsonSerialize
@Value.Immutable
@TelranixStyle
public interface IWeightedValue {
	public double weight();
	public double value();
	public Optional<IInterval> interval();
	
}
