/*
 * Value contract for a country code and display name; Immutables generates CountryEnt from it.
 */
package de.telranix.pasw.energy.wars.rest.usereditor;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@JsonSerialize
@Value.Immutable
@TelranixStyle
public interface ICountryEnt {

    String country();

    String displayName();
}
