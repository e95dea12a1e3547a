/*
 * Value-map helper that builds float value params through a supplied factory. It registers them
 * with the base helper, which stores them and tags the address range that contains them.
 */
package de.telranix.pasw.device.valuelist.valuemapshelper;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IFloatValueParamFactory;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IFloatValueParams;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

public class ValueMapsHelper<T extends IFloatValueParams> extends BaseValueMapsHelper<T> {

	/**
	 * Factory used by both building overloads; it decides the concrete params type.
	 */
	private final IFloatValueParamFactory<T> m_ParamFactory;

	public ValueMapsHelper(IFloatValueParamFactory<T> factory)
	{
		super();
		this.m_ParamFactory = factory;
	}

	public void putValue(T valueParams)
	{
		// Splits the params' value type back into value and type for the base call, so the params
		// must carry a non-null value type.
		putValue(valueParams.getValueType().getValue(), valueParams.getValueType().getType(), valueParams, valueParams.getModbusAddress());
	}

	public void putValue(Values value, Types type, ValueSubType vsubtype, Integer modbusaddress, ValueFormat valueformat)
	{
		final ValueType vtype = ValueType.valueOf(value, type);
		// The scale factor is fixed at 1.0 here.
		final T valueParams = m_ParamFactory.createValueParams(modbusaddress, vtype, vsubtype, 1.0f, valueformat);
		putValue(value, type, valueParams, modbusaddress);
	}

	public void putValue(Values value, Types type, ValueSubType vsubtype, Integer modbusaddress, float scaleFactor, ValueFormat valueformat)
	{
		final ValueType vtype = ValueType.valueOf(value, type);
		// Same as above, but the caller's scale factor goes to the factory.
		final T valueParams = m_ParamFactory.createValueParams(modbusaddress, vtype, vsubtype, scaleFactor, valueformat);
		putValue(value, type, valueParams, modbusaddress);
	}
}
