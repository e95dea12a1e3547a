/*
 * Builds a RootDeviceConnTypeListener only for devices that connect through their parent and also
 * depend on another device. In every other case it returns null, which
 * DeviceDependencyChangeHandler treats as having no listener.
 */
package de.telranix.pasw.device.umg801.parentconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;

import java.util.function.Function;

public class RootDeviceConnTypeListenerFactory implements Function<IDevice, IRootDeviceListener>
{

	@Override
	public IRootDeviceListener apply(IDevice device)
	{
		if (ConnectionTypes.ParentDevice.equals(device.getConnectionType().getConnectionType()) && hasDeviceRoot(device))
		{
			return new RootDeviceConnTypeListener(device);
		}
		else
		{
			return null;
		}
	}
	
	
	public static boolean hasDeviceRoot(IDevice device)
	{
		IDeviceDependencyDescription deviceDependencyDescr = device.getLookup()
				.lookup(IDeviceDependencyDescription.class);
		// False when the device has no dependency description or the description names no parent.
		return deviceDependencyDescr != null && deviceDependencyDescr.dependsOn().isPresent();
	}

}
