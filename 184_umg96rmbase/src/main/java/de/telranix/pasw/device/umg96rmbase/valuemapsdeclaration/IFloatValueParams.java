/*
 * Float register parameters keyed by ValueSubType, which can also be matched against a requested
 * type, subtype and format.
 */
package de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public interface IFloatValueParams extends IBaseFloatValueParams<ValueSubType> {

    boolean hasMatchingParams(ValueType vType, ValueSubType vSubType, ValueFormat valueFormat);

    public boolean hasMatchingFormat(ValueFormat valueFormat);
}
