package de.telranix.pasw.device.umg96rmel.valuemapshelper;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmel.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Collects ValueParams for one fixed ValueSubType and tags the registered address ranges with the
 * value types found in them.
 */
public class ValueMapsHelper {

	private final ValueSubType m_ValueSubType;

	private final Set<AddressRange> m_AddrRangeCnt;
	private final Set<ValueParams> m_ValueParams;

	/**
	 *
	 * @param valueSubType Defines the current {@link ValueSubType} e.g. {@code MEASVALUE}, {@code MIN}, {@code MAX}.
	 */
	public ValueMapsHelper(ValueSubType valueSubType) {
		this.m_ValueSubType = valueSubType;
		// Insertion order matters: when ranges overlap, the first added range containing an
		// address receives its value type.
		m_AddrRangeCnt = new LinkedHashSet<>(1);
		// Params equal by equals are stored once; iteration order is not kept.
		m_ValueParams = new HashSet<>(1);
	}

	public Set<AddressRange> getAddrRangeCnt() {
		// Read-only view that still reflects later additions.
		return Collections.unmodifiableSet(m_AddrRangeCnt);
	}

	public Set<ValueParams> getValueParams() {
		return Collections.unmodifiableSet(m_ValueParams);
	}

	public void addAddressRange(AddressRange addrRange) {
		boolean rangeFound = false;
		// A range equal to one already registered is not added again; the first instance is kept.
		for (AddressRange rng : m_AddrRangeCnt) {
			if (rng.equals(addrRange)) {
				rangeFound = true;
				break;
			}
		}
		if (!rangeFound) {
			m_AddrRangeCnt.add(addrRange);
		}
	}

	private void addAddressRangeValueType(int modbusaddress, ValueType vtype) {
		// Only the first containing range gets the type; an address outside every range is kept in
		// the params only.
		for (AddressRange addrRange : m_AddrRangeCnt) {
			if (addrRange.containsAddress(modbusaddress)) {
				addrRange.addValueType(vtype);
				break;
			}
		}
	}

	/**
	 * Adds value params with scale factor 1 and registers the value type at the matching address range.
	 *
	 * @param value the PASW channel
	 * @param type the PASW type
	 */
	public void putValue(Values value, Types type, Integer modbusaddress, ValueFormat valueformat) {
		// A null modbusaddress throws NullPointerException when it is unboxed for ValueParams.
		ValueType vtype = ValueType.valueOf(value, type);
		// the address is not checked, invalid or negative addresses are added as well
		m_ValueParams.add(new ValueParams(modbusaddress, vtype, m_ValueSubType, 1f, valueformat));
		addAddressRangeValueType(modbusaddress, vtype);
	}

}
