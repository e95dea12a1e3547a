/*
 * Helper for measured values with a Float default format that also keeps an index of the types put
 * for each value. The two overridden putValue forms record the pair first and then delegate.
 * Values put through putValue3, putValue3LL or the three-argument form therefore also land in the
 * index.
 */
package de.telranix.pasw.device.valuelist.valuemapshelper;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IFloatValueParamFactory;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IFloatValueParams;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class ValueMapsHelperExt<T extends IFloatValueParams> extends MapsCreatorSubTyped<T> {

	private final Map<Values, Set<Types>> m_ValueMap = new EnumMap<>(Values.class);

	public ValueMapsHelperExt(IFloatValueParamFactory<T> factory)
	{
		// Fixes the subtype to MEASVALUE and the default format to Float.
		super(factory, ValueSubType.MEASVALUE, ValueFormat.Float);
	}

	@Override
	public void putValue(Values value, Types type, Integer modbusaddress, ValueFormat valueformat)
	{
		putValueMap(value, type);
		super.putValue(value, type, modbusaddress, valueformat);
	}

	@Override
	public void putValue(Values value, Types type, Integer modbusaddress, float scaling, ValueFormat valueformat)
	{
		putValueMap(value, type);
		super.putValue(value, type, modbusaddress, scaling, valueformat);
	}

	private void putValueMap(Values value, Types type)
	{
		// Creates the type set on first use; putting the same pair again leaves the index
		// unchanged.
		Set<Types> types = m_ValueMap.get(value);
		if (types == null) {
			types = EnumSet.noneOf(Types.class);
			m_ValueMap.put(value, types);
		}
		types.add(type);
	}

	public Map<Values, Set<Types>> getValueMap()
	{
		// A read-only view of live state, so later puts still show through it.
		return Collections.unmodifiableMap(m_ValueMap);
	}
}
