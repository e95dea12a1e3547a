/*
 * Creates typed min/max value params for an address, value type, subtype and content type, and
 * gives an empty Optional when it creates none.
 */
package de.telranix.pasw.device.valuelist.minmax.declarations;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;

import java.util.Optional;

public interface IMinMaxParamFactory< T extends IMinMaxValueParams >
{
    Optional< T > createValueParams( Integer address, ValueType vType, IMinMaxType vSubType, ContentType contentType );
}
