package de.telranix.pasw.device.umg96rm.modbus.online;

import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * This value will be returned for certain modbus addresses which require special treatment.
 */
public class SpecOnlineValue extends OnlineValue {

	private final ValueType m_MappedVType;

	public SpecOnlineValue(ValueType mappedVType, ValueParams valParams) {
		super(mappedVType, valParams);
		// The same type goes to the base class, so getValueType and getMappedValueType both return
		// it.
		m_MappedVType = mappedVType;
	}

	public ValueType getMappedValueType() {
		return m_MappedVType;
	}
}
