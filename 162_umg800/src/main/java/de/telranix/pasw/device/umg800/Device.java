/*
 * Specializes the umg801 device for this device type. It replaces the list of connection types
 * offered and returns one shared static DeviceInformation instead of the parent's.
 */
package de.telranix.pasw.device.umg800;

import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.umg800.connection.none.ConnectionTypeNone;
import de.telranix.pasw.device.umg800.connection.opc.ConnectionTypeOPC;

import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.ProxyLookup;

public class Device extends de.telranix.pasw.device.umg801.Device {

	private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

	public Device(Lookup lkp) {
		// The given lookup is wrapped in a new ProxyLookup before it reaches the parent
		// constructor.
		super(new ProxyLookup(lkp));
	}

	@Override
	protected List<IConnectionType> buildConnTypeList() {
		// List.of yields an immutable list, so the caller cannot add or remove connection types.
		// OPC is listed first, then the none type.
		return List.of(new ConnectionTypeOPC(), new ConnectionTypeNone());
	}

	@Override
	public IDeviceInformation getDeviceInformation() {
		return DEVICE_INFORMATION;
	}
}
