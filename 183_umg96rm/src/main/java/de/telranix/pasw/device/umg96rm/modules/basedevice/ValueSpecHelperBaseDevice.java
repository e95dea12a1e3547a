/*
 * Value-spec helper for the base device. Lookups first query ValueMapBaseDevice, the only map in
 * VALUEMAPS, and use the AbstractValueSpecHelper result when that map has nothing. Sub-types and
 * formats are unions of both sources. containsValueType, getValueMap, getValueParams and
 * getAddressRanges answer from ValueMapBaseDevice alone.
 */
package de.telranix.pasw.device.umg96rm.modules.basedevice;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rm.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.device.umg96rm.modules.basedevice.valuemaps.ValueMapBaseDevice;
import de.telranix.pasw.device.umg96rm.modules.common.AbstractValueSpecHelper;
import de.telranix.pasw.device.umg96rm.valuelists.AbstractValueMaps;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class ValueSpecHelperBaseDevice extends AbstractValueSpecHelper {
	/**
	 * findFirst picks the first map in this list that has a match.
	 */
	private static final List<AbstractValueMaps> VALUEMAPS = Arrays.asList(
			ValueMapBaseDevice.getInstance()
			);
	
	@Override
	public Integer findModbusAddress(ValueType vType, ValueSubType vSubType, ValueFormat valueFormat) {
		// orElse evaluates super.findModbusAddress on every call. Its value is returned only when
		// no map has params for the triple or their address is null.
		return VALUEMAPS.stream()
				.map(valList -> valList.getValueParams(vType, vSubType, valueFormat))
				.filter(x -> x != null)
				.findFirst()
				.flatMap(t -> Optional.ofNullable(t.getModbusAddress()))
				.orElse(super.findModbusAddress(vType, vSubType, valueFormat));
	}
	
	
	@Override
	public Set<ValueSubType> getValueSubTypes(ValueType vType) {
		// EnumSet.copyOf throws IllegalArgumentException if the inherited set is empty and is not
		// itself an EnumSet.
		Set<ValueSubType> valuesubtypes = EnumSet.copyOf(super.getValueSubTypes(vType));
		addSubType(valuesubtypes, vType, ValueMapBaseDevice.getInstance());
		return valuesubtypes;
	}
	
	@Override
	public Set<ValueFormat> getValueFormats(ValueType vType, ValueSubType vSubType) {
		Set<ValueFormat> result = EnumSet.copyOf(super.getValueFormats(vType, vSubType));
		// The base-map lookup uses the internal sub-type, while the inherited call above receives
		// vSubType unchanged.
		ValueSubType vSubTypeInternal = getValueSubTypeInternal(vSubType);
		result.addAll(
					VALUEMAPS.stream()				// Ergeinisse einsammeln...
						.map(valList -> valList.getValueParams(vType, vSubTypeInternal))
						.filter(x -> x != null)
						.map(t -> t.getValueFormat())
						.collect(Collectors.toSet())
				);
		return result;
	}

	
	@Override
	public ValueFormat getDefaultValueFormat(ValueType vType, ValueSubType vSubType) {
		ValueParams result = getValueParamsWithDefFormat(vType, vSubType);
		return ((result != null) ? result.getValueFormat() : super.getDefaultValueFormat(vType, vSubType));
	}
	
	private ValueParams getValueParamsWithDefFormat(ValueType vType, ValueSubType vSubType) {
		ValueParams result = null;
		ValueSubType vSubTypeInternal = getValueSubTypeInternal(vSubType);
		
		// Only MEASVALUE gets a default from the base map. Any other sub-type yields null here, so
		// getDefaultValueFormat uses the inherited default.
		if(ValueSubType.MEASVALUE.equals(vSubTypeInternal)) {
			result = ValueMapBaseDevice.getInstance().getValueParams(vType, vSubTypeInternal);
		}
		return result;
	}

	
	@Override
	public ValueIdMap getValueSpecification(int valueid) {
		// The first map that holds valueid is turned into a ValueIdMap. If no map holds it, or
		// createValueIdMap yields null, the inherited specification is returned.
		return VALUEMAPS.stream()
				.map(valList -> valList.findValueParams(valueid))
				.filter(x -> x != null)
				.findFirst()
				.flatMap(t -> Optional.ofNullable(createValueIdMap(t)))
				.orElse(super.getValueSpecification(valueid));
	}

	
	@Override
	public boolean containsValueType(ValueType vType) {
		// The inherited containsValueType is not consulted, so a type found only in the inherited
		// maps gives false.
		return ValueMapBaseDevice.getInstance().containsValueType(vType);
	}


	@Override
	public Map<Values, Set<Types>> getValueMap() {
		Map<Values, Set<Types>> result = new EnumMap<>(Values.class);
		
		// Deep copy der Sets
		Map<Values, Set<Types>> srcMap = ValueMapBaseDevice.getInstance().getValueMap();
		for(Map.Entry<Values, Set<Types>> entry: srcMap.entrySet()) {
			Set<Types> typeset = result.get(entry.getKey());
			if(typeset == null) {
				// A new TreeSet per key lets callers change the result without altering the
				// singleton map's sets.
				typeset = new TreeSet<Types>();
				result.put(entry.getKey(), typeset);
			}
			typeset.addAll(entry.getValue());
		}

		return result;
	}


	@Override
	public ValueParams getValueParams(ValueType valueType) {
		// Always asks for the MEASVALUE sub-type.
		return ValueMapBaseDevice.getInstance().getValueParams(valueType, ValueSubType.MEASVALUE);
	}


	@Override
	public Set<AddressRange> getAddressRanges() {
		// Copied into a new HashSet, so callers can change the result without touching the set the
		// map returned.
		return new HashSet<>(ValueMapBaseDevice.getInstance().getAddressRangeContents());
	}

}
