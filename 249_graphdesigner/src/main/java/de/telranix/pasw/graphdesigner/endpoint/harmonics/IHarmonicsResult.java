/*
 * Declares an immutable, JSON-serialisable harmonics result: a project name, a device id, a
 * harmonics count and an untyped array of elements.
 */
package de.telranix.pasw.graphdesigner.endpoint.harmonics;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@TelranixStyle
@Value.Immutable
@JsonSerialize
public interface IHarmonicsResult {
	String projectName();
	int deviceId();
	int harmonicsCount();
	Object[] elements();
	
}
