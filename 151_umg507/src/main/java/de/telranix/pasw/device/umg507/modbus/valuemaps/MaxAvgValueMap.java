/*
 * Maps active power per phase and sum, and current per phase and neutral, to Modbus register
 * addresses, scale factors and formats, using static maps of its own that are filled once when the
 * class loads. The primary addresses run from 398 to 412 and the alternatives from 1398 to 1412.
 * Because these maps are separate from those in AvgValueMap, one ValueType such as PowerActive L1
 * resolves to 194 there and 398 here, so the caller decides which table to query.
 */
package de.telranix.pasw.device.umg507.modbus.valuemaps;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Has only static members, and the private constructor blocks instantiation.
 */
public final class MaxAvgValueMap
{
	private MaxAvgValueMap()
	{
	}

	/**
	 * Called only from the static initializer; it registers eight entries at even addresses, two
	 * apart.
	 */
	private static void fillValueMap()
	{
		//Max values for power
		putValue(Values.PowerActive,         Types.L1,   398,ValueFormat.Float,ValueFormat.UInt16);
		// Each entry gets the alternative address 1000 higher, so PowerActive L2 at 400 is also
		// reachable at 1400 in UInt16.
		putValue(Values.PowerActive,         Types.L2,   400,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.PowerActive,         Types.L3,   402,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.PowerActive,         Types.SUM13,404,ValueFormat.Float,ValueFormat.UInt16);

		//Max. values for current
		putValue(Values.I_Effective, Types.L1,      406,ValueFormat.Float,ValueFormat.UInt16);
		// The current block begins at 406, right after the last power address 404.
		putValue(Values.I_Effective, Types.L2,      408,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.I_Effective, Types.L3,      410,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.I_Effective, Types.Neutral, 412,ValueFormat.Float,ValueFormat.UInt16);		
	}

	/**
	 * Every entry gets scale factor 1.0, and only addresses from 0 to 999 get an alternative
	 * address and format.
	 */
	private static void putValue(final Values value, final Types type, final Integer modbusaddress, final ValueFormat valueformat, final ValueFormat alternativevalueformat)
	{
		if ((modbusaddress >= 0) && (modbusaddress < 1000)) //If the address is lower than 1000 there is an alternative address for this value with an offset of 1000
		{
			putValue(value,type,1.0f,modbusaddress,valueformat,modbusaddress + 1000,alternativevalueformat);
		}
		else
		{
			// No alternative is stored here, and the alternative format argument is dropped.
			putValue(value,type,1.0f,modbusaddress,valueformat,null,null);
		}		
	}
	
