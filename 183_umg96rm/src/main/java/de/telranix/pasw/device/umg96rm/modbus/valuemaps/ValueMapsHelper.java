package de.telranix.pasw.device.umg96rm.modbus.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collects ValueParams and links each value type to the address range holding its register.
 */
public class ValueMapsHelper {

	private final Set<AddressRange> m_AddrRangeCnt;

	private final Set<ValueParams> m_ValueParams;

	public ValueMapsHelper() {
		// Insertion order is kept, so when ranges overlap the one added first gets the value type.
		m_AddrRangeCnt = new LinkedHashSet<AddressRange>(1);
		m_ValueParams = new HashSet<ValueParams>(1);
	}

	/**
	 * Returns the address ranges; does not return null.
	 *
	 * @return A set of {@link AddressRange}.
	 */
	public Set<AddressRange> getAddrRangeCnt() {
		return Collections.unmodifiableSet(m_AddrRangeCnt);
	}

	/**
	 * Returns the value params; does not return null.
	 *
	 * @return A set of {@link ValueParams}.
	 */
	public Set<ValueParams> getValueParams() {
		return Collections.unmodifiableSet(m_ValueParams);
	}

	/**
	 * Adds the range unless one with the same start and last address exists.
	 *
	 * @param addrRange range to add
	 */
	public void addAddressRange(AddressRange addrRange) {
		// Duplicates are found by start and last address only; the range already present is kept
		// and the new one, with its value types, is dropped.
		AddressRange range = null;
		for (AddressRange rng : m_AddrRangeCnt) {
			if (rng.getStartAddress() == addrRange.getStartAddress() && rng.getLastAddress() == addrRange.getLastAddress()) {
				range = rng;
				break;
			}
		}
		if (range == null) {
			m_AddrRangeCnt.add(addrRange);
		}
	}

	/**
	 * Adds the value type to the first range containing the address.
	 *
	 * @param modbusaddress register address
	 * @param vtype value type
	 */
	private void addAddressRangeValueType(int modbusaddress, ValueType vtype) {
		AddressRange addrRange = null;
		for (AddressRange range : m_AddrRangeCnt) {
			// Both bounds are inclusive.
			if (range.getStartAddress() <= modbusaddress && range.getLastAddress() >= modbusaddress) {
				addrRange = range;
				break;
			}
		}
		// An address outside every range still yields a ValueParams entry, just no range link.
		if (addrRange != null) {
			addrRange.addValueType(vtype);
		}
	}

	/**
	 * Ranges must be added before values; a range added later is not linked to values already put.
	 */
	public void putValue(Values value, Types type, ValueSubType vsubtype, Integer modbusaddress, ValueFormat valueformat) {
		ValueType vtype = ValueType.valueOf(value, type);
		m_ValueParams.add(new ValueParams(modbusaddress, vtype, vsubtype, 1f, valueformat));
		// A null address throws here when unboxed, after the ValueParams entry was already added.
		this.addAddressRangeValueType(modbusaddress, vtype);
	}

}
