/*
 * Creates plain online data packets for address ranges keyed by value type; these packets read the
 * whole register range and ignore the measurement value configuration.
 */
package de.telranix.pasw.device.umg20cm.modbus.online.commonvalues;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg20cm.modbus.online.baseimpl.BaseOnlineDataPacket;
import de.telranix.pasw.device.umg20cm.modbus.online.baseimpl.IDataPacketCreator;
import de.telranix.pasw.device.umg20cm.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public class CommonDataPacketCreator implements IDataPacketCreator<ValueType> {

	@Override
	public BaseOnlineDataPacket<ValueType> createDataPacket(IDevice device, AddressRange<ValueType> addrRange,
            IOnlineValueMap valueMap) {
		// Each call builds a new packet; nothing is cached or shared between packets.
		return new OnlineDataPacket(device, addrRange, valueMap);
	}

}
