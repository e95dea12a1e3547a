/*
 * Packet that answers membership questions from the value types declared in its address range,
 * while reading and decoding come from the base packet.
 */
package de.telranix.pasw.device.umg20cm.modbus.online.commonvalues;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg20cm.commons.MeasValueType;
import de.telranix.pasw.device.umg20cm.modbus.online.baseimpl.BaseOnlineDataPacket;
import de.telranix.pasw.device.umg20cm.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.LinkedHashSet;
import java.util.Set;

public class OnlineDataPacket extends BaseOnlineDataPacket<ValueType> {

	
	private final Set<ValueType> m_Values;
	
	
	public OnlineDataPacket(IDevice device, AddressRange<ValueType> addrRange, IOnlineValueMap valueMap) {
		super(device, addrRange, valueMap);
		Set<ValueType> valueset = addrRange.getValueTypes();
		// Copies the range's types at construction, keeping their order; later changes to the
		// range's set are not seen.
		m_Values = new LinkedHashSet<ValueType>(valueset.size());
		m_Values.addAll(valueset);
	}

	
	@Override
	public boolean containsValue(ValueType valuetype) {
		return m_Values.contains(valuetype);
	}

	@Override
	public void initMeasValueConfig(MeasValueType measValueType) {
	}

}
