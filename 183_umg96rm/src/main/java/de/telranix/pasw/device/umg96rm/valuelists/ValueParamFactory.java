/*
 * Implements IFloatValueParamFactory by constructing ValueParams directly from the given address,
 * type, subtype, scaling factor and value format.
 */
package de.telranix.pasw.device.umg96rm.valuelists;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParamFactory;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public class ValueParamFactory
    implements IFloatValueParamFactory<ValueParams>
{

    public ValueParamFactory()
    {
        super();
    }

    @Override
    public ValueParams createValueParams(   Integer modbusAddress,
                                            ValueType vType,
                                            ValueSubType vsubtype,
                                            float scaling,
                                            ValueFormat valueformat)
    {
        // The Integer address is unboxed into the int constructor parameter, so a null
        // modbusAddress throws NullPointerException here.
        return new ValueParams(modbusAddress, vType, vsubtype, scaling, valueformat);
    }

}
