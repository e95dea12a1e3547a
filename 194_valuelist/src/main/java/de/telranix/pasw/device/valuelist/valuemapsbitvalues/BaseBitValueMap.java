/*
 * Concrete bit-value map that reads its value-to-types index from a BitValueMapHelper and answers
 * address-to-format lookups from a fixed, read-only table. The table comes either from a map the
 * caller supplies or from one overflow register formatted as UInt32.
 */
package de.telranix.pasw.device.valuelist.valuemapsbitvalues;

import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BaseBitValueMap extends AbstractBitValueMap {

	private final Map<Values, Set<Types>> m_ValueMapInternal;
	private final Map<Integer, ValueFormat> m_Addr2ValueFormat;

	public BaseBitValueMap(BitValueMapHelper maps, Map<Integer, ValueFormat> addr2ValueFormat)
	{
		super(maps);
		// Keeps the helper's read-only view rather than a copy, so values put into the helper
		// later still show through it.
		m_ValueMapInternal = maps.getValueMap();
		// Wraps the caller's map without copying it, so later changes the caller makes to that map
		// still appear in lookups.
		m_Addr2ValueFormat = Collections.unmodifiableMap(addr2ValueFormat);
	}

	public BaseBitValueMap(BitValueMapHelper maps, int modbusRegInputOverflow)
	{
		super(maps);
		m_ValueMapInternal = maps.getValueMap();
		final Map<Integer, ValueFormat> addr2ValueFormat = new HashMap<>(1);
		// Example: an overflow register of 4000 gives the table {4000=UInt32}, and
		// addr2ValueFormat returns null for any other address.
		addr2ValueFormat.put(modbusRegInputOverflow, ValueFormat.UInt32);
		m_Addr2ValueFormat = Collections.unmodifiableMap(addr2ValueFormat);
	}

	public Map<Values, Set<Types>> getValueMap()
	{
		return Collections.unmodifiableMap(m_ValueMapInternal);
	}

	/**
	 * Gets a value format for a modbus address or null if not given.
	 */
	@Override
	public ValueFormat addr2ValueFormat(Integer modbusAddress)
	{
		return m_Addr2ValueFormat.get(modbusAddress);
	}
}
