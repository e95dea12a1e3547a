/*
 * Supplies the ValueParams objects the map builders need, handing each argument unchanged to the
 * ValueParams constructor.
 */
package de.telranix.pasw.device.umg103plus.valuemapsnumericvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plus.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParamFactory;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public class ValueParamFactory implements IFloatValueParamFactory<ValueParams> {

	@Override
	public ValueParams createValueParams(Integer modbusAddress, ValueType vType, ValueSubType vsubtype, float scaling,
			ValueFormat valueformat) {
		// No defaults or checks are applied here, so a null address or type reaches ValueParams as
		// given.
		return new ValueParams(modbusAddress, vType, vsubtype, scaling, valueformat);
	}
}
