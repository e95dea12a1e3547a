/*
 * Creates the parameter object for one register from its address, type, subtype, scale factor and
 * format.
 */
package de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public interface IFloatValueParamFactory<T extends IFloatValueParams> {

    T createValueParams(Integer modbusAddress, ValueType valueType, ValueSubType valueSubTyoe, float scaleFactor, ValueFormat valueFormat);

}
