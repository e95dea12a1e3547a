/*
 * Builds static lookup tables that tie each measured value and phase, as a ValueType, to a Modbus
 * register address, a scale factor and a value format, and answers lookups in both directions. The
 * tables are filled once, when the class loads, by fillValueMap. It calls the five-argument
 * putValue for each entry, which derives a second address 1000 higher for every address below 1000
 * and hands both to the seven-argument putValue that writes all the maps. The getters only read
 * the maps and return null for anything not registered, except getTypes and getAddressRange, which
 * return empty sets.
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
 * Has only static members, and the private constructor keeps it from being instantiated.
 */
public final class AvgValueMap
{
	private AvgValueMap()
	{
	}

	/**
	 * Called only from the static initializer; if two calls used the same ValueType or the same
	 * address, the later call would win in the maps.
	 */
	private static void fillValueMap()
	{
		//Rms Values
		putValue(Values.U_Effective, Types.L1,   166,ValueFormat.Float,ValueFormat.UInt16);
		// Entries of one value sit two addresses apart, 166, 168, 170 and so on, and each block
		// starts right after the last address used by the block before it.
		putValue(Values.U_Effective, Types.L2,   168,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.U_Effective, Types.L3,   170,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.U_Effective, Types.L2L1, 172,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.U_Effective, Types.L3L2, 174,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.U_Effective, Types.L1L3, 176,ValueFormat.Float,ValueFormat.UInt16);

		putValue(Values.I_Effective, Types.L1,      178,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.I_Effective, Types.L2,      180,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.I_Effective, Types.L3,      182,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.I_Effective, Types.Neutral, 184,ValueFormat.Float,ValueFormat.UInt16);

		putValue(Values.CosPhi_IND_CAP, Types.L1,   186,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.CosPhi_IND_CAP, Types.L2,   188,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.CosPhi_IND_CAP, Types.L3,   190,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.CosPhi_IND_CAP, Types.SUM13,192,ValueFormat.Float,ValueFormat.UInt16);

		putValue(Values.PowerActive, Types.L1,   194,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.PowerActive, Types.L2,   196,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.PowerActive, Types.L3,   198,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.PowerActive, Types.SUM13,200,ValueFormat.Float,ValueFormat.UInt16);

		putValue(Values.PowerReactivefund, Types.L1,   202,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.PowerReactivefund, Types.L2,   204,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.PowerReactivefund, Types.L3,   206,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.PowerReactivefund, Types.SUM13,208,ValueFormat.Float,ValueFormat.UInt16);

		putValue(Values.PowerApparent, Types.L1,   210,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.PowerApparent, Types.L2,   212,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.PowerApparent, Types.L3,   214,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.PowerApparent, Types.SUM13,216,ValueFormat.Float,ValueFormat.UInt16);

		putValue(Values.Frequency, Types.Overall,218,ValueFormat.Float,ValueFormat.UInt16);
		
		putValue(Values.NegativePhaseSeq, Types.Overall,220,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.PositivePhaseSeq, Types.Overall,222,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.ZeroPhaseSeq, Types.Overall,224,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.Unbalance, Types.Overall,226,ValueFormat.Float,ValueFormat.UInt16);
		
		//KFactor
		putValue(Values.KFactor, Types.L1,228,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.KFactor, Types.L2,230,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.KFactor, Types.L3,232,ValueFormat.Float,ValueFormat.UInt16);

		//Harmonics for Currents 
		{
		// Only the even harmonic values named here get registers; an EnumSet iterates in ordinal
		// order, so the loop visits them from the lowest ordinal up.
		final EnumSet<Values> FFT = EnumSet.of(Values.Harmonic_I_0, Values.Harmonic_I_2, Values.Harmonic_I_4, Values.Harmonic_I_6, Values.Harmonic_I_8, Values.Harmonic_I_10, Values.Harmonic_I_12, Values.Harmonic_I_14);
		for (final Values value : FFT)
		{
			// The index is half the ordinal distance from Harmonic_I_0, so the order of the Values
			// enum decides the address: a value two positions after Harmonic_I_0 gets index 1 and
			// addresses 246, 248 and 250, and reordering that enum moves these registers.
			final int index = (value.ordinal() - Values.Harmonic_I_0.ordinal()) / 2;
			
			// Each index owns a 12-address block starting at 234; currents take offsets 0, 2 and
			// 4, and the voltage loop below takes 6, 8 and 10 of the same block. For example,
			// index 0 gives currents 234 to 238 and voltages 240 to 244.
			putValue(value, Types.L1, 234 + (index * 12),ValueFormat.Float,ValueFormat.UInt16);
			putValue(value, Types.L2, 234 + (index * 12) +2,ValueFormat.Float,ValueFormat.UInt16);
			putValue(value, Types.L3, 234 + (index * 12) +4,ValueFormat.Float,ValueFormat.UInt16);			
		}
		}

		//Harmonics for Voltages 
		{
		final EnumSet<Values> FFT = EnumSet.of(Values.Harmonic_U_0, Values.Harmonic_U_2, Values.Harmonic_U_4, Values.Harmonic_U_6, Values.Harmonic_U_8, Values.Harmonic_U_10, Values.Harmonic_U_12, Values.Harmonic_U_14);
		for (final Values value : FFT)
		{
			// Uses the same ordinal rule as the current loop, counted from Harmonic_U_0, so the
			// voltage values need the same spacing in the enum as the current values for the two
			// loops to stay interleaved.
			final int index = (value.ordinal() - Values.Harmonic_U_0.ordinal()) / 2;
			
			// The base 240 is 234 plus 6, so the voltages fill the second half of each current
			// block without overlapping it.
			putValue(value, Types.L1, 240 + (index * 12),ValueFormat.Float,ValueFormat.UInt16);
			putValue(value, Types.L2, 240 + (index * 12) +2,ValueFormat.Float,ValueFormat.UInt16);
			putValue(value, Types.L3, 240 + (index * 12) +4,ValueFormat.Float,ValueFormat.UInt16);			
		}
		}
		
		//Total Harmonic Disturbation
		putValue(Values.TotalHarmonicDisturbation_U, Types.L1, 552,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.TotalHarmonicDisturbation_U, Types.L2, 554,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.TotalHarmonicDisturbation_U, Types.L3, 556,ValueFormat.Float,ValueFormat.UInt16);

		putValue(Values.TotalHarmonicDisturbation_I, Types.L1, 558,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.TotalHarmonicDisturbation_I, Types.L2, 560,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.TotalHarmonicDisturbation_I, Types.L3, 562,ValueFormat.Float,ValueFormat.UInt16);

		//Temperature
		putValue(Values.Temperature, Types.Temp_intern, 580,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.Temperature, Types.Temp_Extern1, 582,ValueFormat.Float,ValueFormat.UInt16);

		//Analoginput
		putValue(Values.AnalogueIn, Types.AnalogueIn20mA, 674,ValueFormat.Float,ValueFormat.UInt16);

		//Binary inputs
		putValue(Values.BinInp_S0Rate, Types.DigitalIn1, 712,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.BinInp_S0Rate, Types.DigitalIn2, 714,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.BinInp_S0Rate, Types.DigitalIn3, 716,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.BinInp_S0Rate, Types.DigitalIn4, 718,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.BinInp_S0Rate, Types.DigitalIn5, 720,ValueFormat.Float,ValueFormat.UInt16);
		putValue(Values.BinInp_S0Rate, Types.DigitalIn6, 722,ValueFormat.Float,ValueFormat.UInt16);
	}

