/*
 * Defines the immutable JSON value NamedTimespan, a required start and end plus a non-null display
 * name.
 */
package de.telranix.pasw.server.wars.rest.device.hist.dto;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
@JsonSerialize
public interface INamedTimespan {

    long start();

    long end();

    String name();
}
