/*
 * Declares an immutable type-and-value pair; the Immutables processor generates its
 * implementation, which Jackson serializes.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.common;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@JsonSerialize
@Value.Immutable
@TelranixStyle
public interface IConvertedGlobalValue {

    String getType();

    String getValue();

}
