/*
 * Immutables value type pairing an online value string with a Long timestamp; the generated
 * builder requires both to be set.
 */
package de.telranix.pasw.opcua.core.api.jaxb;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

/**
 * Online-Wert mit Zeitstempel
 */
@JsonSerialize
@Value.Immutable
@TelranixStyle
public interface IJaxbMetaItem
{
	String onlineValue();
	Long timestamp();
}
