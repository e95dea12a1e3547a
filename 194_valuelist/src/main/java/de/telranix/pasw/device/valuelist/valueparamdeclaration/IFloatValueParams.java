/*
 * Float value parameters whose subtype is a ValueSubType, with matching extended by a value
 * format.
 */
package de.telranix.pasw.device.valuelist.valueparamdeclaration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public interface IFloatValueParams extends IBaseFloatValueParams<ValueSubType> {



    /**
     * Used as the lookup predicate in numeric value maps.
     */
    boolean hasMatchingParams(ValueType vType, ValueSubType vSubType,ValueFormat valueFormat);

    boolean hasMatchingFormat(ValueFormat valueFormat);
}
