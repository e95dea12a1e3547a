/*
 * Creates one float value parameter entry from an address, type, subtype, scale factor and format.
 */
package de.telranix.pasw.device.valuelist.valueparamdeclaration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Fabrikmethode für die Erstellung von Float-Parametern
 *
 */
public interface IFloatValueParamFactory<T extends IFloatValueParams> {

    /**
     * The address is a boxed Integer, so callers may pass null.
     */
    T createValueParams(Integer modbusAddress,ValueType valueType, ValueSubType valueSubType, float scaleFactor,ValueFormat valueFormat);
}
