/*
 * Creates a RootDeviceConnTypeListener only for a device that uses the ParentDevice connection
 * type and has a dependsOn device. For any other device it returns null, which
 * DeviceDependencyChangeHandler treats as no listener.
 */
package de.telranix.pasw.device.umg801.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;

import java.util.function.Function;

public class RootDeviceConnTypeListenerFactory implements Function<IDevice, IRootDeviceListener>
{
	@Override
	public IRootDeviceListener apply(final IDevice device)
	{
		if (ConnectionTypes.ParentDevice.equals(device.getConnectionType().getConnectionType()) &&
				hasDeviceRoot(device))
		{
			return new RootDeviceConnTypeListener(device);
		}
		else
		{
			return null;
		}
	}

	/**
	 * False when the device has no dependency description or its dependsOn is empty.
	 */
	public static boolean hasDeviceRoot(final IDevice device)
	{
		final IDeviceDependencyDescription deviceDependencyDescr = device.getLookup().lookup(IDeviceDependencyDescription.class);
		return (deviceDependencyDescr != null && deviceDependencyDescr.dependsOn().isPresent());
	}
}
