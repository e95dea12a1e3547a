/*
 * Base for the numeric value maps. It indexes the helper's params by Modbus address and resolves
 * the address for a given value type, subtype and format.
 */
package de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.umg96rmpn.valuemaps.AbstractValueMap;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class AbstractNumericValueMap<T extends IFloatValueParams> extends AbstractValueMap<T> {
	
	private final Map<Integer, T> m_Addr2ValueParams;
	
	public AbstractNumericValueMap(final ValueMapsHelper<T> maps) {
		super(maps);
		final Set<T> valueparamsset = maps.getValueParams();
		final int mapsize = valueparamsset.size();
		final Map<Integer,T> addr2valueparams = new HashMap<>(mapsize);
		// Keeps one entry per address. If two params share an address, the one iterated last
		// replaces the other, and the set's order decides which.
		for (final T valueparams : valueparamsset) {
			addr2valueparams.put(valueparams.getModbusAddress(), valueparams);
		}
		m_Addr2ValueParams = Collections.unmodifiableMap(addr2valueparams);
	}
	
	public T getValueParams(final ValueType vType, final ValueSubType vSubType, final ValueFormat valueFormat) {
		return getValueParamsIntern(vType, t -> t.hasMatchingParams(vType, vSubType, valueFormat));
	}
		
	/**
	 * Looks the argument up as a Modbus address and returns null when no params sit there.
	 */
	public T findValueParams(final int valueid) {
		return m_Addr2ValueParams.get(valueid);
	}
	
	/**
	 * Normalizes the subtype first, then searches, and returns null instead of an address when
	 * nothing matches.
	 */
	public Integer findModbusAddress(final ValueType valuetype, final ValueSubType vSubType, final ValueFormat valueFormat) {
		final ValueSubType vSubTypeInternal = getValueSubTypeInternal(vSubType);
		final T valueparams = getValueParams(valuetype, vSubTypeInternal, valueFormat);
		
		return Optional.ofNullable(valueparams)
				.map(t -> t.getModbusAddress())
				.orElse(null);
	}
	
	/**
	 * Treats null and ACTMEASVALUE as MEASVALUE, so a request for ACTMEASVALUE finds params stored
	 * as MEASVALUE. Any other subtype passes through unchanged.
	 */
	protected ValueSubType getValueSubTypeInternal(final ValueSubType valSubType){
		ValueSubType result;
		switch (Optional.ofNullable(valSubType).orElse(ValueSubType.MEASVALUE)) {
		case ACTMEASVALUE:
		case MEASVALUE: result = ValueSubType.MEASVALUE; break;
		default: result = valSubType;
		}
		return result;
	}

}
