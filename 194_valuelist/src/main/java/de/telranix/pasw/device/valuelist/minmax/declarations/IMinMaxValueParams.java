/*
 * Float value params of a min/max entry, with its content type and a check of whether it matches a
 * given value type, subtype and content type.
 */
package de.telranix.pasw.device.valuelist.minmax.declarations;

import de.telranix.pasw.device.valuelist.valueparamdeclaration.IBaseFloatValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;

public interface IMinMaxValueParams extends IBaseFloatValueParams< IMinMaxType >
{
     ContentType getContentType();
     
     boolean hasMatchingParams( ValueType vType, IMinMaxType vSubType, ContentType contentType );
     
     
     
}
