/*
 * Builds a ValueParams from an address, type, subtype, scale factor and format, letting callers
 * create float value descriptions through the factory interface.
 */
package de.telranix.pasw.device.valuelist.valueparamimpl;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IFloatValueParamFactory;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public class ValueParamFactory implements IFloatValueParamFactory<ValueParams>
{
	@Override
	public ValueParams createValueParams(Integer modbusAddress, ValueType vType, ValueSubType vsubtype, float scaling, ValueFormat valueformat) {
		// A null address throws NullPointerException when it is unboxed to the constructor's int
		// parameter.
		return new ValueParams(modbusAddress, vType, vsubtype, scaling, valueformat);
	}
}
