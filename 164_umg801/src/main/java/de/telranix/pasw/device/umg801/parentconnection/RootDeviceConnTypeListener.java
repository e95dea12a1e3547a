/*
 * Listens for ConnectionType changes on the device's root. While the device itself uses the
 * ParentDevice connection type, it sets that same connection type on the device again, so the
 * device follows the root.
 */
package de.telranix.pasw.device.umg801.parentconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class RootDeviceConnTypeListener implements IRootDeviceListener, PropertyChangeListener
{
	private final IDevice m_Device;
	private final IDevice m_RootDevice;
	
	public RootDeviceConnTypeListener(IDevice device)
	{
		m_Device = device;
		// Resolved once at construction; if it is null, register and unregister do nothing.
		m_RootDevice = HierarchicalServiceHelper.getRootDevice(device);
	}

	@Override
	public void registerToRootDevice()
	{
		if (m_RootDevice != null)
		{
			m_RootDevice.addPropertyChangeListener("ConnectionType", this);
		}
	}

	@Override
	public void unregisterFromRootDevice()
	{
		if (m_RootDevice != null)
		{
			m_RootDevice.removePropertyChangeListener("ConnectionType", this);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Devices with any other connection type ignore changes on the root.
		if (ConnectionTypes.ParentDevice.equals(m_Device.getConnectionType().getConnectionType()))
		{
			m_Device.setConnectionType(m_Device.getConnectionType());
		}
	}
}
