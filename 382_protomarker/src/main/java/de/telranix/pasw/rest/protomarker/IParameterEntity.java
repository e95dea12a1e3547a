/*
 * Immutable JSON value for one generator parameter, holding its id, type, value, description and
 * expert flag as strings.
 */
package de.telranix.pasw.rest.protomarker;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize
@TelranixStyle
public interface IParameterEntity {
    String id();
    String type();
    String value();
    String description();
    String expert();
}