	/**
	 * Gives every entry scale factor 1.0; a null address throws NullPointerException when it is
	 * unboxed for the range check.
	 */
	private static void putValue(final Values value, final Types type, final Integer modbusaddress, final ValueFormat valueformat, final ValueFormat alternativevalueformat)
	{
		if ((modbusaddress >= 0) && (modbusaddress < 1000)) //If the address is lower than 1000 there is an alternative address for this value with an offset of 1000
		{
			putValue(value,type,1.0f,modbusaddress,valueformat,modbusaddress + 1000,alternativevalueformat);
		}
		else
		{
			// Addresses of 1000 or more, and negative ones, get no alternative address, and the
			// alternative format passed in is dropped as well.
			putValue(value,type,1.0f,modbusaddress,valueformat,null,null);
		}		
	}
	
	/**
	 * Writes one entry into all maps. A repeated ValueType overwrites its address, scale factor
	 * and format, but its old address keys stay in ADDRESS_VALUE_MAP; a repeated address is
	 * reassigned to the newest ValueType.
	 */
	private static void putValue(final Values value, final Types type, final float scalefactor, final Integer modbusaddress, final ValueFormat valueformat, final Integer alternativeaddress, final ValueFormat alternativevalueformat)
	{
		Set<Types> types = VALUE_MAP.get(value);
		// The first type for a value creates its set; an EnumSet keeps the types in enum order and
		// ignores duplicates.
		if (types == null)
		{
			types = EnumSet.noneOf(Types.class);
			VALUE_MAP.put(value, types);
		}
		types.add(type);
		
		final ValueType vtype = ValueType.valueOf(value, type);
		VALUE_ADDRESS_MAP.put(vtype,modbusaddress);
		// The reverse map lets the address of a register that was read be turned back into its
		// ValueType.
		ADDRESS_VALUE_MAP.put(modbusaddress,vtype);
		VALUE_SCALEFACTOR_MAP.put(vtype, scalefactor);
		VALUE_VALUEFORMAT_MAP.put(vtype, valueformat);		
		
		if (alternativeaddress != null)
		{
			// The alternative address maps back to the same ValueType, so getValueType(166) and
			// getValueType(1166) both yield U_Effective L1.
			ADDRESS_VALUE_MAP.put(alternativeaddress,vtype);
			VALUE_ALTERNATIVEADDRESS_MAP.put(vtype, alternativeaddress);
		}
		
		// Checked separately from the address, but the five-argument overload passes an
		// alternative format only together with an alternative address.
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
		// Returns the internal map itself, not an unmodifiable view, so changes made by a caller
		// alter every later lookup.
		return VALUE_ADDRESS_MAP;
	}

