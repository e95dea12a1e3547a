/*
 * Listens on the root device of a hierarchy for ConnectionType changes. While the device itself
 * uses the ParentDevice connection type, each such change sets that type on the device again. The
 * root is looked up once, at construction, and a null root makes registering and unregistering do
 * nothing.
 */
package de.telranix.pasw.device.umg801.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class RootDeviceConnTypeListener implements IRootDeviceListener, PropertyChangeListener
{
	private final IDevice m_Device;
	private final IDevice m_RootDevice;

	public RootDeviceConnTypeListener(final IDevice device)
	{
		m_Device     = device;
		m_RootDevice = HierarchicalServiceHelper.getRootDevice(device);
	}

	@Override
	public void registerToRootDevice()
	{
		// When the connection type of the root device changes, m_Device is refreshed (see propertyChange)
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
	public void propertyChange(final PropertyChangeEvent evt)
	{
		// A device that has switched away from ParentDevice ignores the event, even while it is
		// still registered.
		if (ConnectionTypes.ParentDevice.equals(m_Device.getConnectionType().getConnectionType()))
		{
			m_Device.setConnectionType(m_Device.getConnectionType());
		}
	}
}
