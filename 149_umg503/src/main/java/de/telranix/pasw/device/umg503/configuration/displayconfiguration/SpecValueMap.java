/*
 * Maps three device-wide (Overall) entries to and from numeric IDs for the SPECVALUE subtype: time
 * at 6100, serial number at 6000 and firmware release at 6300. The static initializer fills the
 * maps once through putValue.
 */
package de.telranix.pasw.device.umg503.configuration.displayconfiguration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.shared_503_505.configuration.displayconfiguration.IValueMap;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SpecValueMap implements IValueMap
{
	
	private final static Map<ValueType, Integer> MAP_VALUETYPE2VALUEID = new HashMap<>();
	
	private final static Map<Integer, ValueType> MAP_VALUEID2VALUETYPE = new HashMap<>();
	
	private final static Map<Values, Set<Types>> VALUE_MAP = new HashMap<>();
	
	static
	{
		fillValueMap();
	}
	
	private static void fillValueMap()
	{
		
		putValue(6100, Values.Time, Types.Overall);
		
		putValue(6000, Values.SerialNumber, Types.Overall);
		
		putValue(6300, Values.FirmwareRelease, Types.Overall);
		
	}
	
	private static void putValue(final Integer valueid, final Values value, final Types type)
	{
		final ValueType vtype = ValueType.valueOf(value, type);
		// Both directions are written together, and VALUE_MAP records Overall under each
		// registered Values.
		MAP_VALUETYPE2VALUEID.put(vtype, valueid);
		MAP_VALUEID2VALUETYPE.put(valueid, vtype);
		
		Set<Types> types = VALUE_MAP.get(value);
		if (types == null)
		{
			types = EnumSet.noneOf(Types.class);
			VALUE_MAP.put(value, types);
		}
		types.add(type);
	}
	
	@Override
	public ValueType convertValueID2ValueType(final int valueid)
	{
		// Yields null for any ID other than the three registered.
		return MAP_VALUEID2VALUETYPE.get(Integer.valueOf(valueid));
	}
	
	@Override
	public int convertValueType2ValueId(final ValueType vtype)
	{
		// Unboxes the stored ID, so a ValueType outside the three throws NullPointerException.
		return MAP_VALUETYPE2VALUEID.get(vtype).intValue();
	}
	
	@Override
	public ValueSubType getValueSubType()
	{
		return ValueSubType.SPECVALUE;
	}
	
}
