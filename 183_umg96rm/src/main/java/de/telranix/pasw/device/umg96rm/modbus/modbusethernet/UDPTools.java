package de.telranix.pasw.device.umg96rm.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg96rm.deviceimpl.Device;

import org.openide.util.Lookup;

public final class UDPTools {

	private UDPTools() {
	}

	/**
	 * Creates a new device connected by UDP, using the connection settings of the given
	 * connection type.
	 * 
	 * @param conType The connection type to clone
	 * @return The UDP device
	 */
	public static IDevice createDeviceConnectedByUDP(ConnectionTypeModbusEthernetDirect conType) {
		// The device is built with an empty lookup, so it has no extra services from its context.
		final IDevice device = new Device(Lookup.EMPTY);
		// The given connection type is only read; the new device gets a separate UDP copy.
		final ConnectionTypeModbusEthernet conTypeUDP = conType.cloneAsUDPConnection();
		device.setConnectionType(conTypeUDP);

		return device;
	}

}
