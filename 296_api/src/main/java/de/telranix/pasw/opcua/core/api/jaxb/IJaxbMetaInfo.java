/*
 * Immutables value type, serialized with Jackson, holding string-keyed meta items and a second
 * string-to-string map, iValue2DisplayName.
 */
package de.telranix.pasw.opcua.core.api.jaxb;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Map;

import org.immutables.value.Value;

@JsonSerialize
@Value.Immutable
@TelranixStyle
public interface IJaxbMetaInfo
{
	Map<String, IJaxbMetaItem> metaItems();
	Map<String, String> iValue2DisplayName();
}