	public static Integer getModbusAddress(final ValueType vtype)
	{
		// Null when the ValueType has no entry in this table.
		return VALUE_ADDRESS_MAP.get(vtype);
	}

	public static Integer getAlternativeModbusAddress(final ValueType vtype)
	{
		// Null for unregistered values and for any entry registered at address 1000 or above,
		// since those got no alternative.
		return VALUE_ALTERNATIVEADDRESS_MAP.get(vtype);
	}

	public static ValueType getValueType(final Integer address)
	{
		// Accepts either the primary or the alternative address and returns null for any other
		// address.
		return ADDRESS_VALUE_MAP.get(address);
	}

	public static Float getScaleFactor(final ValueType vtype)
	{
		// Always 1.0 for entries from fillValueMap, or null if the ValueType is unregistered.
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
		Set<Types> myset = VALUE_MAP.get(value);
		// An unknown value yields an empty set instead of null; the read-only wrapper is a view of
		// the stored set, not a copy.
		if (myset == null)
		{
			myset = Collections.emptySet();
		} 
		return Collections.unmodifiableSet(myset);
	}

	public static Set<Values> getValues()
	{
		// A read-only view of the values registered by fillValueMap.
		return Collections.unmodifiableSet(VALUE_MAP.keySet());
	}

	/**
	 * Both bounds are inclusive, and primary and alternative addresses both count. The HashSet
	 * folds duplicates, so the range 160 to 1170 returns U_Effective L1 once although 166 and 1166
	 * both match. The range 167 to 167 returns nothing, because only the start address of each
	 * entry is stored, and a start above the end also gives an empty set.
	 */
	public static Set<ValueType> getAddressRange(final int startaddress,final int endaddress)
	{
		final Set<ValueType> result = new HashSet<ValueType>();
		
		// Scans every key, so the cost grows with the map size, and the order of the result is not
		// defined.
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
		// Runs once at class load; an exception thrown here stops the class from initializing.
		fillValueMap();
	}
}
