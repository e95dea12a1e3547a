package de.telranix.pasw.device.umg20cm.valuemapsbase;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.BitValueParams;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Provides a mapping between {@link Values} and {@link Types} and
 * {@link BitValueParams}. In addition the ranges necessary to read out the values are
 * provided.
 * This class is a wrapper for BitFields.
 * 
 */
public class BaseBitValueMapUMG20CM {

	private final SetMultimap<Values, Types> m_ValueMap;
	private final Set<AddressRange<ValueType>> m_AddrRangeContent;
	private final Map<Integer, ValueFormat> m_Addr2ValueFormat;
	private final Map<ValueType, BitValueParams> m_ValueParamsMap;

	protected BaseBitValueMapUMG20CM(IDeviceType deviceType) {
		// A single range, 2180 to 2191, covers six 32-bit flag words of two registers each: 2180,
		// 2182 and so on up to 2190, whose second register is 2191.
		Set<AddressRange<ValueType>> addrRanges = new HashSet<>(1);
		AddressRange<ValueType> addrRange = new AddressRange<>(2180, 2191);
		addrRanges.add(addrRange);

		BitValueMapHelper maphelper = new BitValueMapHelper();
		List<Types> typesCurrInputs = deviceType.getCurrentInputs();
		// Each current input owns one bit in every flag word: input 0 uses 1, input 3 uses 1 << 3
		// = 8. Patterns stay distinct only up to 32 inputs, because Java shifts an int by the
		// count mod 32.
		for (int inputnr = 0; inputnr < typesCurrInputs.size(); inputnr++) {
			Types currInput = typesCurrInputs.get(inputnr);
			maphelper.putValue(Values.UnderCurrentStateFlag, currInput, 2180, (1 << inputnr), addrRange);
			maphelper.putValue(Values.OverCurrentStateFlag, currInput, 2182, (1 << inputnr), addrRange);
			maphelper.putValue(Values.I_Overload, currInput, 2184, (1 << inputnr), addrRange);
			maphelper.putValue(Values.UnderCurrentWarnFlag, currInput, 2186, (1 << inputnr), addrRange);
			maphelper.putValue(Values.OverCurrentWarnFlag, currInput, 2188, (1 << inputnr), addrRange);
			maphelper.putValue(Values.TransformerFaultFlag, currInput, 2190, (1 << inputnr), addrRange);
		}
		// The helper is local, so nothing else can write to this map after construction.
		m_ValueParamsMap = Collections.unmodifiableMap(maphelper.getValueParamsMap());
		// Copied into a mutable multimap that is never handed out; the getter returns a fresh
		// copy.
		m_ValueMap = HashMultimap.create(maphelper.getValueMap());

		Map<Integer, ValueFormat> addr2Valueformat = new HashMap<>(1);
		// Registers the six flag-word start addresses used above, 2180 to 2190 in steps of 2. They
		// must stay in step with the putValue addresses.
		for (int i = 0; i < 6; i++) {
			addr2Valueformat.put(2180 + i * 2, ValueFormat.UInt32);
		}
		m_Addr2ValueFormat = Collections.unmodifiableMap(addr2Valueformat);
		m_AddrRangeContent = Collections.unmodifiableSet(addrRanges);
	}


	/**
	 * Getter for a copy of m_ValueMap.
	 * 
	 * @return Value map.
	 */
	public SetMultimap<Values, Types> getValueMap() {
		return HashMultimap.create(m_ValueMap);
	}

	/**
	 * Is the requested ValueType found?
	 * 
	 * @param vType
	 *            ValueType to be checked.
	 * @return Is the requested ValueType present in this map?
	 */
	public boolean containsValueType(final ValueType vType) {
		// An absent value gives an empty set, so this returns false.
		final Set<Types> myset = m_ValueMap.get(vType.getValue());
		return (myset != null) && myset.contains(vType.getType());
	}


	/**
	 * Get the complete value specification (as {@link BitValueParams}) for the corresponding ValueType.
	 * 
	 * @param vType
	 *            ValueType for which the complete value specification shall be found.
	 * @return Complete value specification (as {@link BitValueParams}) for requested ValueType.<br>
	 *         If {@link #containsValueType(ValueType) containsValueType(vType)} is true, return is not null.
	 */
	public BitValueParams getValueParams(final ValueType vType) {
		return m_ValueParamsMap.get(vType);
	}

	/**
	 * Const getter for field m_AddrRangeContent.
	 * 
	 * @return Fully immutable Set.
	 */
	public Set<AddressRange<ValueType>> getAddressRangeContents() {
		return Collections.unmodifiableSet(m_AddrRangeContent);
	}

	public ValueFormat addr2ValueFormat(final Integer modbusAddress) {
		// Returns null for any address other than the six flag-word start addresses.
		return m_Addr2ValueFormat.get(modbusAddress);
	}

	/**
	 * Used only while the constructor runs, to collect entries before they are frozen.
	 */
	private static final class BitValueMapHelper {

		private final SetMultimap<Values, Types> m_ValueMap = HashMultimap.create();
		private final Map<ValueType, BitValueParams> m_ValueParamsMap = new HashMap<>();

		/**
		 * Getter for a copy of m_ValueMap.
		 * 
		 * @return Copy of the value map.
		 */
		private SetMultimap<Values, Types> getValueMap() {
			return HashMultimap.create(m_ValueMap);
		}

		/**
		 * Const getter for m_ValueParamsMap.
		 * 
		 * @return Unmodifiable view of the map.
		 */
		private Map<ValueType, BitValueParams> getValueParamsMap() {
			return Collections.unmodifiableMap(m_ValueParamsMap);
		}

		/**
		 * Add entries to map.
		 * 
		 * @param value
		 *            Value to be mapped.
		 * @param type
		 *            Type of Value to be mapped.
		 * @param modbusAddress
		 *            ModbusAddr to be mapped.
		 * @param bitPattern
		 *            Bit pattern for this valueType.
		 * @param addrRange
		 *            AddressRange in which the related ValueType is located.
		 */
		private void putValue(final Values value, final Types type, final int modbusAddress, final Integer bitPattern,
				final AddressRange<ValueType> addrRange) {
			final ValueType vtype = ValueType.valueOf(value, type);

			putValueToMap(value, type);
			addrRange.addValueType(vtype);
			// A repeated ValueType replaces its earlier bit parameters.
			m_ValueParamsMap.put(vtype, new BitValueParams(modbusAddress, bitPattern, vtype));
		}

		/**
		 * Add Values to map.
		 * 
		 * @param value
		 *            Value to be mapped.
		 * @param type
		 *            Type of Value to be mapped.
		 */
		private void putValueToMap(final Values value, final Types type) {
			m_ValueMap.put(value, type);
		}
	}
}
