/*
 * Builds, for one device type, a lookup from Modbus address to the value type and Min or Max kind
 * whose time is stored there, along with the address ranges to read. The constructor registers two
 * registers per current input for effective current and for active power, then wraps the map so it
 * cannot be changed. getParams and getAddressRanges only read this result.
 */
package de.telranix.pasw.device.umg20cm.valuemapsbase;

import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.MinMaxValueSpec;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseMinMaxTimeMap {

	private final Map<Integer, MinMaxValueSpec> m_Addr2VTypeParams;
	private final Set<AddressRange<ValueType>> m_AddressRanges;

	protected BaseMinMaxTimeMap(final IDeviceType deviceType) {
		final MapHolder maps = new MapHolder();

		final List<Types> typesInputsI = deviceType.getCurrentInputs();
		final int nrInputs = typesInputsI.size();

		// LinkedHashSet keeps the ranges in the order they are added.
		this.m_AddressRanges = new LinkedHashSet<>(2);
		if (nrInputs == 20) {
			// with all inputs in use the min and max blocks are contiguous and read as one range each
			this.m_AddressRanges.add(new AddressRange<>(2080, 2159));
			this.m_AddressRanges.add(new AddressRange<>(2280, 2359));
		} else {
			// Each input takes two registers, so a block ends at start plus 2n−1; with 3 inputs
			// the Min current block is 2080–2085.
			this.m_AddressRanges.add(new AddressRange<>(2080, 2080 + (nrInputs * 2 - 1)));
			this.m_AddressRanges.add(new AddressRange<>(2120, 2120 + (nrInputs * 2 - 1)));
			this.m_AddressRanges.add(new AddressRange<>(2280, 2280 + (nrInputs * 2 - 1)));
			this.m_AddressRanges.add(new AddressRange<>(2320, 2320 + (nrInputs * 2 - 1)));
		}

		for (int inputnr = 0; inputnr < typesInputsI.size(); inputnr++) {
			// time of minimum and maximum effective current of each current input
			final Types type = typesInputsI.get(inputnr);
			// Input n's Min time is at 2080 + 2n and its Max time is at 2120 + 2n; for example,
			// input 2 maps to 2084 and 2124.
			maps.putValue(Values.I_Effective, type, MinMaxEnum.Min, 2080 + inputnr * 2);
			maps.putValue(Values.I_Effective, type, MinMaxEnum.Max, 2120 + inputnr * 2);
		}
		for (int inputnr = 0; inputnr < typesInputsI.size(); inputnr++) {
			// time of minimum and maximum active power of each current input
			final Types type = typesInputsI.get(inputnr);
			maps.putValue(Values.PowerActive, type, MinMaxEnum.Min, 2280 + inputnr * 2);
			maps.putValue(Values.PowerActive, type, MinMaxEnum.Max, 2320 + inputnr * 2);
		}

		// The MapHolder's map is handed over only here, after all entries are added.
		m_Addr2VTypeParams = Collections.unmodifiableMap(maps.getValueMap());
	}

	/**
	 * Returns null for an address with no entry, including the second register of each pair, such
	 * as 2081.
	 */
	public MinMaxValueSpec getParams(final Integer address) {
		return m_Addr2VTypeParams.get(address);
	}

	/**
	 * Const getter for field m_AddressRanges.
	 * 
	 * @return Fully immutable Set.
	 */
	public Set<AddressRange<ValueType>> getAddressRanges() {
		return Collections.unmodifiableSet(m_AddressRanges);
	}

	private static class MapHolder {
		private final Map<Integer, MinMaxValueSpec> m_ValueMap;

		MapHolder() {
			m_ValueMap = new HashMap<>();
		}

		private void putValue(final Values value, final Types type, final MinMaxEnum minMax, final Integer modbusaddress) {
			final ValueType vtype = ValueType.valueOf(value, type);
			// A later put with the same address replaces the earlier entry.
			m_ValueMap.put(modbusaddress, new MinMaxValueSpec(vtype, minMax));
		}

		private Map<Integer, MinMaxValueSpec> getValueMap() {
			return m_ValueMap;
		}
	}
}
