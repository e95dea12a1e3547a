package de.telranix.pasw.device.umg20cm.valuemapsbase;

import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueTypeParams;
import de.telranix.pasw.device.umg20cm.valuemapshelper.ValuetypeMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Abstract base class for all classes that hold mappings from ValueType and from Modbus address
 * to complete ValueTypeParams.
 */
public abstract class AbstractValueMap {

	private final Map<ValueType, ValueTypeParams> m_VType2VTypeParams;
	private final Map<Integer, ValueTypeParams> m_Addr2VTypeParams;
	private final Set<AddressRange<ValueType>> m_AddrRangeContent;

	/**
	 * Builds two lookup indexes, by ValueType and by Modbus address, from the same parameter set.
	 * Both are read-only afterwards.
	 */
	protected AbstractValueMap(final ValuetypeMapsHelper maps) {
		Set<ValueTypeParams> valueparamsset = maps.getValueTypeParams();
		int mapsize = valueparamsset.size();

		Map<ValueType, ValueTypeParams> vtype2valueparams = new HashMap<>(mapsize);
		for (ValueTypeParams valuetypeparams: valueparamsset) {
			// Each ValueType keeps one entry; if two parameters share a ValueType, the one
			// iterated last replaces the other.
			vtype2valueparams.put(valuetypeparams.getValueType(), valuetypeparams);
		}
		m_VType2VTypeParams = Collections.unmodifiableMap(vtype2valueparams);

		Map<Integer, ValueTypeParams> addr2valueparams = new HashMap<>(mapsize);
		for (ValueTypeParams valuetypeparams: valueparamsset) {
			// Each address keeps one entry, so parameters sharing an address overwrite each other
			// in this index even when their ValueTypes differ.
			addr2valueparams.put(valuetypeparams.getModbusAddress(), valuetypeparams);
		}
		m_Addr2VTypeParams = Collections.unmodifiableMap(addr2valueparams);

		m_AddrRangeContent = Collections.unmodifiableSet(maps.getAddrRangeCnt());
	}

	/**
	 * Add entries to map.
	 * (ValueFormat.Float default)
	 * 
	 * @param value
	 *            Value to be mapped.
	 * @param type
	 *            Type of Value to be mapped.
	 * @param modbusaddress
	 *            ModbusAddr to be mapped.
	 * @param maps
	 *            ValuetypeMapsHelper which is filled with data.
	 */
	protected static void putValue(final Values value, final Types type, final Integer modbusaddress, final ValuetypeMapsHelper maps) {
		// Float is the default format; use the other overload for integer registers.
		putValue(value, type, modbusaddress, ValueFormat.Float, maps);
	}

	/**
	 * Add entries to map.
	 * 
	 * @param value
	 *            Value to be mapped.
	 * @param type
	 *            Type of Value to be mapped.
	 * @param modbusaddress
	 *            ModbusAddr to be mapped.
	 * @param valueformat
	 *            ValueFormat to be mapped.
	 * @param maps
	 *            ValuetypeMapsHelper which is filled with data.
	 */
	protected static void putValue(final Values value, final Types type, final Integer modbusaddress, final ValueFormat valueformat, final ValuetypeMapsHelper maps) {
		// Static so that subclasses can call it from the static method that builds the helper
		// passed to super(), before any instance exists.
		maps.putValue(value, type, modbusaddress, valueformat);
	}

	/**
	 * Const getter for the values of m_VType2VTypeParams.
	 * 
	 * @return Fully immutable Collection.
	 */
	public Collection<ValueTypeParams> getValueParams() {
		return Collections.unmodifiableCollection(m_VType2VTypeParams.values());
	}

	/**
	 * Get the complete value specification (as {@link ValueTypeParams}) for the corresponding ValueType.
	 * 
	 * @param vType
	 *            ValueType for which the complete value specification shall be found.
	 * @return Complete value specification (as {@link ValueTypeParams}) for requested ValueType.<br>
	 *         If {@link #containsValueType(ValueType) containsValueType(vType)} is true, return is not null.
	 */
	public ValueTypeParams getValueParams(final ValueType vType) {
		// Returns null when vType is not mapped.
		return m_VType2VTypeParams.get(vType);
	}

	/**
	 * Is the requested ValueType found?
	 * 
	 * @param vType
	 *            ValueType to be checked.
	 * @return Is the requested ValueType present in this map?
	 */
	public boolean containsValueType(final ValueType vType) {
		return m_VType2VTypeParams.containsKey(vType);
	}

	/**
	 * Get the complete value specification (as {@link ValueTypeParams}) for the corresponding Modbus address.
	 * 
	 * @param modbusaddress
	 *            Modbus address for which the complete value specification shall be found.
	 * @return Complete value specification (as {@link ValueTypeParams}) for requested Modbus address.<br>
	 *         It is <b>NOT</b> guaranteed that a value exists, so we must expect it to be null.
	 */
	public ValueTypeParams findValueParams(final int modbusaddress) {
		// Returns null for any address not registered, including the second register of a
		// two-register value.
		return m_Addr2VTypeParams.get(modbusaddress);
	}

	/**
	 * Get Modbus address for the specified ValueType.
	 * 
	 * @param valuetype
	 *            ValueType for which the complete value specification shall be found.
	 * @return Modbus address of requested ValueType.<br>
	 *         It is <b>NOT</b> guaranteed that the requested ValueType exists, so we must expect it to be null.
	 */
	public Integer findModbusAddress(final ValueType valuetype) {
		final ValueTypeParams valueparams = m_VType2VTypeParams.get(valuetype);
		// Yields null rather than failing when the ValueType is absent.
		return valueparams == null ? null : valueparams.getModbusAddress();
	}

	/**
	 * Const getter for field m_AddrRangeContent.
	 * 
	 * @return Fully immutable Set.
	 */
	public Set<AddressRange<ValueType>> getAddressRangeContents() {
		return Collections.unmodifiableSet(m_AddrRangeContent);
	}
}
