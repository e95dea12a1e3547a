/*
 * Immutable value holding a start, an end and a name; EnergyResource fills one per raw record with
 * an empty name.
 */
package de.telranix.pasw.server.wars.rest.device.hist;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@JsonSerialize
@Value.Immutable
@TelranixStyle
public interface INamedTimespan {
    long start();

    long end();

    String name();

}
