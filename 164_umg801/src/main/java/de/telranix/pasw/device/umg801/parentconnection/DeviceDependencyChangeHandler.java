/*
 * Watches a device's dependency settings and, when the device it depends on changes, rebuilds its
 * root-device listener. The constructor registers a DependingStateListener with the dependency
 * description. On each settings-finished notification, that listener compares the current parent
 * by identity with the last one seen and calls actualizeDeviceServices only on a change. That
 * method unregisters the old root listener, reapplies the device's current connection type, and
 * asks the supplier for a new listener, registering it if one is returned.
 */
package de.telranix.pasw.device.umg801.parentconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

public class DeviceDependencyChangeHandler 
{
	private final IDevice m_Device;
	/**
	 * Null while no listener is active or when the supplier returned none; replaced on every
	 * parent change.
	 */
	private IRootDeviceListener m_RootDeviceListener;
	private final Function<IDevice, IRootDeviceListener> m_RootDeviceListenerSupplier;

	private DeviceDependencyChangeHandler(
			IDevice device, 
			IDeviceDependencyDescription depDescr, 
			Function<IDevice, IRootDeviceListener> rootDeviceListenerSupplier)
	{
		m_Device = device;
		m_RootDeviceListenerSupplier = rootDeviceListenerSupplier;
		
		// Without a dependency description no listener is added, so parent changes are never
		// tracked.
		if (depDescr != null)
		{
			depDescr.addDependencySettingsFinishedListener(new DependingStateListener());
		}
	}


	public static DeviceDependencyChangeHandler createNewInstance(
			IDevice device, 
			IDeviceDependencyDescription depDescr, 
			Function<IDevice, IRootDeviceListener> rootDeviceListenerSupplier)
	{
		return new DeviceDependencyChangeHandler(device, depDescr, rootDeviceListenerSupplier);
	}


	private void actualizeDeviceServices()
	{
		// The old listener is detached first so it no longer reacts to the previous root device.
		if(m_RootDeviceListener != null)
		{
			m_RootDeviceListener.unregisterFromRootDevice();
			m_RootDeviceListener = null;
		}
		
		final IConnectionType connectionType = m_Device.getConnectionType();
		m_Device.setConnectionType(connectionType);
		
		m_RootDeviceListener = m_RootDeviceListenerSupplier.apply(m_Device);
		if(m_RootDeviceListener != null)
		{
			m_RootDeviceListener.registerToRootDevice();
		}
	}

	

	private class DependingStateListener implements PropertyChangeListener
	{
		/**
		 * Starts as null, so the first notification naming a parent counts as a change, while a
		 * first notification with no parent does not.
		 */
		private final AtomicReference<IDevice> m_DependsOnDeviceLast = new AtomicReference<>();

		public DependingStateListener()
		{
		}


		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			IDeviceDependencyDescription deviceDependency = m_Device.getLookup().lookup(IDeviceDependencyDescription.class);
			if (deviceDependency.getPropertyNameSettingsFinishNotification().equals(evt.getPropertyName()))
			{
				IDevice dependsOnActual = deviceDependency.dependsOn().orElse(null);
				if (storeParentIfItHasChanged(dependsOnActual))
				{
					actualizeDeviceServices();
				}
			}
		}


		private boolean storeParentIfItHasChanged(IDevice dependsOnActual)
		{
			synchronized (m_DependsOnDeviceLast)
			{
				IDevice dependsOnLast = m_DependsOnDeviceLast.get();
				// Compares by reference, not with equals.
				if (dependsOnActual != dependsOnLast)
				{
					m_DependsOnDeviceLast.set(dependsOnActual);
					return true;
				}
			}

			return false;
		}

	}
}
