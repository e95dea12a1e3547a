/*
 * Shared registry for value-map helpers. It keeps the registered address ranges in insertion order
 * and the value params as a set, and exposes both only as read-only views. Ranges must be added
 * before values, because putValue tags only a range that is already present and contains the
 * address.
 */
package de.telranix.pasw.device.valuelist.valuemapshelper;

import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Extensibility of ValueMapsHelper
 */
public class BaseValueMapsHelper<T extends IValueParams> {

	/**
	 * Insertion order decides which range gets tagged when ranges overlap.
	 */
	private final Set<AddressRange> m_AddrRangeCnt = new LinkedHashSet<>(1);
	private final Set<T> m_ValueParams = new HashSet<>(1);

	public Set<AddressRange> getAddrRangeCnt()
	{
		return (Collections.unmodifiableSet(m_AddrRangeCnt));
	}

	public Set<T> getValueParams()
	{
		return (Collections.unmodifiableSet(m_ValueParams));
	}

	/**
	 * Adds the address range unless an equal range is already registered.
	 */
	public void addAddressRange(AddressRange addrRange)
	{
		boolean rangeFound = false;
		// Linear search with equals, which also compares the type sets, so a range with the same
		// bounds but different types is added as a new range.
		for (final AddressRange rng : m_AddrRangeCnt) {
			if (rng.equals(addrRange)) {
				rangeFound = true;
				break;
			}
		}
		if (!rangeFound) {
			this.m_AddrRangeCnt.add(addrRange);
			// The hook runs only when a range was actually added.
			handleNewAddressRange(addrRange);
		}
	}

	/**
	 * can be overridden in derivedClass
	 */
	protected void handleNewAddressRange(AddressRange addrRange)
	{
	}

	private void addAddressRangeValueType(int modbusaddress, ValueType vtype)
	{
		for (final AddressRange addrRange : m_AddrRangeCnt) {
			// Only the first range, in insertion order, that contains the address gets the type;
			// if no range contains it, the type is not recorded anywhere.
			if (addrRange.containsAddress(modbusaddress)) {
				addrRange.addValueType(vtype);
				break;
			}
		}
	}

	protected void putValue(Values value, Types type, T valueParams, Integer modbusAddress)
	{
		final ValueType vtype = ValueType.valueOf(value, type);
		// Params equal to ones already stored are not added a second time.
		m_ValueParams.add(valueParams);
		addAddressRangeValueType(modbusAddress, vtype);
	}

}
