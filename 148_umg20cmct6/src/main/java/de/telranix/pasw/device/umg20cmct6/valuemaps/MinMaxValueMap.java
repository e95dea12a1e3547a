package de.telranix.pasw.device.umg20cmct6.valuemaps;

import de.telranix.pasw.device.umg20cm.valuemapsbase.AbstractMinMaxValueMap;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueTypeParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Singleton to map addresses to the respective Value Min/Max.
 * <p>
 * Combines the entries of the {@link MaxValueMap} and the {@link MinValueMap}.
 */
public class MinMaxValueMap extends AbstractMinMaxValueMap {

	/** Creates the only instance of this class */
	private static final MinMaxValueMap INSTANCE = new MinMaxValueMap();
	private final Map<Integer, ValueTypeParams> m_AddressValSpecMap;

	private MinMaxValueMap() {
		Map<Integer, ValueTypeParams> map = new HashMap<>();
		MaxValueMap.getInstance().getValueParams().forEach(valspec -> putValue (valspec, map));
		// Min entries go in after max entries, so where both use the same address, the min entry
		// replaces the max one.
		MinValueMap.getInstance().getValueParams().forEach(valspec -> putValue (valspec, map));
		// Read-only after construction, so the shared instance cannot be changed by callers.
		m_AddressValSpecMap = Collections.unmodifiableMap(map); 
	}
	
	/**
	 * Entries of type U_Real, U_Img, I_Real and I_Img are left out, so lookups of their addresses
	 * return null.
	 */
	private static void putValue (ValueTypeParams valspec, Map<Integer,ValueTypeParams> map) {
		/* All unsupported addresses are not put into the new map here */
		switch (valspec.getValueType().getValue())
		{
		case U_Real:
		case U_Img:
		case I_Real:
		case I_Img:
			break;
		default:
			map.put (valspec.getModbusAddress(), valspec);
			break;
		}
	}

	/**
	 * Returns the singleton instance of this class.
	 * 
	 * @return Instance
	 */
	public static MinMaxValueMap getInstance() {
		return INSTANCE;
	}
	
	@Override
	public ValueTypeParams getValueSpecification (Integer address) {
		// Returns null for an address in neither map or one left out by putValue.
		return m_AddressValSpecMap.get (address);
	}

	@Override
	public Set<AddressRange<ValueType>> getAddressRanges () {
		// Ranges are not filtered like the address map, so they may cover addresses with no
		// specification; max ranges come first in iteration order.
		Set<AddressRange<ValueType>> myset = new LinkedHashSet<> (2);
		myset.addAll (MaxValueMap.getInstance ().getAddressRangeContents ());
		myset.addAll (MinValueMap.getInstance ().getAddressRangeContents ());
		return myset;
	}	
}
