/*
 * Supplies the factory handed to the value-map helper, which builds a ValueParams from an address,
 * value type, subtype, scaling and format by passing them straight to its constructor.
 */
package de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParamFactory;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public class ValueParamFactory implements IFloatValueParamFactory<ValueParams>
{

	/**
	 * No checks or defaults are applied; every argument reaches ValueParams unchanged.
	 */
	@Override
	public ValueParams createValueParams(final Integer modbusAddress, final ValueType vType, final ValueSubType vsubtype, final float scaling,
										 final ValueFormat valueformat)
	{
		return new ValueParams(modbusAddress, vType, vsubtype, scaling, valueformat);
	}
}
