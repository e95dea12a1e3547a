/*
 * Declares the six attributes from which the HarmonicsResultElement value class, its builder and
 * its Jackson binding above are generated.
 */
package de.telranix.pasw.graphdesigner.endpoint.harmonics;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@TelranixStyle
@Value.Immutable
@JsonSerialize
public interface IHarmonicsResultElement {

	String value();
	String type();
	double avg();
	long count();
	double threshold();
	long aboveThreshold();
	
}