	/**
	 * A repeated ValueType overwrites its stored values but leaves its older address keys in
	 * ADDRESS_VALUE_MAP.
	 */
	private static void putValue(final Values value, final Types type, final float scalefactor, final Integer modbusaddress, final ValueFormat valueformat, final Integer alternativeaddress, final ValueFormat alternativevalueformat)
	{
		// The first type for a value creates its EnumSet, so PowerActive ends up holding L1, L2,
		// L3 and SUM13.
		Set<Types> types = VALUE_MAP.get(value);
		if (types == null)
		{
			types = EnumSet.noneOf(Types.class);
			VALUE_MAP.put(value, types);
		}
		types.add(type);
		
		final ValueType vtype = ValueType.valueOf(value, type);
		VALUE_ADDRESS_MAP.put(vtype,modbusaddress);
		ADDRESS_VALUE_MAP.put(modbusaddress,vtype);
		VALUE_SCALEFACTOR_MAP.put(vtype, scalefactor);
		VALUE_VALUEFORMAT_MAP.put(vtype, valueformat);		
		
		if (alternativeaddress != null)
		{
			// The alternative address resolves to the same ValueType as the primary one.
			ADDRESS_VALUE_MAP.put(alternativeaddress,vtype);
			VALUE_ALTERNATIVEADDRESS_MAP.put(vtype, alternativeaddress);
		}
		
		if (alternativevalueformat != null)
		{
			VALUE_ALTERNATIVEVALUEFORMAT_MAP.put(vtype, alternativevalueformat);
		}		
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//Getter
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static Map<ValueType,Integer> getModbusAddressMap()
	{
		// Returns the live internal map, so any change a caller makes affects every later lookup.
		return VALUE_ADDRESS_MAP;
	}

	public static Integer getModbusAddress(final ValueType vtype)
	{
		return VALUE_ADDRESS_MAP.get(vtype);
	}

	public static Integer getAlternativeModbusAddress(final ValueType vtype)
	{
		// Null for a ValueType that is not registered here.
		return VALUE_ALTERNATIVEADDRESS_MAP.get(vtype);
	}

	public static ValueType getValueType(final Integer address)
	{
		// Works for both 406 and 1406, returning I_Effective L1 for each.
		return ADDRESS_VALUE_MAP.get(address);
	}

	public static Float getScaleFactor(final ValueType vtype)
	{
		// Always 1.0 for the registered entries, and null otherwise.
		return VALUE_SCALEFACTOR_MAP.get(vtype);
	}
	
	public static ValueFormat getValueFormat(final ValueType vtype)
	{
		return VALUE_VALUEFORMAT_MAP.get(vtype);
	}
	
	public static ValueFormat getAlternativeValueFormat(final ValueType vtype)
	{
		return VALUE_ALTERNATIVEVALUEFORMAT_MAP.get(vtype);
	}

	public static Set<Types> getTypes(final Values value)
	{
		// An unknown value yields an empty set, never null.
		Set<Types> myset = VALUE_MAP.get(value);
		if (myset == null)
		{
			myset = Collections.emptySet();
		} 
		return Collections.unmodifiableSet(myset);
	}

	public static Set<Values> getValues()
	{
		// A read-only view holding PowerActive and I_Effective only.
		return Collections.unmodifiableSet(VALUE_MAP.keySet());
	}

	/**
	 * Both bounds are inclusive and duplicates fold together, so 398 to 1412 returns all eight
	 * ValueTypes once each, although sixteen addresses match.
	 */
	public static Set<ValueType> getAddressRange(final int startaddress,final int endaddress)
	{
		final Set<ValueType> result = new HashSet<ValueType>();
		
		for (Integer address : ADDRESS_VALUE_MAP.keySet())
		{
			if ((address >= startaddress) && (address <= endaddress))
			{
				final ValueType vtype = ADDRESS_VALUE_MAP.get(address);
				result.add(vtype);		
			}
		}
		return result;
	}		
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//Maps
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static final Map<Values, Set<Types>> VALUE_MAP = new HashMap<Values, Set<Types>>();

	/** Map with key:ValueType, value: address of modbus-register
	 */	
	private static final Map<ValueType,Integer> VALUE_ADDRESS_MAP = new HashMap<ValueType,Integer>();
	
	/** Map with key:Address of modbus-register, value: ValueType
	 */	
	private static final Map<Integer,ValueType> ADDRESS_VALUE_MAP = new HashMap<Integer,ValueType>();
	
	/** Map with key:ValueType, value: scalefactor
	 */	
	private static final Map<ValueType,Float> VALUE_SCALEFACTOR_MAP = new HashMap<ValueType,Float>();
	
	/** Map of value formats: key:ValueType, value: ValueFormat
	 */	
	private static final Map<ValueType,ValueFormat> VALUE_VALUEFORMAT_MAP = new HashMap<ValueType,ValueFormat>();
	
	/** Maps for alternative modbus-addresses: key:ValueType, value: address of modbus-register
	 */	
	private static final Map<ValueType,Integer> VALUE_ALTERNATIVEADDRESS_MAP = new HashMap<ValueType,Integer>();
	
	/** Map of alternative value formats (=alternative modbus address formats): key:ValueType, value: ValueFormat
	 */	
	private static final Map<ValueType,ValueFormat> VALUE_ALTERNATIVEVALUEFORMAT_MAP = new HashMap<ValueType,ValueFormat>();

	// Must follow the map declarations so the maps are initialized before being filled
	static
	{
		// Runs once at class load, after all maps exist.
		fillValueMap();
	}
}
