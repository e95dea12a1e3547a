/*
 * Factory that builds a data packet for a device, one register address range and the value map
 * that decodes its registers.
 */
package de.telranix.pasw.device.umg20cm.modbus.online.baseimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg20cm.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;

public interface IDataPacketCreator<V> {
	
	public BaseOnlineDataPacket<V> createDataPacket(IDevice device, AddressRange<V> addrRange, IOnlineValueMap valueMap);

}
