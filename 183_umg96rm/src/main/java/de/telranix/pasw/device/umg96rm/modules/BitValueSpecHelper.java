/*
 * Adapts an IMapBitCodedValues to IBitValueSpecHelper. getValueMap builds a fresh copy of the
 * wrapped map's value map, and the other four methods pass straight through to the wrapped map.
 */
package de.telranix.pasw.device.umg96rm.modules;

import de.telranix.pasw.device.umg96rm.modbus.valuemaps.BitValueParams;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.IMapBitCodedValues;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class BitValueSpecHelper implements IBitValueSpecHelper {

	/**
	 * Set once by the constructor and never replaced. ModuleHelperBaseDevice shares one instance
	 * that wraps BitValueMapBaseDevice.
	 */
	private final IMapBitCodedValues m_ValueMap;

	public BitValueSpecHelper(IMapBitCodedValues valueMap) {
		m_ValueMap = valueMap;
	}

	@Override
	public Map<Values, Set<Types>> getValueMap() {
		// EnumMap keeps its keys in Values declaration order, whatever order the source map uses.
		Map<Values, Set<Types>> result = new EnumMap<>(Values.class);

		// Working on a "deep copy"
		Map<Values, Set<Types>> srcMap = m_ValueMap.getValueMap();
		for (Map.Entry<Values, Set<Types>> entry : srcMap.entrySet()) {
			Set<Types> typeset = result.get(entry.getKey());
			if (typeset == null) {
				// Each key gets a new TreeSet, so callers can change the returned sets without
				// touching the wrapped map's sets.
				typeset = new TreeSet<>();
				result.put(entry.getKey(), typeset);
			}
			typeset.addAll(entry.getValue());
		}

		return result;
	}

	@Override
	public boolean containsValueType(ValueType vType) {
		return m_ValueMap.containsValueType(vType);
	}

	@Override
	public BitValueParams getValueParams(ValueType valueType) {
		return m_ValueMap.getValueParams(valueType);
	}

	@Override
	public Set<AddressRange> getAddressRanges() {
		return m_ValueMap.getAddressRangeContents();
	}

	@Override
	public ValueFormat addr2ValueFormat(Integer modbusAddress) {
		return m_ValueMap.addr2ValueFormat(modbusAddress);
	}

}
